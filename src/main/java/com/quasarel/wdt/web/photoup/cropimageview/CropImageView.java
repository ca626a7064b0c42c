/*
 * Exposes the cropper library's view unchanged under this package, inflatable from XML through the
 * two-argument constructor.
 */
package com.quasarel.wdt.web.photoup.cropimageview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 截图视图：com.edmodo:cropper 的 CropImageView
 */
public class CropImageView extends com.edmodo.cropper.CropImageView {

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
