/*
 * Each event reads the tag from the activity given at construction. The messages name only the
 * event, not its position or offset arguments.
 */
package com.telreno.h5_url.activity;

import android.util.Log;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Logs each paging event under the activity's tag, then defers to the base callback; it changes no
 * state.
 */
public final class GuidPageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final GuidActivity activity;

    public GuidPageChangeCallback(GuidActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        Log.d(this.activity.tag, "onPageScrollStateChanged: ");
        // The log call comes first, so a message is written before the base callback runs.
        super.onPageScrollStateChanged(state);
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        Log.d(this.activity.tag, "onPageScrolled: ");
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public final void onPageSelected(int position) {
        Log.d(this.activity.tag, "onPageSelected: ");
        super.onPageSelected(position);
    }
}
