/*
 * Stacks three icon rows vertically and keeps each switch's icon in step with the switch state
 * broadcasts. Index k ties switchKeys[k], stateActions[k], switchIcons[k] and the panel's
 * switchIds[k] together, so all four arrays must keep one order and one length. SwitchPanel hands
 * the receiver and filter on for registration; a tap goes out as a broadcast.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.pointer.getjar.R;
import com.evrotia.goscreenlock.theme.pointer.getjar.util.ChinaRegionChecker;

/**
 * Three rows of switch icons with their labels. A tap asks SwitcherService to toggle the switch;
 * the state broadcasts set each icon to its key + "_on" or "_off", and the battery level and
 * screen timeout into their labels.
 */
final class SwitchButtonGrid extends BaseLinearFrame implements View.OnClickListener {

	/**
	 * Drawable name prefixes, one per SwitchPanel.switchIds entry.
	 */
	final String[] switchKeys = { "wifi", "bluetooth", "ringer", "vibrate", "airplane", "auto_rotate", "auto_sync",
			"flashlight", "battery", "timeout" };
	/**
	 * The state broadcast of each key.
	 */
	private final String[] stateActions = { "pointer_switch_wifi_change", "pointer_switch_blue_tooth_change",
			"pointer_switch_ringer_change", "pointer_switch_vibrate_change", "pointer_switch_airplane_change",
			"pointer_switch_auto_rotate_change", "pointer_switch_auto_sync_change", "pointer_flash_light_change",
			"pointer_switch_battery_change", "pointer_switch_timeout_change" };
	/**
	 * Sized from switchKeys; showState and label read slot k, so every slot must hold an icon
	 * before any state broadcast arrives.
	 */
	final ImageView[] switchIcons = new ImageView[switchKeys.length];
	final LinearLayout.LayoutParams[] itemParams = new LinearLayout.LayoutParams[switchKeys.length];
	final int itemWidth;
	final SwitchPanel panel;
	final IntentFilter stateFilter = new IntentFilter();

	final BroadcastReceiver stateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			for (int k = 0; k < stateActions.length; k++) {
				// Every action is tested, so an intent matches only the key it names, and a
				// missing STATUS1 counts as 0. E.g. pointer_switch_wifi_change with STATUS1 1
				// gives k 0 and shows wifi_on.
				if (stateActions[k].equals(intent.getAction())) {
					showState(k, intent.getIntExtra("STATUS1", 0));
				}
			}
		}
	};

	SwitchButtonGrid(SwitchPanel panel, Context context) {
		super(context);
		this.panel = panel;
		// Four items fill the widest row.
		itemWidth = ScreenConfig.designWidth / 4;
		for (String action : stateActions) {
			stateFilter.addAction(action);
		}
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		BaseLinearFrame[] rows = { new FirstIconRow(this, context, panel), new MiddleIconRow(this, context, panel),
				new LastIconRow(this, context, panel) };
		for (BaseLinearFrame row : rows) {
			// The rows read this holder, which their constructors cannot yet see.
			row.initViews();
			addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
		}
	}

	/**
	 * Empty because BaseLinearFrame's constructor calls it before this class's fields are set; the
	 * constructor builds the rows instead.
	 */
	@Override
	protected final void initViews() {
	}

	final void showState(int k, int status) {
		if ("battery".equals(switchKeys[k])) {
			if (status >= 0) {
				label(k).setText(status + "%");
			}
		} else if ("timeout".equals(switchKeys[k])) {
			// status indexes switch_timeouts directly, so it must lie within that array; a value
			// outside it throws inside onReceive.
			label(k).setText(getResources().getStringArray(R.array.switch_timeouts)[status]);
		} else {
			switchIcons[k].setImageResource(ChinaRegionChecker.getDrawableId(getContext(),
					switchKeys[k] + (status == 1 ? "_on" : "_off")));
		}
	}

	/**
	 * The label the rows put under the icon.
	 */
	private TextView label(int k) {
		// The icon's parent must hold the label at index 1; any other layout gives a failed cast
		// or a null.
		return (TextView) ((ViewGroup) switchIcons[k].getParent()).getChildAt(1);
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent("com.evrotia.goscreenlock.theme.pointer.getjar.switch");
		// Every tap sends state 1, and the switch type is the view's tag under
		// R.string.theme_name, which must be an Integer.
		intent.putExtra("switch_state", 1);
		intent.putExtra("switch_type", (Integer) v.getTag(R.string.theme_name));
		getContext().sendBroadcast(intent);
	}
}
