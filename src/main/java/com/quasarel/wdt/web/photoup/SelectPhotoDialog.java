/*
 * A full-width dialog pinned to the bottom of the screen offering camera, album or cancel. Camera
 * capture writes to the "path" held in "photoup" prefs and reports back to the host activity's
 * onActivityResult with PHOTO_FOR_CAMERA. The album choice starts ImageBucketActivity, whose
 * result returns as a "crop_image" broadcast from ImageGridActivity. The context is cast to
 * Activity, so it must be one.
 */
package com.quasarel.wdt.web.photoup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;

import com.quasarel.wdt.publicresource.util.Config;
import com.quasarel.wdt.web.R;

import java.io.File;

public class SelectPhotoDialog extends Dialog implements View.OnClickListener {

	private Context context;
	private WebView webView;
	private int count;
	private int pWidth;
	private int pHeight;
	private double scale;
	
	public final static int PHOTO_FOR_CAMERA = 1001;
	public final static int PHOTO_FOR_ALBUM = 1002;
	
	public final static int PHOTO_FOR_CROP = 1003;

	/**
	 * This constructor stores only the context; count, pWidth, pHeight and scale keep their zero
	 * defaults.
	 */
	public SelectPhotoDialog(Context context,WebView webView) {
		super(context,R.style.Cate_Dialog);
		setContentView(R.layout.dialog_take_photo);
		this.context = context;
	}
	public SelectPhotoDialog(Context context,int count,int pWidth, int pHeight,double scale) {
		super(context,R.style.Cate_Dialog);
		setContentView(R.layout.dialog_take_photo);
		this.context = context;
		this.count = count;
		this.pWidth = pWidth;
		this.pHeight = pHeight;
		this.scale = scale;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Button open_camera = (Button) findViewById(R.id.open_camera);
		open_camera.setOnClickListener(this);
		Button select_photo = (Button) findViewById(R.id.select_photo);
		select_photo.setOnClickListener(this);
		Button cancel = (Button) findViewById(R.id.cancel);
		cancel.setOnClickListener(this);
		
		setCanceledOnTouchOutside(true);
		
		// The window width is set to the display width and its gravity to the bottom, so the
		// dialog spans the screen above the bottom edge.
		WindowManager windowManager = ((Activity)context).getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = display.getWidth();
		params.gravity = Gravity.BOTTOM;
		window.setAttributes(params);
	}
	
	@Override
	public void onClick(View v) {
		
		if(v.getId() == R.id.open_camera){
			selectPhotoForCamera();
		}else if(v.getId() == R.id.select_photo){
			selectPhotoForAlbum();
		}else if (v.getId() == R.id.cancel) {
			this.dismiss();
		}
	}
	
	
	private void selectPhotoForCamera(){
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		SharedPreferences sp = context.getSharedPreferences("photoup", Context.MODE_PRIVATE);
		String path = sp.getString("path", "");
		Config.Log("suxi", "path == " + path);
		File file = new File(path);
		// Only the immediate parent folder is created, and only when the target file does not
		// exist yet.
		if(!file.exists()){
			file.getParentFile().mkdir();
		}
		Uri imageUri = Uri.fromFile(file);
		Config.Log("suxi", "imageUri == " + imageUri);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		((Activity)context).startActivityForResult(intent, PHOTO_FOR_CAMERA);
		dismiss();
	}
	
	private void selectPhotoForAlbum(){
		Intent intent = new Intent(context, ImageBucketActivity.class);
		((Activity)context).startActivity(intent);
		dismiss();
	}
}
