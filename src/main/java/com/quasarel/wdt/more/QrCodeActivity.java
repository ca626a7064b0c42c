/*
 * Shows a QR code image whose URL and name come from the starting intent. Tapping the blank area
 * closes the screen. Tapping save copies the displayed bitmap into the device image library, shows
 * a toast and then closes.
 */
package com.quasarel.wdt.more;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.quasarel.wdt.dataservice.image.AsyncImageView;

public class QrCodeActivity extends Activity implements View.OnClickListener{
	View blank;
	TextView save;
	AsyncImageView qrView;
	String qrcodeImageUrl;
	String qrcodeName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qr_code);
		qrView = (AsyncImageView) findViewById(R.id.qr_code);
		qrcodeImageUrl = getIntent().getStringExtra("qrcodeImageUrl");
		qrcodeName = getIntent().getStringExtra("qrcodeName");
		qrView.loadUrlNoImage(qrcodeImageUrl);
		blank = findViewById(R.id.blank);
		blank.setOnClickListener(this);
		save = (TextView) findViewById(R.id.save);
		save.setOnClickListener(this);
	}
	

	@Override
	public void onClick(View v) {
		if (v == blank) {
			this.finish();
		} else if (v == save) {
			try {
				// If the image has not loaded or the drawable is not a BitmapDrawable, the
				// exception is swallowed. No toast is shown, but the screen still closes.
				BitmapDrawable bd = (BitmapDrawable) qrView.getDrawable();
				Bitmap bitmap = bd.getBitmap();
				saveImageToGallery(bitmap);
				Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
			} catch (Exception e) {
			}
			this.finish();
		}
	}
	
	public void saveImageToGallery(Bitmap bmp) {  
	      // 首先保存图片  
	      String fileName = System.currentTimeMillis() + ".jpg";  
	      
	      // qrcodeName is stored as the image description.
	      MediaStore.Images.Media.insertImage(getContentResolver(), bmp, fileName,qrcodeName);  
	      // 通知媒体库扫描，使图库能立即看到保存的图片
	      this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + Environment.getExternalStorageDirectory())));  
	} 
}
