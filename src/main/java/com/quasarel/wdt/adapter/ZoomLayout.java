/*
 * Scales a frame's drawing about its centre, from full size when zoom receives 0 down to 85 % when
 * it receives 1.
 */
package com.quasarel.wdt.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ZoomLayout extends FrameLayout implements ZoomGallery.Zoomable {
	private static final float SCALE_RANGE = 0.15f; 
	
	private float zoomFactor;
	
	private void iniT(Context context, AttributeSet attrs) {
		setWillNotDraw(false);
		
		zoomFactor = 1f;
	}
	
	public ZoomLayout (Context context) {
		super(context);
		this.iniT(context, null);
	}
	
	public ZoomLayout (Context context, AttributeSet attrs) {
		super(context, attrs);
		this.iniT(context, attrs);
	}

	@Override
	public void zoom(float percent) {
		// Example: percent 0.5 gives 1 - 0.15 × 0.5 = 0.925.
		zoomFactor = 1 - SCALE_RANGE * percent;
		postInvalidate();
	}
	
	private void applyScaleOnDraw(Canvas canvas) {
		final int w = getWidth ();
		final int h = getHeight();
		
		if (w > 0 && h > 0 && zoomFactor != 1f) {
			// The shift keeps the shrunk content centred. Example: width 200 at 0.85 gives dx 15,
			// so the 170-wide drawing has 15 on each side.
			final int dx = (int)((float)w * (1 - (zoomFactor)) / 2);
			final int dy = (int)((float)h * (1 - (zoomFactor)) / 2);
			
			canvas.translate (dx, dy        );
			canvas.scale     (zoomFactor, zoomFactor);
		}
	}

	@Override
	public void draw(Canvas canvas) {
		// save and restore confine the transform to this view's own drawing.
		canvas.save();
		applyScaleOnDraw(canvas);
		super.draw(canvas);
		canvas.restore();
	}
}
