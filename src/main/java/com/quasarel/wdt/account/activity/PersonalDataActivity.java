/*
 * Shows and edits the signed-in user's profile (portrait, nickname, gender and birthday) and
 * offers logout. onCreate loads the stored user and the saved portrait URL. fillData then renders
 * strNickname, strGender and strBirthday, which act as shared state between the click handlers,
 * the result callback and the background tasks. onClick routes each row to a handler. A handler
 * either opens a dialog whose choice updates that state and starts ModifyUserAsync, or launches
 * another activity whose result arrives in onActivityResult. A portrait goes from camera or
 * gallery to a crop activity, and the cropped path is then read back from preferences.
 */
package com.quasarel.wdt.account.activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasarel.wdt.account.R;
import com.quasarel.wdt.account.widget.APActionBar;
import com.quasarel.wdt.dataservice.RequestManager;
import com.quasarel.wdt.dataservice.WDTContext;
import com.quasarel.wdt.dataservice.entity.Configs;
import com.quasarel.wdt.dataservice.entity.User;
import com.quasarel.wdt.dataservice.image.AsyncImageView;
import com.quasarel.wdt.dataservice.response.BaseResponse;
import com.quasarel.wdt.dataservice.response.TipsResponse;
import com.quasarel.wdt.dataservice.response.UserLoginResponse;
import com.quasarel.wdt.publicresource.BaseActivity;
import com.quasarel.wdt.publicresource.imageloader.ImageCache;
import com.quasarel.wdt.publicresource.util.Tools;
import com.quasarel.wdt.publicresource.view.MyCustomDialog;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PersonalDataActivity extends BaseActivity implements
		APActionBar.OnActionBarListener, View.OnClickListener {

	/**
	 * Request codes for startActivityForResult, matched in onActivityResult; they must stay
	 * distinct (1 to 5) so each result reaches the right branch.
	 */
	private final int PHOTO_REQUEST_CAMERA = 1;// 拍照
	private final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
	private final int PHOTO_REQUEST_CUT = 3;// 结果
	private final int REQUEST_CHANGEGENDER = 0x0004;
	private final int REQUEST_CHANGENICKNAME = 0x0005;

	/**
	 * Released in onDestroy when it is set and not yet recycled.
	 */
	private Bitmap bitmap;

	private AsyncImageView imageViewPortrait;
	private TextView textViewNickname;
	private TextView textViewGender;
	private TextView textViewBirthday;
	private RelativeLayout layoutPortrait;
	private RelativeLayout layoutNickname;
	private RelativeLayout layoutGender;
	private RelativeLayout layoutBirthday;
	private Button btnExit;

	/**
	 * Current profile values, loaded in onCreate and updated by dialogs and results.
	 * ModifyUserAsync sends all three together, so changing one resubmits the other two as they
	 * stand.
	 */
	private String strNickname;
	private String strGender;
	private String strBirthday;

	/**
	 * Camera output target, created when the take-photo option is chosen; onActivityResult checks
	 * whether it exists to decide that a photo was taken.
	 */
	private File file;
	private Uri imageFileUri;

	/**
	 * Rebuilt on every click, so their listeners always refer to the dialog currently shown.
	 */
	MyCustomDialog portraitDialog;
	MyCustomDialog genderDialog;

	private APActionBar actionBar;

	/**
	 * Set once in onCreate and read later by the inner tasks and the date listener, which run
	 * after onCreate.
	 */
	protected Context mContext;
	protected Configs configs;
	protected SharedPreferences sp;
	protected Resources res;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account__activity_personal_data_new);
		mContext = this;
		configs = ((WDTContext) getApplicationContext()).getConfigs();
		// The same private preference store later supplies the crop output path and has its
		// portrait URL cleared on logout.
		sp = mContext.getSharedPreferences("prefs_wdt", Context.MODE_PRIVATE);
		res = getResources();

		initActionBar();

		layoutPortrait = (RelativeLayout) findViewById(R.id.layout_portrait);
		layoutPortrait.setOnClickListener(this);
		imageViewPortrait = (AsyncImageView) findViewById(R.id.image_portrait);
		imageViewPortrait.setUsedWhere(6);
		String portraitUrl = sp.getString("prefs_str_user_portrait_url", "");
		imageViewPortrait.loadMaskImage(portraitUrl, -1);
		
		layoutNickname = (RelativeLayout) findViewById(R.id.layout_nickname);
		layoutNickname.setOnClickListener(this);
		textViewNickname = (TextView) findViewById(R.id.text_nickname);
		layoutGender = (RelativeLayout) findViewById(R.id.layout_gender);
		layoutGender.setOnClickListener(this);
		textViewGender = (TextView) findViewById(R.id.text_gender);
		layoutBirthday = (RelativeLayout) findViewById(R.id.layout_birthday);
		layoutBirthday.setOnClickListener(this);
		textViewBirthday = (TextView) findViewById(R.id.text_birthday);

		btnExit = (Button) findViewById(R.id.btn_exit);
		btnExit.setTextColor(configs.getOtherColor());
		btnExit.setOnClickListener(this);

		// Values come from a UserLoginResponse built from this context and are copied into the
		// string fields before fillData renders them.
		UserLoginResponse resp = new UserLoginResponse(this);
		User user = resp.getUser();
		strNickname = user.getNickname();
		strGender = user.getSex();
		strBirthday = user.getBirth();
		fillData();
	}

	/** 初始化ActionBar */
	private void initActionBar() {
		actionBar = (APActionBar) findViewById(R.id.action_bar);
		actionBar.setDisplayHomeAsUpEnabled(true);
		String title = "个人资料";
		actionBar.setTitle(title);
		actionBar.setOnActionBarListener(this);
	}

	/***
	 * 绑定数据
	 */
	private void fillData() {
		// Each field falls back to a prompt text when its value is null or empty, since
		// TextUtils.isEmpty treats both alike.
		if (!TextUtils.isEmpty(strNickname)) {
			textViewNickname.setText(strNickname);
		} else {
			textViewNickname.setText("请输入昵称");
		}

		if (!TextUtils.isEmpty(strGender)) {
			textViewGender.setText(strGender);
		} else {
			textViewGender.setText("请选择性别");
		}

		if (!TextUtils.isEmpty(strBirthday)) {
			textViewBirthday.setText(strBirthday);
		} else {
			textViewBirthday.setText("请选择出生日期");
		}
	}

	private void handleClickPortrait() {
		// Bottom-anchored, full-width sheet offering take photo, choose photo and cancel.
		portraitDialog = MyCustomDialog.Builder.from(PersonalDataActivity.this)
				.setContentView(R.layout.account__dialog_take_photo)
				.setLayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT).setGravity(Gravity.BOTTOM)
				.create();
		TextView textViewTakePhoto = (TextView) portraitDialog
				.findViewById(R.id.text_take_photo);
		// 拍照
		textViewTakePhoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				portraitDialog.cancel();
				File filePath = ImageCache.getDiskCacheDir(
						getApplicationContext(), "pictures");
				String path = filePath.getPath() + File.separator
						+ "picture.jpg";
				// An earlier photo at this fixed path is deleted so that a leftover file cannot
				// pass the existence check in onActivityResult; otherwise the cache directory is
				// created so the camera has somewhere to write.
				file = new File(path);
				if (file != null && file.exists()) {
					file.delete();
				} else {
					file.getParentFile().mkdirs();
				}
				// Passed as EXTRA_OUTPUT so the camera writes the full image into this file
				// instead of returning it in the result intent.
				imageFileUri = Uri.fromFile(file);
				Intent intent = new Intent(
						android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, imageFileUri);
				startActivityForResult(intent, PHOTO_REQUEST_CAMERA);// 采用ForResult打开
			}
		});
		// 从相册中选择
		TextView textViewSelectPhoto = (TextView) portraitDialog
				.findViewById(R.id.text_select_photo);
		textViewSelectPhoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				portraitDialog.cancel();
				// With ACTION_PICK and an image type, the chosen image's URI comes back through
				// data.getData().
				Intent intent = new Intent(Intent.ACTION_PICK);
				intent.setType("image/*");
				startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
			}
		});
		// 取消
		TextView textViewCancel = (TextView) portraitDialog
				.findViewById(R.id.text_cancel);
		textViewCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				portraitDialog.cancel();
			}
		});
		// Back and an outside tap both dismiss the sheet without choosing.
		portraitDialog.setCancelable(true);
		portraitDialog.setCanceledOnTouchOutside(true);
		portraitDialog.show();
	}

	private void handleClickNickname() {
		Intent intent = new Intent(
				com.quasarel.wdt.account.activity.PersonalDataActivity.this,
				ChangeNicknameActivity.class);
		// The current nickname goes out under "nickname", and the edited one is read back under
		// the same key in onActivityResult.
		intent.putExtra("nickname", strNickname);
		startActivityForResult(intent, REQUEST_CHANGENICKNAME);
	}

	private void handleClickGender() {
		genderDialog = MyCustomDialog.Builder.from(PersonalDataActivity.this)
				.setContentView(R.layout.account__dialog_gender_select)
				.setLayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT).setGravity(Gravity.BOTTOM)
				.create();
		TextView textViewMale = (TextView) genderDialog
				.findViewById(R.id.text_male);
		// 性别为男
		textViewMale.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				genderDialog.cancel();
				// Gender is set and shown at once, before the server answers. On failure
				// ModifyUserAsync only shows a toast, so the screen keeps the new value.
				strGender = "男";
				fillData();
				ModifyUserAsync userAsync = new ModifyUserAsync();
				userAsync.execute();
			}
		});

		TextView textViewFemale = (TextView) genderDialog
				.findViewById(R.id.text_female);
		// 性别为女
		textViewFemale.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				genderDialog.cancel();
				strGender = "女";
				fillData();
				ModifyUserAsync userAsync = new ModifyUserAsync();
				userAsync.execute();
			}
		});
		// 取消
		TextView textViewCancel = (TextView) genderDialog
				.findViewById(R.id.text_cancel);
		textViewCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				genderDialog.cancel();
			}
		});
		genderDialog.setCancelable(true);
		genderDialog.setCanceledOnTouchOutside(true);
		genderDialog.show();
	}

	private void handleClickBirthday() {
		// The picker opens on today's date; Calendar.MONTH is zero-based, which matches what
		// DatePickerDialog expects.
		new DatePickerDialog(PersonalDataActivity.this, dateListener,
				Calendar.getInstance().get(Calendar.YEAR), Calendar
						.getInstance().get(Calendar.MONTH), Calendar
						.getInstance().get(Calendar.DAY_OF_MONTH)).show();
	}

	private void handleClickExit() {
		UserLogoutAsync userLogoutAsync = new UserLogoutAsync();
		userLogoutAsync.execute();
	}

	@Override
	public void onActionUp() {
		finish();
	}

	@Override
	public void onActionOption() {
	}

	/**
	 * 修改用户资料的异步操作类
	 */
	class ModifyUserAsync extends AsyncTask<Void, Void, BaseResponse> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected BaseResponse doInBackground(Void... params) {
			// Any exception leaves resp null, and onPostExecute reports a null result as a failure
			// toast.
			BaseResponse resp = null;
			try {
				resp = RequestManager.getInstance().doModifyUser(
						PersonalDataActivity.this, strGender, strNickname,
						strBirthday, "1");
			} catch (Exception e) {

			}
			return resp;
		}

		@Override
		protected void onPostExecute(BaseResponse result) {
			super.onPostExecute(result);
			if (result != null) {
				// A ret of "0" means success, and success shows nothing. Any other code shows the
				// server's text, or a default message when that text is empty.
				if (!"0".equals(result.getRet())) {
					String msg = result.getTxt();
					if (TextUtils.isEmpty(msg)) {
						msg = "修改用户信息失败";
					}
					Tools.showToast(mContext, msg);
				}
			} else {
				Tools.showToast(mContext, "修改用户信息失败");
			}
		}

	}

	class UserLogoutAsync extends AsyncTask<Void, Void, BaseResponse> {
		private ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Indeterminate progress dialog. Being cancelable, back can hide it, but the task
			// keeps running and onPostExecute still dismisses it and acts on the result.
			progressDialog = ProgressDialog.show(
					PersonalDataActivity.this,
					"提示",
					"正在退出，请稍候...",
					true);
			progressDialog.setCancelable(true);
		}

		@Override
		protected BaseResponse doInBackground(Void... params) {
			BaseResponse resp = null;
			try {
				resp = RequestManager.getInstance().doUserLoginOut(mContext,
						lo);
			} catch (Exception e) {

			}
			return resp;
		}

		@Override
		protected void onPostExecute(BaseResponse result) {
			super.onPostExecute(result);
			progressDialog.dismiss();
			if (result != null) {
				BaseResponse resp = result;
				if ("0".equals(resp.getRet())) {
					// On success, cached order info held by WDTContext is cleared and the portrait
					// URL read by onCreate is blanked. The screen then finishes with result code
					// 2004 for the caller.
					List<TipsResponse.OrderInfo> orderinfos = WDTContext.getInstance().getOrderinInfos();
					if (orderinfos != null) {
						orderinfos.clear();
					}
					sp.edit().putString("prefs_str_user_portrait_url", "").commit();
					setResult(2004);
					finish();
				} else {
					Tools.showToast(mContext, resp.getTxt());
				}
			} else {
				Tools.showToast(
						mContext,
						getResources().getString(
								R.string.server_erro));
			}
		}

	}

	/***
	 * 将字符串按照指定的格式解析为日期
	 * 
	 * @return 解析得到的日期，解析失败时为null
	 */
	public static Date StringToDate(String dateStr, String formatStr) {
		// A new formatter is built on each call, and the parse uses the default locale.
		SimpleDateFormat dd = new SimpleDateFormat(formatStr);
		Date date = null;

		try {
			date = dd.parse(dateStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return date;
	}

	DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker datePicker, int year, int month, int day) {
			// 设置日期显示
			String date = year + "-" + (month + 1) + "-" + day;
			// The picker's month is zero-based, hence month + 1 above (index 0 becomes 1), and the
			// parts are not zero-padded. The yyyy-MM-dd pattern still parses one-digit month and
			// day. The parsed time is midnight, so picking today is not after now and is accepted.
			Date nowDate = new Date();
			if (StringToDate(date, "yyyy-MM-dd").after(nowDate)) {
				Tools.showToast(mContext, "生日不能晚于当前日期");
			} else {
				// Only a date not in the future is stored, shown and sent to the server.
				strBirthday = date;
				textViewBirthday.setText(date);
				ModifyUserAsync userAsync = new ModifyUserAsync();
				userAsync.execute();
			}
		}
	};

	@Override
	public void onClick(View v) {
		// Views are matched by identity against the stored fields; clicks from any other view are
		// ignored.
		if (layoutPortrait == v) {
			handleClickPortrait();
		} else if (layoutNickname == v) {
			handleClickNickname();
		} else if (layoutGender == v) {
			handleClickGender();
		} else if (layoutBirthday == v) {
			handleClickBirthday();
		} else if (btnExit == v) {
			handleClickExit();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Branches key on requestCode alone and use the presence of data, or of the camera file,
		// to decide whether to go on.
		if (requestCode == PHOTO_REQUEST_GALLERY) {
			// 从相册中选择
			if (data != null) {
				// The gallery URI replaces imageFileUri. Both image sources feed
				// CutHeadPortraitActivity under the same "pictureURI" extra.
				imageFileUri = data.getData();
				Intent intent = new Intent(this, CutHeadPortraitActivity.class);
				intent.putExtra("pictureURI", imageFileUri);
				startActivityForResult(intent, PHOTO_REQUEST_CUT);
			}
		} else if (requestCode == PHOTO_REQUEST_CAMERA) {
			// 照相机
			if (file != null && file.exists()) {
				imageFileUri = Uri.fromFile(file);
				Intent intent = new Intent(this, CutHeadPortraitActivity.class);
				intent.putExtra("pictureURI", imageFileUri);
				startActivityForResult(intent, PHOTO_REQUEST_CUT);
			}
		} else if (requestCode == PHOTO_REQUEST_CUT) {
			// 从剪切图片返回的数据
			String filePath = sp.getString("headPortraitPath", "");
			// The crop step hands its output path back through the "headPortraitPath" preference
			// rather than the intent. An empty value leaves the portrait unchanged.
			if (!TextUtils.isEmpty(filePath)) {
				File portraitFile = new File(filePath);
				Uri portraitUri = Uri.fromFile(portraitFile);
				// The view's width is used for both dimensions, so the cropped portrait loads as a
				// square.
				int width = imageViewPortrait.getWidth();
				imageViewPortrait.loadMaskImage(portraitUri.getPath(), -1, true,
						width, width);
			}
		} else if (requestCode == REQUEST_CHANGEGENDER) {
			// 修改性别成功
			if (data != null) {
				String genderStr = data.getStringExtra("gender");
				strGender = sp.getString("gender", "");
				textViewGender.setText(genderStr);
			}
		} else if (requestCode == REQUEST_CHANGENICKNAME) {
			// 修改昵称成功
			if (data != null) {
				// The returned nickname replaces the field, so the next ModifyUserAsync sends the
				// new value.
				strNickname = data.getStringExtra("nickname");
				textViewNickname.setText(strNickname);
			}
		}
		// The superclass is called after local handling, whichever branch ran.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The guard skips recycling when no bitmap was set or it is already recycled, and clearing
		// the field drops the reference.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}
	}

}
