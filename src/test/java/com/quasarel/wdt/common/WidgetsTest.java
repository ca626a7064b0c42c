package com.quasarel.wdt.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.quasarel.wdt.publicresource.util.Time;
import com.quasarel.wdt.publicresource.util.Tools;
import com.quasarel.wdt.takeorder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

// 通过 takeorder.R 查找控件，和调用方一样
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

	@Test
	public void switchButtonStartsOffAndTogglesOnTap() {
		SwitchButton sb = new SwitchButton(RuntimeEnvironment.getApplication(), null);
		final List<Boolean> reported = new ArrayList<Boolean>();
		sb.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChange(boolean isChecked) {
				reported.add(isChecked);
			}
		});
		assertEquals(View.VISIBLE, sb.findViewById(R.id.switch_off_button_textview).getVisibility());
		sb.performClick();
		assertEquals(View.VISIBLE, sb.findViewById(R.id.switch_on_button_textview).getVisibility());
		assertEquals(View.GONE, sb.findViewById(R.id.switch_off_button_textview).getVisibility());
		sb.performClick();
		assertEquals(List.of(true, false), reported);
	}

	@Test
	public void alertButtonsSetAfterShowCallTheirListeners() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final CommonAlertDialog dialog = new CommonAlertDialog(activity, "是否确认取消订单", true);
		dialog.show();
		final List<Integer> which = new ArrayList<Integer>();
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface d, int w) {
				assertTrue(d == dialog);
				which.add(w);
			}
		};
		dialog.setNegativeButton(listener);
		dialog.setPositiveButton(listener);
		assertEquals("是否确认取消订单", ((TextView) dialog.findViewById(R.id.alert_info)).getText().toString());
		dialog.findViewById(R.id.alert_cancel).performClick();
		dialog.findViewById(R.id.alert_confirm).performClick();
		assertEquals(List.of(DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE), which);

		// false: 只有"确定"
		CommonAlertDialog single = new CommonAlertDialog(activity, "x", false);
		assertEquals(View.GONE, single.findViewById(R.id.alert_cancel).getVisibility());
	}

	@Test
	public void timeShowsMinutesAndSecondsLeftThenBroadcastsTimeover() {
		Application app = RuntimeEnvironment.getApplication();
		TextView tv = new TextView(app);
		new Time(61 * 1000, 1000L, tv, app).start();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("01:01", tv.getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("00:59", tv.getText().toString());
		assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertEquals("00:00", tv.getText().toString());
		Intent sent = shadowOf(app).getBroadcastIntents().get(0);
		assertEquals("com.quasarel.wdt.heartbeat.response", sent.getAction());
		assertTrue(sent.getBooleanExtra("timeover", false));
	}

	@Test
	public void toDBCTurnsHalfWidthIntoFullWidth() {
		assertEquals("ａＺ０！～　，中文\n", Tools.ToDBC("aZ0!~ ,中文\n"));
	}
}
