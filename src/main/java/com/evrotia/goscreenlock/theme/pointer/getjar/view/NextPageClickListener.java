/*
 * Click handler that steps the shared Content pager forward one page, wrapping from 2 to 0, so the
 * pages cycle 0, 1, 2, 0.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.view;

import android.view.View;

final class NextPageClickListener implements View.OnClickListener {

	final Content content;
	
	NextPageClickListener(Content content) {
		this.content=content;
	}
	
	@Override
	public final void onClick(View v) {
		content.currentPage++;
		if (content.currentPage>2) {
			content.currentPage=0;
		}
		content.viewPager.setCurrentItem(content.currentPage);
	}
}
