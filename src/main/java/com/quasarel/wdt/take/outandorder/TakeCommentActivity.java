/*
 * Lets the user edit a remark. The screen opens with the text from the "comment" extra and shows
 * the strings from "presetremark" as tappable tags, laid out in rows that wrap at the screen
 * width. A tapped tag is appended to the text with a trailing comma. Confirm returns the edited
 * text under "comment" and finishes, while the close icon just finishes.
 */
package com.quasarel.wdt.take.outandorder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasarel.wdt.dataservice.WDTContext;
import com.quasarel.wdt.dataservice.entity.Configs;
import com.quasarel.wdt.publicresource.BaseActivity;
import com.quasarel.wdt.publicresource.util.Config;
import com.quasarel.wdt.takeorder.R;

import java.util.List;

public class TakeCommentActivity extends BaseActivity {
	private RelativeLayout comment_rl;
	private TextView navtitle_tv,confirm_tv;
	private LinearLayout postitem_layout;
	private ImageView navclose_iv;
	private Intent intent;
	private String commentstr;
	private List<String> lStrings;
	private Configs configs;
	private int publiColor, otherColor, textColor, width = 0,sum=0;
	private Context context;
	private EditText edittext;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.take_activity_util_comment_layout);
		configs = ((WDTContext) getApplication()).getConfigs();
		publiColor = configs.getBannerColor();
		otherColor = configs.getOtherColor();
		textColor = configs.getTextColor();
		// This must run first because it sets context and finds edittext and postitem_layout,
		// which are used right below.
		initial();
		intent = getIntent();
		commentstr = intent.getStringExtra("comment");
		if (!TextUtils.isEmpty(commentstr)) {
			edittext.setText(commentstr);
		}
		// The layout loop calls size() on this list, so the intent must carry "presetremark".
		lStrings = intent.getStringArrayListExtra("presetremark");
		WindowManager manager = (WindowManager)context.getSystemService("window"); 
		Display display = manager.getDefaultDisplay();
		 // The usable row width is the display width in pixels minus 50 pixels, and each row of
		 // tags is filled up to it.
		 width = display.getWidth()-50; 
		 
		 // 预设备注按屏幕宽度自动换行排列
		 LinearLayout ll=new LinearLayout(context);
		 ll.setOrientation(LinearLayout.HORIZONTAL);
		for (int i = 0; i < lStrings.size(); i++) {
			final TextView textview=new TextView(context);
			LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(Config.convertDipOrPx(context, 10), Config.convertDipOrPx(context, 10), 0, 0);
			textview.setLayoutParams(params);
			textview.setSingleLine();
			textview.setText(lStrings.get(i));
			textview.setTextSize(15);
			textview.setTextColor(Color.parseColor("#666666"));
			textview.setPadding(Config.convertDipOrPx(context, 5),Config.convertDipOrPx(context, 5),Config.convertDipOrPx(context, 5),Config.convertDipOrPx(context, 5));
			textview.setBackgroundResource(R.drawable.shape_take_comment);//文字背景
		    textview.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String strInput = edittext.getText().toString();
					if(!TextUtils.isEmpty(strInput)){
						// When text is present, the cursor is moved to the end first, so the tag
						// is appended after existing text rather than at the old cursor.
						edittext.setSelection(strInput.length());
					}
					int index = edittext.getSelectionStart();
		            Editable edit = edittext.getEditableText();
		            edit.insert(index, textview.getText().toString()+",");
				}
			});
			 // A tag's width is its measured text plus the 10dp left margin. The inner padding is
			 // not counted.
			 float textwidth=textview.getPaint().measureText(lStrings.get(i))+Config.convertDipOrPx(context, 10);
			 Log.i("zx", "width="+textwidth);
			 sum+=(int)textwidth;
			 if(sum<=width){
				 ll.addView(textview);
				 // Each branch adds the current row when the last tag is placed, so the final,
				 // partly filled row is not lost.
				 if(i==lStrings.size()-1){
					 postitem_layout.addView(ll);
				 }
			 }else{
				 postitem_layout.addView(ll);
				 sum=0;
				 sum+=(int)textwidth;
				 ll=new  LinearLayout(context);
				 ll.setOrientation(LinearLayout.HORIZONTAL);
				 ll.addView(textview);
				 if(i==lStrings.size()-1){
					 postitem_layout.addView(ll);
				 }
			 }
			 

		}
		navclose_iv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		confirm_tv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The edited text goes back under the same "comment" key the screen was opened
				// with, using result code RESULT_CANCELED.
				Intent intent=new Intent();
				intent.putExtra("comment", edittext.getText().toString());
				setResult(RESULT_CANCELED, intent);
				finish();
			}
		});
	
	}



	/**
	 * Stores this activity as context and binds the views that onCreate uses.
	 */
	private void initial() {
		context = this;
		lStrings = getIntent().getStringArrayListExtra("presetremark");
		comment_rl = (RelativeLayout) findViewById(R.id.take_comment_nav_rl);
		navtitle_tv = (TextView) findViewById(R.id.take_comment_nav_title);
		postitem_layout = (LinearLayout) findViewById(R.id.postitemlayout);
		navclose_iv = (ImageView) findViewById(R.id.take_comment_nav_closeiv);
		confirm_tv = (TextView) findViewById(R.id.confirm_tv);
		edittext = (EditText) findViewById(R.id.edittext);
	}

}
