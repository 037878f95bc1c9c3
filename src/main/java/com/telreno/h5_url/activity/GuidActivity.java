/*
 * Full-screen guide screen that pages horizontally through three drawables. onCreate hides the
 * system bars with immersive sticky flags, inflates the layout and shows a GuideDialog over it. It
 * then gives the ViewPager2 a GuidAdapter over guideImages and registers a GuidPageChangeCallback
 * built with this activity.
 */
package com.telreno.h5_url.activity;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import checks.NullChecks;

import collection.ArrayCollection;

import com.iwzbz.wzrl.R;
import com.telreno.h5_url.adapter.GuidAdapter;

import app.guide.GuideDialog;

import java.util.ArrayList;

public final class GuidActivity extends BaseActivity {
    public GuidAdapter adapter;
    public ViewPager2 viewPager;

    /**
     * Drawable ids guid_1 to guid_3 in display order; the adapter receives this same list.
     */
    public final ArrayList<Integer> guideImages = new ArrayList<>(new ArrayCollection(new Integer[]{Integer.valueOf(R.drawable.guid_1), Integer.valueOf(R.drawable.guid_2), Integer.valueOf(R.drawable.guid_3)}));
    public final String tag = "GuidActivity";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View decorView = getWindow().getDecorView();
        NullChecks.checkExpressionValue(decorView, "window.decorView");
        // The status and navigation bars are hidden while content is laid out as if they were
        // absent, and with the sticky immersive flag a swipe reveals them only temporarily.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        setContentView(R.layout.activity_guid);
        this.viewPager = (ViewPager2) findViewById(R.id.vp_activity_guid);
        // The dialog is shown before the pager is configured, so the pager fills in behind it.
        new GuideDialog(this).show();
        this.adapter = new GuidAdapter(this, this.guideImages);
        ViewPager2 pager = this.viewPager;
        // activity_guid must contain vp_activity_guid, or this check fails before the adapter is
        // set.
        NullChecks.checkNotNull(pager);
        pager.setAdapter(this.adapter);
        pager.setUserInputEnabled(true);
        pager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        // Starts on the first image.
        pager.setCurrentItem(0, true);
        pager.registerOnPageChangeCallback(new GuidPageChangeCallback(this));
    }
}
