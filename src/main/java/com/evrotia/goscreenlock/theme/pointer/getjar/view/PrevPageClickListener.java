/*
 * Click handler that steps the shared Content pager back one page, wrapping from 0 to 2, so the
 * pages cycle 2, 1, 0, 2.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.view;

import android.view.View;

final class PrevPageClickListener implements View.OnClickListener {

	final Content content;
	
	PrevPageClickListener(Content content) {
		this.content=content;
	}
	
	@Override
	public final void onClick(View v) {
		content.currentPage--;
		if (content.currentPage<0) {
			content.currentPage=2;
		}
		content.viewPager.setCurrentItem(content.currentPage);
	}
}
