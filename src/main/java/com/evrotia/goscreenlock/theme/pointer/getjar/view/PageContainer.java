/*
 * Frame that stacks the Content's view pager and then the left and right arrows, so the arrows are
 * drawn on top of the pages.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.view;

import android.content.Context;

final class PageContainer extends ComFrame {

	final Content content;
	
	PageContainer(Content content, Context context) {
		super(context, false);
		this.content=content;
		initViews();
	}
	
	@Override
	protected final void initViews() {
		addView(content.viewPager);
		addView(content.leftArrow);
		addView(content.rightArrow);
	}

}
