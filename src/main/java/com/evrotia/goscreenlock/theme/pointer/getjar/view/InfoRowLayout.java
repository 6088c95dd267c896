/*
 * Groups the city and date TextViews that DateInfoLayout created, adding them in that order; the
 * constructor calls initViews itself, so both fields must be set before this row is constructed.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.view;

import android.content.Context;

final class InfoRowLayout extends BaseLinearFrame {

    private final DateInfoLayout infoParent;

    InfoRowLayout(DateInfoLayout infoParent,Context context) {
        super(context, false);

        this.infoParent = infoParent;
        initViews();
    }

    @Override
    protected final void initViews() {
        addView(infoParent.cityText);
        addView(infoParent.dateText);
    }

}
