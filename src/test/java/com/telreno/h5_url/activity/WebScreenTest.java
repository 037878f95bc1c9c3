/*
 * Robolectric tests of the web screen. Each test builds WebActivity, then drives its web view
 * shadow, WebViewClient callbacks, back key and buttons, and checks what loads, which views show
 * and when the screen finishes. The controller is kept so one test can destroy the activity and
 * check that the JavaScript bridge is gone.
 */
package com.telreno.h5_url.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.widget.Toast;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WebScreenTest {
    private ActivityController<WebActivity> controller;
    private WebActivity activity;
    private ShadowWebView page;

    @Before
    public void open() {
        controller = Robolectric.buildActivity(WebActivity.class).setup();
        activity = controller.get();
        page = shadowOf(activity.webView);
    }

    @Test
    public void loadsHomeWithItsSettingsAndHandsTheBarHeightToThePage() {
        assertEquals(activity.homeUrl, page.getLastLoadedUrl());
        WebSettings settings = activity.webView.getSettings();
        assertTrue(settings.getJavaScriptEnabled());
        assertTrue(settings.getDomStorageEnabled());
        // The whole user agent string is replaced, not appended to.
        assertEquals("iwzrl", settings.getUserAgentString());
        // The bar height reaches the page only after the main looper's queued work has run.
        shadowOf(Looper.getMainLooper()).idle();
        int barHeight = activity.statusBarView.getLayoutParams().height;
        // The same height as the status bar view's layout.
        assertEquals("javascript:setStatusBarHeight(" + barHeight + ")", page.getLastEvaluatedJavascript());
        assertEquals(View.GONE, activity.loadFailLayout.getVisibility());
    }

    @Test
    public void headerShowsTheTitleAndTheBackIconOnlyAwayFromHome() {
        // The title asserted below comes from this pushed history entry.
        page.pushEntryToHistory("https://calendar.example/day");
        activity.webClient.onPageCommitVisible(activity.webView, "https://calendar.example/day");
        assertEquals("https://calendar.example/day", activity.titleView.getText().toString());
        assertEquals(View.VISIBLE, activity.backImage.getVisibility());
        // A trailing slash still counts as home, so the icon is hidden.
        activity.webClient.onPageCommitVisible(activity.webView, activity.homeUrl + "/");
        assertEquals(View.GONE, activity.backImage.getVisibility());
    }

    @Test
    public void backGoesBackInThePageHistoryOrClosesTheScreen() {
        page.setCanGoBack(true);
        // The back key is consumed while there is history to go back to.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        activity.backImage.performClick();
        // Two goBack calls: one from the key and one from the icon.
        assertEquals(2, page.getGoBackInvocations());
        assertEquals(WebSettings.LOAD_NO_CACHE, activity.webSettings.getCacheMode());
        assertFalse(activity.isFinishing());

        page.setCanGoBack(false);
        activity.backImage.performClick();
        assertTrue(activity.isFinishing());
        // Clears the finishing flag, so the assertion below tests the back key alone.
        shadowOf(activity).resetIsFinishing();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedLoadShowsRetryWhichReloadsOnlyWithANetwork() {
        // A sub-frame failure with a null error still shows the failure layout.
        activity.webClient.onReceivedError(activity.webView, new SubFrameRequest(), null);
        assertEquals(View.VISIBLE, activity.loadFailLayout.getVisibility());
        page.pushEntryToHistory("https://calendar.example/day");

        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // With no active network, retry loads the home address.
        shadowOf(manager).setActiveNetworkInfo(null);
        activity.retryButton.performClick();
        assertEquals(activity.homeUrl, page.getLastLoadedUrl());

        shadowOf(manager).setActiveNetworkInfo(network);
        activity.retryButton.performClick();
        // With a network, retry loads the page from history instead of home.
        assertEquals("https://calendar.example/day", page.getLastLoadedUrl());
    }

    @Test
    public void bridgeShowsTheMessageAndIsRemovedOnDestroy() {
        ((WebActivity.JsInterface) page.getJavascriptInterface("android")).funAndroid("hello");
        // The bridge shows its argument as a long toast.
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        // Destroying the activity removes the interface named android.
        controller.destroy();
        assertNull(page.getJavascriptInterface("android"));
    }

    /**
     * A failed request of a sub-frame, which WebViewClient passes on without its error.
     */
    private static final class SubFrameRequest implements WebResourceRequest {
        public Uri getUrl() {
            return Uri.parse("https://calendar.example/day");
        }

        public boolean isForMainFrame() {
            return false;
        }

        public boolean isRedirect() {
            return false;
        }

        public boolean hasGesture() {
            return false;
        }

        public String getMethod() {
            return "GET";
        }

        public Map<String, String> getRequestHeaders() {
            return Collections.emptyMap();
        }
    }
}
