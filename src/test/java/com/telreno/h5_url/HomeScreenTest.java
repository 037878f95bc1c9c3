/*
 * Checks that the home screen's btn_wv button starts WebActivity. Robolectric records the intent
 * instead of opening the screen.
 */
package com.telreno.h5_url;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.iwzbz.wzrl.R;
import com.telreno.h5_url.activity.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Test
    public void buttonOpensTheWebScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.btn_wv).performClick();
        assertEquals(WebActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
