/*
 * With the system font scale set to 1.5, checks that GuidActivity resets the scale to 1.0 and
 * locks portrait. It also checks when MyTextView's setText pins its text size under a limit scale.
 */
package com.telreno.h5_url.activity;

import static org.junit.Assert.assertEquals;

import android.content.pm.ActivityInfo;
import android.util.TypedValue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FontScaleTest {

    @Before
    public void largeSystemFont() {
        // Runs before each test, so every view and activity sees a scale of 1.5.
        RuntimeEnvironment.setFontScale(1.5f);
    }

    @Test
    public void screensPinTheFontScaleAndPortrait() {
        GuidActivity activity = Robolectric.buildActivity(GuidActivity.class).setup().get();
        assertEquals(1.0f, activity.getResources().getConfiguration().fontScale, 0f);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
    }

    @Test
    public void textSizeIsPinnedOnceTheFontScaleReachesTheLimit() {
        MyTextView view = textView(1.2f);
        view.setText("a");
        // The limit of 1.2 is below the system's 1.5, so setText pins the size; 24 equals 30 / 1.5
        // × 1.2.
        assertEquals(24f, view.getTextSize(), 0.01f);
        view.setText("b");
        // A second setText keeps 24 and does not shrink the size again.
        assertEquals(24f, view.getTextSize(), 0.01f);
    }

    @Test
    public void setTextIsPlainBelowTheLimitWithNoLimitOrForTheSameText() {
        MyTextView belowLimit = textView(2f);
        belowLimit.setText("a");
        // A limit of 2 is above 1.5, so the size stays at 30.
        assertEquals(30f, belowLimit.getTextSize(), 0.01f);
        MyTextView noLimit = textView(0f);
        noLimit.setText("a");
        assertEquals(30f, noLimit.getTextSize(), 0.01f);
        MyTextView sameText = textView(1.2f);
        // A TextView starts with empty text, so setting "" changes nothing and the size stays at
        // 30.
        sameText.setText("");
        assertEquals(30f, sameText.getTextSize(), 0.01f);
    }

    private static MyTextView textView(float limit) {
        MyTextView view = new MyTextView(RuntimeEnvironment.getApplication(), null);
        // Set in pixels, so the 30 is not scaled by the font scale.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30f);
        view.setLimitFontScale(limit);
        return view;
    }
}
