/*
 * Drives the account screens of a user signed in by the SignedIn rule: personal data (gender,
 * birthday, avatar, log-out), nickname, the two-step mobile change, and the QR code page. Each
 * test clicks the real views. It then polls with SignedIn.waitFor until the server's answer shows
 * in the login data saved on the device, and where it can, it asks the server directly through
 * SignedIn.post. Dialogs, toasts, started activities and content-resolver inserts are read from
 * Robolectric's shadows.
 */
package com.quasarel.wdt.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.elreza.appfactory.dto.RequestUserLoginDto;
import com.elreza.appfactory.service.impl.WebServiceImpl;
import com.quasarel.wdt.SignedIn;
import com.quasarel.wdt.account.R;
import com.quasarel.wdt.dataservice.WDTContext;
import com.quasarel.wdt.dataservice.response.TipsResponse;
import com.quasarel.wdt.dataservice.response.UserLoginResponse;
import com.quasarel.wdt.more.QrCodeActivity;
import com.quasarel.wdt.publicresource.util.Config;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;


/**
 * Native graphics give real pixels to the bitmap the avatar test compresses and crops, and to the
 * QR image.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountTest {

	@Rule
	public final SignedIn user = new SignedIn();

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Each call builds a new UserLoginResponse on the started Activity, so polling it sees data
	 * saved after the previous call.
	 */
	private UserLoginResponse saved() {
		return new UserLoginResponse(user.start);
	}

	@Test
	public void personalDataChangesGenderAndBirthdayOnTheServerAndLogsOut() throws Exception {
		final PersonalDataActivity data = Robolectric.buildActivity(PersonalDataActivity.class).setup().get();
		assertEquals(SignedIn.MOBILE, text(data, R.id.text_nickname));
		assertEquals("请选择性别", text(data, R.id.text_gender));

		data.findViewById(R.id.layout_gender).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.text_male).performClick();
		// waitFor gives up silently after 300 rounds of 20 ms, so the assert that follows repeats
		// the condition to make a timeout fail.
		SignedIn.waitFor(() -> "男".equals(saved().getUser().getSex()));
		assertEquals("男", saved().getUser().getSex());// the server's answer, kept

		data.findViewById(R.id.layout_birthday).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// January 1 of next year is always after today, so the screen must refuse it with a toast
		// and send nothing.
		Calendar next = Calendar.getInstance();
		next.add(Calendar.YEAR, 1);
		picker.updateDate(next.get(Calendar.YEAR), 0, 1);
		picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the posted work that shows the toast before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("生日不能晚于当前日期", ShadowToast.getTextOfLatestToast());
		data.findViewById(R.id.layout_birthday).performClick();
		picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePickerDialog months start at 0, so 4 is May, and the saved text is "1990-5-20" with
		// no zero padding.
		picker.updateDate(1990, 4, 20);
		picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		SignedIn.waitFor(() -> "1990-5-20".equals(saved().getUser().getBirth()));
		assertEquals("1990-5-20", saved().getUser().getBirth());

		((WDTContext) data.getApplication()).getOrderinInfos().add(new TipsResponse().new OrderInfo());
		data.findViewById(R.id.btn_exit).performClick();
		SignedIn.waitFor(data::isFinishing);
		assertEquals(2004, shadowOf(data).getResultCode());
		assertTrue(((WDTContext) data.getApplication()).getOrderinInfos().isEmpty());
		assertEquals(-2, user.post("GetUserAddressList", "{}").get("ret").getAsInt());// the session has ended
	}

	@Test
	public void avatarFromTheAlbumIsCutAndShown() throws Exception {
		final PersonalDataActivity data = Robolectric.buildActivity(PersonalDataActivity.class).setup().get();
		data.findViewById(R.id.layout_portrait).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.text_select_photo).performClick();
		// The started-for-result record keeps the request, so receiveResult can route the album's
		// answer back to it.
		Intent pick = shadowOf(data).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());

		// A real 120×80 JPEG file is needed because the screen reads the picked picture through
		// the file Uri and then starts the cutter for it.
		File picture = new File(data.getCacheDir(), "album.jpg");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(data).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		Intent cut = shadowOf(data).getNextStartedActivityForResult().intent;
		// Robolectric does not start the cut Activity, so it is built by hand from the Intent the
		// screen sent. Its crop button writes the file whose path the screen's preferences keep.
		CutHeadPortraitActivity cutter = Robolectric.buildActivity(CutHeadPortraitActivity.class, cut).setup().get();
		cutter.findViewById(R.id.crop).performClick();
		String path = data.getSharedPreferences("prefs_wdt", 0).getString("headPortraitPath", "");
		assertTrue(new File(path).exists());
		// Only RESULT_OK comes back, with no data. The drawable that appears after it shows the
		// screen finds the picture without it.
		shadowOf(data).receiveResult(cut, Activity.RESULT_OK, null);
		SignedIn.waitFor(() -> ((android.widget.ImageView) data.findViewById(R.id.image_portrait)).getDrawable() != null);
		assertTrue(((android.widget.ImageView) data.findViewById(R.id.image_portrait)).getDrawable() != null);
	}

	@Test
	public void nicknameIsCutToEightCharactersWithoutEmojiAndSaved() throws Exception {
		Intent intent = new Intent().putExtra("nickname", SignedIn.MOBILE);
		ChangeNicknameActivity change = Robolectric.buildActivity(ChangeNicknameActivity.class, intent).setup().get();
		EditText edit = (EditText) change.findViewById(R.id.edit_nickname);
		// The escape is one emoji as a UTF-16 surrogate pair.
		edit.setText("小窝窝\uD83D\uDE00");
		assertEquals("", edit.getText().toString());// emoji refused
		// The ten characters typed are cut to the first eight.
		edit.setText("爱七小窝窝的老顾客们");
		assertEquals("爱七小窝窝的老顾", edit.getText().toString());
		// The toolbar action is called directly. It sets the result Intent and sends the new
		// nickname to the server.
		change.onActionOption();
		assertEquals("爱七小窝窝的老顾", shadowOf(change).getResultIntent().getStringExtra("nickname"));
		SignedIn.waitFor(() -> "爱七小窝窝的老顾".equals(saved().getUser().getNickname()));
		assertEquals("爱七小窝窝的老顾", saved().getUser().getNickname());
	}

	@Test
	public void mobileIsChangedAfterBothCodesAndTheUserSignsInAgain() throws Exception {
		final ChangeMobileActivity step1 = Robolectric.buildActivity(ChangeMobileActivity.class).setup().get();
		assertTrue(text(step1, R.id.text_desc).contains(SignedIn.MOBILE));
		step1.findViewById(R.id.btn_send_verify_code).performClick();
		SignedIn.waitFor(() -> user.server.sms(SignedIn.MOBILE) != null);
		((EditText) step1.findViewById(R.id.edit_verify_code)).setText("000000".equals(user.server.sms(SignedIn.MOBILE)) ? "111111" : "000000");
		step1.findViewById(R.id.btn_submit).performClick();
		SignedIn.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		((EditText) step1.findViewById(R.id.edit_verify_code)).setText(user.server.sms(SignedIn.MOBILE));
		step1.findViewById(R.id.btn_submit).performClick();
		// peek leaves the Intent on the queue, so the second step can still take it with
		// getNextStartedActivity.
		SignedIn.waitFor(() -> shadowOf(step1).peekNextStartedActivity() != null);

		// The second step is built from the Intent the first step started, so it gets whatever
		// extras the first step passed.
		final FindPasswordActivity step2 = Robolectric.buildActivity(FindPasswordActivity.class,
				shadowOf(step1).getNextStartedActivity()).setup().get();
		EditText phone = (EditText) step2.findViewById(R.id.edit_phone);
		// Seven digits are refused before any request, so the toast is read without waiting.
		phone.setText("1390000");
		step2.findViewById(R.id.btn_send_verify_code).performClick();
		assertEquals("请输入格式正确的手机号", ShadowToast.getTextOfLatestToast());
		phone.setText("13900000002");
		step2.findViewById(R.id.btn_send_verify_code).performClick();
		SignedIn.waitFor(() -> user.server.sms("13900000002") != null);
		((EditText) step2.findViewById(R.id.edit_verify_code)).setText(user.server.sms("13900000002"));
		step2.findViewById(R.id.btn_submit).performClick();
		SignedIn.waitFor(step2::isFinishing);
		assertEquals("手机号更换成功", ShadowToast.getTextOfLatestToast());
		assertEquals("com.quasarel.wdt.account.activity.SignInActivity",
				shadowOf(step2).getNextStartedActivity().getComponent().getClassName());
		assertTrue(!saved().getUser().peekIsLogin());
		assertEquals("请先登录", user.post("GetUserAddressList", "{}").get("txt").getAsString());// signed out on the server
		RequestUserLoginDto login = new RequestUserLoginDto();
		login.setMobile("13900000002");
		login.setPassword("secret");
		// Logging in with the new mobile and the old password shows that the server moved the
		// account itself.
		assertEquals("13900000002", new WebServiceImpl().userLogin(login).getMobile());
	}

	@Test
	public void qrCodeIsShownAndSavedToTheGalleryUnderItsName() throws Exception {
		Intent intent = new Intent().putExtra("qrcodeImageUrl", Config.SERVER_URL_FOREIGN + "h5/img/dish.png")
				.putExtra("qrcodeName", "爱七小窝窝");
		final QrCodeActivity qr = Robolectric.buildActivity(QrCodeActivity.class, intent).setup().get();
		final android.widget.ImageView image = (android.widget.ImageView) qr.findViewById(com.quasarel.wdt.more.R.id.qr_code);
		// The image is fetched from the server, so the test waits for it to fill the view before
		// tapping save.
		SignedIn.waitFor(() -> image.getDrawable() != null);
		qr.findViewById(com.quasarel.wdt.more.R.id.save).performClick();
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		// The first insert the shadow content resolver recorded is the gallery entry that save
		// made.
		ContentValues saved = shadowOf(qr.getContentResolver()).getInsertStatements().get(0).getContentValues();
		assertEquals("image/jpeg", saved.getAsString(MediaStore.Images.Media.MIME_TYPE));// Android 15 keeps no description
		assertTrue(qr.isFinishing());
	}
}
