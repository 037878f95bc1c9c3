/*
 * Robolectric tests of the guide screen. Starting GuidActivity shows a GuideDialog over a pager of
 * guide pictures. The tests drive swipes, a click on the last page, the dialog's two buttons and
 * the links in its message, each from a fresh activity and the dialog shown during its setup.
 */
package app.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.viewpager2.widget.ViewPager2;

import app.span.LinkSpans;

import com.iwzbz.wzrl.R;
import com.telreno.h5_url.MainActivity;
import com.telreno.h5_url.activity.GuidActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GuideScreenTest {
    private GuidActivity activity;
    private GuideDialog dialog;

    @Before
    public void startGuide() {
        activity = Robolectric.buildActivity(GuidActivity.class).setup().get();
        // ShadowDialog returns the most recently shown dialog, so this relies on the guide dialog
        // being the latest one after setup.
        dialog = (GuideDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void guidePagesSwipeUnderTheDialogAndTheLastOneOpensHome() {
        assertTrue(dialog.isShowing());
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        // The content box is half the screen height plus 150 px; on a 1920 px screen that is 1110.
        assertEquals(height / 2 + 150, dialog.contentBox.getLayoutParams().height);
        ViewPager2 pager = activity.viewPager;
        assertEquals(R.drawable.guid_1, shownImage(pager));
        // A negative dx moves the finger left, which pages forward.
        swipe(pager, -200);
        assertEquals(R.drawable.guid_2, shownImage(pager));
        // By this point the page change callback has logged under the activity's tag.
        assertFalse(ShadowLog.getLogsForTag(activity.tag).isEmpty());
        swipe(pager, -200);
        swipe(pager, -200);
        // The second swipe reaches the third page and the next one has nowhere to go, so the index
        // stays at 2 within the range 0 to 2.
        assertEquals(2, pager.getCurrentItem());
        swipe(pager, 200);
        // Going back and then forward again must land on the last picture.
        swipe(pager, -200);
        assertEquals(R.drawable.guid_3, shownImage(pager));

        // Clicks the view in the pager's first child slot while the last page is shown. The
        // adapter's click on the last page starts home and finishes the guide.
        pager.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noHidesTheDialogAndClosesTheGuide() {
        dialog.noButton.performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void yesHidesTheDialogAndLeavesThePages() {
        dialog.yesButton.performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void httpsLinksOpenInTheBrowserAndOthersAreNotClickable() {
        Spanned text = (Spanned) dialog.messageText.getText();
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        // Only two links in the message become spans, and both must be the browser span type.
        assertEquals(2, spans.length);
        for (ClickableSpan span : spans) {
            assertTrue(span instanceof LinkSpans.UrlClickSpan);
        }
        spans[0].onClick(dialog.messageText);
        // Robolectric records the started intent instead of opening a browser.
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getDataString().startsWith("https://"));
    }

    private static void swipe(ViewPager2 pager, float dx) {
        // A down at x 250 and an up at 250 + dx, 10 ms apart, with no move events between them.
        // The tests check how the pager reacts.
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 250, 100, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 250 + dx, 100, 0));
    }

    private static int shownImage(ViewPager2 pager) {
        // Robolectric's drawable shadow remembers the resource id it was made from, so the tests
        // compare ids, not pixels.
        return shadowOf(((ImageView) pager.getChildAt(0)).getDrawable()).getCreatedFromResId();
    }
}
