/*
 * Builds a dialog from a layout resource with a chosen window size and gravity. The constructor is
 * private, so instances come only from Builder.create.
 */
package com.quasarel.wdt.publicresource.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import com.elreza.appfactory.aiqixiaowuwowo.R;

/**
 * 按布局、大小和位置建立的对话框，如底部弹出的选择框
 */
public class MyCustomDialog extends Dialog {

	private MyCustomDialog(Context context) {
		super(context, R.style.Cate_Dialog);
	}

	public static class Builder {
		private final Context context;
		private int layout;
		/**
		 * Both sizes default to wrap content when setLayoutParams is not called.
		 */
		private int width = WindowManager.LayoutParams.WRAP_CONTENT;
		private int height = WindowManager.LayoutParams.WRAP_CONTENT;
		/**
		 * Zero unless set, which is Gravity.NO_GRAVITY and leaves the window's default placement.
		 */
		private int gravity;

		private Builder(Context context) {
			this.context = context;
		}

		public static Builder from(Context context) {
			return new Builder(context);
		}

		public Builder setContentView(int layout) {
			this.layout = layout;
			return this;
		}

		public Builder setLayoutParams(int width, int height) {
			this.width = width;
			this.height = height;
			return this;
		}

		public Builder setGravity(int gravity) {
			this.gravity = gravity;
			return this;
		}

		public MyCustomDialog create() {
			MyCustomDialog dialog = new MyCustomDialog(context);
			// setContentView must have been called on the builder first. The default layout 0 is
			// not a valid resource and fails to inflate.
			dialog.setContentView(layout);
			Window window = dialog.getWindow();
			// Size and gravity are applied after the content view. Each call to create returns a
			// new dialog.
			window.setLayout(width, height);
			window.setGravity(gravity);
			return dialog;
		}
	}
}
