/*
 * Forwards a tap on an ad view to AdOrPush.onClick with the open type, parameter, title and list
 * style code captured at construction, tagged with the main ad list location, and drops taps that
 * come within a second of the last accepted one.
 */
package com.quasarel.wdt.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.quasarel.wdt.publicresource.util.Config;
import com.quasarel.wdt.push.AdOrPush;

public class AdViewClickListener implements View.OnClickListener {
	
	private String openParm="";
	private String openType="";
	private String title;
	/**
	 * Zero lets the first tap always pass the one-second check.
	 */
	private long startTime = 0;
	private Context context;
	private String listStyleCode;
	
	public AdViewClickListener(Bundle bundle,String openParm,String openType,String title,String listStyleCode,Context context){
		this.openParm=openParm;
		this.openType=openType;
		this.title=title;
		this.context=context;
		this.listStyleCode = listStyleCode;
	}

	public void onClick(View arg0) {

		Config.Log("lkf", "----");
		// ignore repeated clicks within one second
		if(Math.abs(System.currentTimeMillis()-startTime)>1000){
	    	startTime = System.currentTimeMillis();
	    	advClick();
	    }	
	}
	
	public void advClick(){
		
		AdOrPush.onClick(context, openType, openParm, title, listStyleCode, Config.LO_MAINADLISt);
		
	}
}
