/*
 * Hosts the switch grid and hands SwitcherManager the grid's receiver and filter each time the
 * lock screen is shown. ComFrame's constructor runs initViews, so the grid exists before any host
 * call can arrive.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.evrotia.goscreenlock.theme.pointer.getjar.R;
import com.evrotia.goscreenlock.theme.pointer.getjar.switcher.SwitcherManager;

/**
 * Switch page: the grid of quick switches. Showing the lock screen (onShow) starts
 * SwitcherService, which then broadcasts every switch's state.
 */
public class SwitchPanel extends ComFrame {

	/**
	 * The ids SwitcherService handles, in the order of SwitchButtonGrid's keys.
	 */
	int[] switchIds;
	String[] switchNames;
	private SwitchButtonGrid grid;

	public SwitchPanel(Context context) {
		super(context);
	}

	@Override
	protected void initViews() {
		// Assigned here, not in field initialisers, as this runs inside the constructor.
		switchIds = new int[] { 20, 15, 5, 6, 19, 18, 11, 13, 16, 2 };
		switchNames = getResources().getStringArray(R.array.switch_names);
		grid = new SwitchButtonGrid(this, getContext());
		addView(grid, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
	}

	@Override
	public void onShow() {
		// The children hear the show call first; then the manager starts with the receiver ready
		// for the state broadcasts.
		super.onShow();
		SwitcherManager.getInstance().start(getContext(), grid.stateReceiver, grid.stateFilter);
	}
}
