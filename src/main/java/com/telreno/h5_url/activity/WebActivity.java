/*
 * Hosts a WebView that loads homeUrl and reports page events back to the activity. onCreate makes
 * the status bar transparent, sizes a placeholder view to the system status bar height, and
 * installs WebPageClient. That client hides or shows the load-failure layout and passes each
 * committed URL to a UrlChangeHandler. JavaScript, DOM storage and a custom user agent are
 * enabled, and a JsInterface is exposed to pages as "android". Long presses, the back icon and the
 * retry button each go to their own listener class. onKeyDown steps back through WebView history
 * before it finishes the activity, and onDestroy removes the bridge before destroying the WebView.
 */
package com.telreno.h5_url.activity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import checks.NullChecks;

import app.click.ClickListener;

import com.iwzbz.wzrl.R;

import network.NetworkUtils;

import app.photo.JsRespondRunnable;
import app.photo.UrlChangeHandler;
import app.photo.WebLongClickListener;
import app.photo.WebViewClickListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class WebActivity extends BaseActivity {
    public static final int STABILITY = 0;
    /**
     * Built in onCreate; its callBack must be set before any page commits, or onPageCommitVisible
     * throws.
     */
    public WebPageClient webClient;
    public WebSettings webSettings;
    public WebView webView;
    public View statusBarView;
    public View backView;
    public TextView titleView;
    public ImageView backImage;
    public NetworkUtils bridge;
    public NullChecks helper;
    public LinearLayout loadFailLayout;
    public Button retryButton;
    public final String tag = "WebActivity";
    /**
     * The same object as this; used as the Context for toasts and for NetworkUtils.
     */
    public final WebActivity activity = this;
    public final String homeUrl = "https://calendar.example";

    public final class JsInterface {
        public JsInterface() {
            NullChecks.checkParameter(WebActivity.this, "this$0");
        }

        @JavascriptInterface
        public final void funAndroid(String msg) {
            NullChecks.checkParameter(msg, "msg");
            // Shows the message that the page script passed in as a long toast.
            Toast.makeText(WebActivity.this.activity, msg, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        WebActivity current = this.activity;
        // bridge and helper are created before super.onCreate runs.
        this.bridge = new NetworkUtils(current);
        this.helper = new NullChecks();
        super.onCreate(bundle);
        Window window = getWindow();
        View decorView = window.getDecorView();
        NullChecks.checkExpressionValue(decorView, "window.decorView");
        // setStatusBarColor needs FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS to take effect, and
        // SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN lets content draw under the status bar.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // Only the status bar is transparent; the navigation bar stays opaque white.
        window.setNavigationBarColor(Color.WHITE);
        setContentView(R.layout.activity_web);
        this.webView = (WebView) findViewById(R.id.wv_root);
        this.statusBarView = findViewById(R.id.v_sbh);
        this.backView = findViewById(R.id.v_back);
        this.titleView = (TextView) findViewById(R.id.tv_title);
        this.backImage = (ImageView) findViewById(R.id.iv_back);
        this.loadFailLayout = (LinearLayout) findViewById(R.id.ll_fail);
        this.retryButton = (Button) findViewById(R.id.btn_retry);
        // Looks up the platform dimension "status_bar_height"; an identifier of 0 means it was not
        // found, which gives a height of 0.
        int identifier = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = identifier > 0 ? getResources().getDimensionPixelSize(identifier) : 0;
        View statusBar = this.statusBarView;
        NullChecks.checkNotNull(statusBar);
        // Gives the placeholder view the status bar's height, so the views after it start below
        // the transparent status bar drawn over the content.
        statusBar.getLayoutParams().height = statusBarHeight;
        LinearLayout failLayout = this.loadFailLayout;
        NullChecks.checkNotNull(failLayout);
        // The client keeps failLayout so it can hide it when a page starts and show it on an
        // error.
        WebPageClient webPageClient = new WebPageClient(this, failLayout);
        this.webClient = webPageClient;
        WebView view = this.webView;
        // The client is installed before loadUrl, so the first page's callbacks reach it.
        if (view != null) {
            view.setWebViewClient(webPageClient);
        }
        WebPageClient client = this.webClient;
        NullChecks.checkNotNull(client);
        // Assigned before the first load; onPageCommitVisible throws when callBack is still null.
        client.callBack = new UrlChangeHandler(this);
        WebView settingsView = this.webView;
        NullChecks.checkNotNull(settingsView);
        this.webSettings = settingsView.getSettings();
        WebSettings settings = this.webSettings;
        NullChecks.checkNotNull(settings);
        // JavaScript must be enabled for pages to call the "android" interface added below.
        settings.setJavaScriptEnabled(true);
        WebSettings cacheSettings = this.webSettings;
        NullChecks.checkNotNull(cacheSettings);
        cacheSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        WebSettings storageSettings = this.webSettings;
        NullChecks.checkNotNull(storageSettings);
        storageSettings.setDomStorageEnabled(true);
        WebSettings overviewSettings = this.webSettings;
        NullChecks.checkNotNull(overviewSettings);
        overviewSettings.getLoadWithOverviewMode();
        WebView loadView = this.webView;
        if (loadView != null) {
            // loadUrl returns at once and the page loads asynchronously.
            loadView.loadUrl(this.homeUrl);
        }
        Log.d(this.tag, "initView: ");
        int barIdentifier = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int barHeight = barIdentifier > 0 ? getResources().getDimensionPixelSize(barIdentifier) : 0;
        WebView postView = this.webView;
        NullChecks.checkNotNull(postView);
        // The status bar height is computed again and passed to JsRespondRunnable, which post runs
        // later on the UI thread.
        postView.post(new JsRespondRunnable(this, barHeight));
        ImageView backIcon = this.backImage;
        NullChecks.checkNotNull(backIcon);
        backIcon.setOnClickListener(new WebViewClickListener(this, 0));
        WebView bridgeView = this.webView;
        NullChecks.checkNotNull(bridgeView);
        // The name "android" must match the removeJavascriptInterface call in onDestroy.
        bridgeView.addJavascriptInterface(new JsInterface(), "android");
        WebView longClickView = this.webView;
        NullChecks.checkNotNull(longClickView);
        longClickView.setOnLongClickListener(new WebLongClickListener(this));
        Button button = this.retryButton;
        NullChecks.checkNotNull(button);
        // The same ClickListener class as MainActivity's button, built here with this activity and
        // the code 1.
        button.setOnClickListener(new ClickListener(this, 1));
        WebSettings agentSettings = this.webSettings;
        NullChecks.checkNotNull(agentSettings);
        // setUserAgentString replaces the whole default WebView user agent, so every request sends
        // only "iwzrl".
        agentSettings.setUserAgentString("iwzrl");
    }

    @Override
    public final void onDestroy() {
        WebView view = this.webView;
        NullChecks.checkNotNull(view);
        // Requires webView to be set; the bridge is removed and the WebView destroyed before the
        // activity is destroyed.
        view.removeJavascriptInterface("android");
        view.destroy();
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Only the first press acts, so holding the key does not walk back
        // repeatedly. The event is consumed whether it goes back or finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            NullChecks.checkNotNull(keyEvent);
            if (keyEvent.getRepeatCount() == 0) {
                WebView view = this.webView;
                NullChecks.checkNotNull(view);
                if (view.canGoBack()) {
                    WebView backView = this.webView;
                    NullChecks.checkNotNull(backView);
                    backView.goBack();
                    WebSettings settings = this.webSettings;
                    NullChecks.checkNotNull(settings);
                    // From here on, loads bypass the cache for the rest of this activity.
                    settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
                    String logTag = this.tag;
                    WebView checkView = this.webView;
                    NullChecks.checkNotNull(checkView);
                    // Logs whether any history remains after goBack.
                    Log.d(logTag, NullChecks.stringPlus("onKeyDown: 进来了吗", Boolean.valueOf(checkView.canGoBack())));
                } else {
                    finish();
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        NullChecks.checkParameter(permissions, "permissions");
        NullChecks.checkParameter(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean hasResults = false;
        // Only request code 200 is handled; results for other codes are ignored.
        if (requestCode != 200) {
            return;
        }
        // An empty grantResults array, as when the request is cancelled, is treated as a denial.
        if (!(grantResults.length == 0)) {
            hasResults = true;
        }
        if (hasResults && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.d(this.tag, "onRequestPermissionsResult: ddddd");
            Toast grantedToast = Toast.makeText(this.activity, "授权成功，再长按一次保存图片！", Toast.LENGTH_LONG);
            grantedToast.setGravity(Gravity.CENTER, 0, 0);
            grantedToast.show();
        } else {
            Toast deniedToast = Toast.makeText(this.activity, "授权被拒，存储失败！", Toast.LENGTH_LONG);
            deniedToast.setGravity(Gravity.CENTER, 0, 0);
            deniedToast.show();
        }
        Log.d(this.tag, "onRequestPermissionsResult: 权限申请！");
    }

    /**
     * WebViewClient that toggles the failure layout and forwards each committed URL to callBack.
     */
    public static final class WebPageClient extends WebViewClient {
        public final LinearLayout loadFailLayout;
        public Function1<? super String, Unit> callBack;

        public WebPageClient(Context context, LinearLayout loadFailLayout) {
            NullChecks.checkParameter(context, "context");
            this.loadFailLayout = loadFailLayout;
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d("TAG", "onKeyDown:shouldOverrideUrlLoading ");
            // Returning false lets the WebView itself load every URL it is asked to open.
            return false;
        }

        @Override
        public final void onPageStarted(WebView view, String url, Bitmap bitmap) {
            Log.d("TAG", NullChecks.stringPlus("onPageStarted: 拿到的url：", url));
            // The failure layout is hidden at every page start.
            this.loadFailLayout.setVisibility(View.GONE);
            super.onPageStarted(view, url, bitmap);
        }

        @Override
        public final void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public final void onPageCommitVisible(WebView view, String url) {
            // Runs when the new page's content becomes visible; String.valueOf turns a null url
            // into "null" before the callback gets it.
            Function1<? super String, Unit> callback = this.callBack;
            if (callback == null) {
                NullChecks.throwUninitialized("callBack");
                // Reached only if throwUninitialized returns; either way, a missing callback ends
                // in an exception.
                throw null;
            }
            callback.invoke(String.valueOf(url));
            super.onPageCommitVisible(view, url);
        }

        @Override
        public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            Log.d("TAG", "initListener: 请检查网络连接1");
            // The failure layout with its retry button shows until the next page start.
            this.loadFailLayout.setVisibility(View.VISIBLE);
            super.onReceivedError(view, request, error);
        }
    }
}
