/*
 * Builds a full-screen overlay: a translucent black backdrop and a centred, scrolling list with
 * one row per installed package that can view audio or image files. One onClick serves both the
 * backdrop and every app row, and it always hides the overlay. Only a row that carries a package
 * tag stores the pick in ThemeSettingProvider and calls UnlockLauncher.launch. The container
 * passed in is kept only so isAttached can tell whether this view is still its child.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.unlocker;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.pointer.getjar.R;
import com.evrotia.goscreenlock.theme.pointer.getjar.ThemeSettingProvider;

import java.util.HashSet;
import java.util.Set;

/**
 * Lets the user pick the app that MUSIC (type 0) or GALLERY (type 1) opens: a list of the installed
 * apps that play audio or show images, over a dimmed lock screen. A pick is stored in
 * ThemeSettingProvider and launched; a tap beside the list only hides it.
 */
public final class Selector extends FrameLayout implements View.OnClickListener
{
    private final ViewGroup container;
    private final int type;

    public Selector(Context context, ViewGroup container, int type)
    {
        super(context);
        this.container = container;
        this.type = type;
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // 0xAA000000 is black at alpha 0xAA, 170 of 255, about two-thirds opaque, so the lock
        // screen still shows through.
        setBackgroundColor(0xAA000000);
        setOnClickListener(this);

        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(0xFF333333);
        // Taps on the list itself do not reach the dimmed backdrop.
        list.setClickable(true);
        // The title row is given no package, so it stays plain text and cannot be picked.
        list.addView(newRow(context.getString(type == 0 ? R.string.selector_music_title : R.string.selector_gallery_title), null));

        // Apps that can view a file of the kind; an app with several such screens is listed once.
        Intent query = new Intent(Intent.ACTION_VIEW);
        query.setDataAndType(Uri.parse("file:///sdcard/"), type == 0 ? "audio/*" : "image/*");
        PackageManager pm = context.getPackageManager();
        Set<String> listed = new HashSet<String>();
        for (ResolveInfo info : pm.queryIntentActivities(query, 0))
        {
            String packageName = info.activityInfo.packageName;
            // Set.add returns false for a package already listed, so only its first matching
            // activity becomes a row, in the order the package manager returned them.
            if (listed.add(packageName))
            {
                list.addView(newRow(info.loadLabel(pm), packageName));
            }
        }
        if (listed.isEmpty())
        {
            // With no matching apps, a single text row is shown; taps on the list are consumed, so
            // only a tap on the backdrop closes the overlay.
            list.addView(newRow(context.getString(R.string.selector_empty), null));
        }

        ScrollView scroll = new ScrollView(context);
        scroll.addView(list);
        addView(scroll, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    // A row with a package is an app to pick; the others are plain text.
    private TextView newRow(CharSequence text, String packageName)
    {
        TextView row = new TextView(getContext());
        row.setText(text);
        row.setTextColor(Color.WHITE);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        // The padding is in pixels, while the text size above is in sp.
        row.setPadding(40, 30, 40, 30);
        if (packageName != null)
        {
            row.setTag(packageName);
            row.setOnClickListener(this);
        }
        return row;
    }

    public boolean isAttached()
    {
        // indexOfChild gives -1 when this view is not a direct child of the container.
        return container.indexOfChild(this) >= 0;
    }

    @Override
    public void onClick(View v)
    {
        // The overlay is hidden with GONE, not removed, so isAttached stays true after a pick.
        setVisibility(View.GONE);
        // The backdrop has no tag, so a tap beside the list gets null here and returns.
        String packageName = (String) v.getTag();
        if (packageName == null)
        {
            return;
        }
        if (type == 0)
        {
            ThemeSettingProvider.setMusicPackage(getContext(), packageName);
            UnlockLauncher.launch(getContext(), Action.MUSIC);
        }
        else
        {
            ThemeSettingProvider.setGalleryPackage(getContext(), packageName);
            UnlockLauncher.launch(getContext(), Action.GALLERY);
        }
    }
}
