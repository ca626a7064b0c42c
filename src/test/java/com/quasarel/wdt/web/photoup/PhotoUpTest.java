/*
 * Tests how a page gets a picture: the photo dialog, the album bucket and grid screens, the crop
 * screen, and the answer that returns to the page. setUp() prepares <external files>/wdt and
 * registers Media as the MediaStore provider. askPicture() writes the request the photo screens
 * read from the "photoup" preferences, image() writes JPEG files, and album() fills the rows the
 * provider returns. Native graphics mode makes bitmaps really encode and decode, so saved sizes
 * can be checked.
 */
package com.quasarel.wdt.web.photoup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.quasarel.wdt.AppStarted;
import com.quasarel.wdt.web.H5WebActivity;
import com.quasarel.wdt.web.R;
import com.quasarel.wdt.web.base.HostJsScope;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoUpTest {

	@Rule
	public final AppStarted started = new AppStarted();
	private Application app;
	private File dir;
	private String path;// where HostJsScope.getpicture asks the picture to be saved

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		dir = new File(app.getExternalFilesDir(null), "wdt");
		dir.mkdirs();
		path = new File(dir, "photo.JPEG").getPath();
		// Registering under MediaStore.AUTHORITY makes media queries and calls reach Media.
		Robolectric.buildContentProvider(Media.class).create(MediaStore.AUTHORITY);
	}

	private void askPicture(int pW, int pH) {
		// isCroped is true only when both aspect values are non-zero; one picture is asked for.
		app.getSharedPreferences("photoup", Context.MODE_PRIVATE).edit().putString("path", path).putInt("pW", pW)
				.putInt("pH", pH).putInt("count", 1).putBoolean("isCroped", pW != 0 && pH != 0).commit();
	}

	private String image(String name, int width, int height) throws Exception {
		File file = new File(dir, name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			// A blank ARGB bitmap of the given size compressed as JPEG at quality 90; only its
			// dimensions are checked later.
			Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file.getPath();
	}

	private void album(String[]... images) {
		// Rows list bucket id, bucket name and file path in that order.
		MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.BUCKET_ID,
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA });
		for (String[] image : images)
			cursor.addRow(image);
		// The cursor is static and shared by every provider instance; the last album() call wins.
		Media.images = cursor;
	}

	/** The device's MediaStore: the images the test puts in its album; a scanned file keeps its file Uri. */
	public static class Media extends ContentProvider {
		static MatrixCursor images;

		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle scanned = new Bundle();
			scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return scanned;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			// Ignores projection, selection and order and returns the whole cursor, which is null
			// if album() was never called.
			return images;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private ShadowActivity clickInDialog(int button) {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		SelectPhotoDialog dialog = new SelectPhotoDialog(host, 1, 0, 0, 0.8);
		dialog.show();
		dialog.findViewById(button).performClick();
		// Each button closes the dialog before acting.
		assertTrue(!dialog.isShowing());
		return shadowOf(host);
	}

	@Test
	public void cameraButtonTakesPhotoToThePrefsPath() {
		askPicture(0, 0);
		ShadowActivity.IntentForResult camera = clickInDialog(R.id.open_camera).getNextStartedActivityForResult();
		assertEquals(SelectPhotoDialog.PHOTO_FOR_CAMERA, camera.requestCode);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// The camera is told to write to the path read from the preferences.
		assertEquals(Uri.fromFile(new File(path)), camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
	}

	@Test
	public void albumPickOnAFreshAppAnswersThePageWithThePickedImageAtTheAskedPath() throws Exception {
		// Bucket "1" holds a.jpg and c.jpg and bucket "2" holds b.jpg, giving two buckets with
		// Camera(2) first.
		album(new String[] { "1", "Camera", image("a.jpg", 40, 30) }, new String[] { "2", "WeiXin", image("b.jpg", 30, 30) },
				new String[] { "1", "Camera", image("c.jpg", 60, 30) });
		ViewGroup tabs = (ViewGroup) started.start.findViewById(com.elreza.appfactory.aiqixiaowuwowo.R.id.bottom);
		tabs.getChildAt(0).performClick();// the start's 首页 page
		Activity host = Robolectric.buildActivity(H5WebActivity.class, shadowOf(started.start).getNextStartedActivity()).setup().get();
		WebView page = (WebView) host.findViewById(R.id.wdt_web);
		// getpicture stores a new path whose directory does not yet exist, as the next assertion
		// checks.
		HostJsScope.getpicture(page, "1", "0", "0", "0.8");// the page's command: a new file in <ext>/wdt/
		String path = app.getSharedPreferences("photoup", Context.MODE_PRIVATE).getString("path", "");
		assertTrue(path, !new File(path).getParentFile().exists());
		ShadowDialog.getLatestDialog().findViewById(R.id.select_photo).performClick();
		Intent buckets = shadowOf(host).getNextStartedActivity();
		ImageBucketActivity bucketActivity = Robolectric.buildActivity(ImageBucketActivity.class, buckets).setup().get();
		ListView list = (ListView) bucketActivity.findViewById(R.id.bucket_listview);
		assertEquals(2, list.getAdapter().getCount());
		TextView first = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.bucketNameAndCount);
		assertEquals("Camera(2)", first.getText().toString());

		list.performItemClick(null, 0, 0);
		Intent grid = shadowOf(bucketActivity).getNextStartedActivity();
		ImageGridActivity gridActivity = Robolectric.buildActivity(ImageGridActivity.class, grid).setup().get();
		GridView images = (GridView) gridActivity.findViewById(R.id.gridview);
		assertEquals(2, images.getAdapter().getCount());
		// Item 1 of the Camera bucket is the 60-pixel-wide c.jpg, as the width check below
		// confirms.
		images.performItemClick(null, 1, 1);

		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		// The last broadcast is the answer, with action "crop_image".
		Intent answer = sent.get(sent.size() - 1);
		assertEquals("crop_image", answer.getAction());
		assertEquals("{\"cmd\":\"getpicture\",\"param\":{},\"result\":{\"ret\":\"0\",\"picurls\":[\"" + path + "\"]}}",
				answer.getStringExtra("result"));
		assertEquals(60, BitmapFactory.decodeFile(path).getWidth());// the picked image, saved at the path
		assertTrue(gridActivity.isFinishing() && bucketActivity.isFinishing());
		// Idling lets the page's receiver load the callback URL.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("javascript:callback('" + answer.getStringExtra("result") + "')", shadowOf(page).getLastLoadedUrl());
	}

	@Test
	public void emptyAlbumListsNoBucket() {
		album();
		ImageBucketActivity bucketActivity = Robolectric.buildActivity(ImageBucketActivity.class).setup().get();
		assertEquals(0, ((ListView) bucketActivity.findViewById(R.id.bucket_listview)).getAdapter().getCount());
	}

	@Test
	public void cropSavesTheAspectAskedAndRetakeTakesAnotherPhoto() throws Exception {
		// Asks for a 2:1 crop.
		askPicture(2, 1);
		image("photo.JPEG", 300, 300);
		// With "isFromCamera" set, the cancel button reads as retake and reopens the camera.
		Intent intent = new Intent(app, CropImageActivity.class).putExtra("path", path).putExtra("isFromCamera", "isFromCamera");
		CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, intent).setup().get();
		Button retake = (Button) crop.findViewById(R.id.cancel);
		assertEquals("重拍", retake.getText().toString());
		retake.performClick();
		ShadowActivity.IntentForResult camera = shadowOf(crop).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// The camera returns OK with no data; the photo is the file already at the path.
		shadowOf(crop).receiveResult(camera.intent, Activity.RESULT_OK, null);

		crop.findViewById(R.id.crop).performClick();
		assertEquals(CropImageActivity.CROP_IMAGE, shadowOf(crop).getResultCode());
		assertEquals("{\"cmd\":\"getPicture\",\"param\":{\"count\":\"1\"},\"result\":{\"ret\":\"0\",\"picurls\":[\"file://" + path + "\"]}}",
				shadowOf(crop).getResultIntent().getStringExtra("result"));
		Bitmap saved = BitmapFactory.decodeFile(path);
		// A 300 x 300 photo cropped to the asked aspect comes out 2:1 within 0.05.
		assertEquals(2.0, saved.getWidth() / (double) saved.getHeight(), 0.05);
	}
}
