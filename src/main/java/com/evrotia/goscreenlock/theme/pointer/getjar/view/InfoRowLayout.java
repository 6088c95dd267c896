package com.evrotia.goscreenlock.theme.pointer.getjar.view;

import android.content.Context;

final class InfoRowLayout extends BaseLinearFrame {

    private final DateInfoLayout infoParent;

    InfoRowLayout(DateInfoLayout infoParent,Context context) {
        super(context);

        this.infoParent = infoParent;
        initViews();
    }

    @Override
    protected final void initViews() {
        // The super constructor's call comes before infoParent is set; the constructor calls again.
        if (infoParent == null) {
            return;
        }
        // Both views must already exist in the parent; they are created there, not here.
        addView(infoParent.cityText);
        addView(infoParent.dateText);
    }

}
