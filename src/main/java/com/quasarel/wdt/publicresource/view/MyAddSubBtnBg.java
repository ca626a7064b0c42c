/*
 * Draws a stroked circle with a horizontal bar inside. For type 1 it adds a vertical bar to make a
 * plus, and any other type leaves a minus.
 */
package com.quasarel.wdt.publicresource.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * 加减按钮的背景：color 色的圆圈，type 1 里面画"+"，type 2 画"−"
 */
public class MyAddSubBtnBg extends Drawable {

	private Paint paint;
	private int type;

	public MyAddSubBtnBg(Context context, int color, int type) {
		this.type = type;
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(color);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
		// A 1.5 dp stroke, in pixels; the circle and the bars share this paint.
		paint.setStrokeWidth(1.5f * context.getResources().getDisplayMetrics().density);
	}

	@Override
	public void draw(Canvas canvas) {
		Rect b = getBounds();
		float cx = b.exactCenterX();
		float cy = b.exactCenterY();
		// Half the stroke is subtracted so the ring's outer edge stays inside the bounds. For
		// 40-pixel bounds and a 3-pixel stroke, r is 18.5 and each arm is 9.25.
		float r = Math.min(b.width(), b.height()) / 2f - paint.getStrokeWidth() / 2;
		float arm = r / 2;
		canvas.drawCircle(cx, cy, r, paint);
		// 横线
		canvas.drawLine(cx - arm, cy, cx + arm, cy, paint);
		if (type == 1) {
			// 竖线
			canvas.drawLine(cx, cy - arm, cx, cy + arm, paint);
		}
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
		// invalidateSelf redraws so the new alpha shows at once.
		invalidateSelf();
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		paint.setColorFilter(colorFilter);
		invalidateSelf();
	}

	@Override
	public int getOpacity() {
		// Translucent because only the ring and bars are painted and the rest stays transparent.
		return PixelFormat.TRANSLUCENT;
	}
}
