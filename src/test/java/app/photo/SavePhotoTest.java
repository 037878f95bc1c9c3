package app.photo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpServer;
import com.telreno.h5_url.activity.WebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SavePhotoTest {
    /**
     * The device's media provider, as far as the media scanner calls it: it notes each call.
     */
    public static final class MediaProvider extends ContentProvider {
        static final List<String> calls = new CopyOnWriteArrayList<>();

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            calls.add(arg);
            return null;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    private HttpServer server;
    private WebActivity activity;

    @Before
    public void serveImage() throws Exception {
        byte[] image = Files.readAllBytes(Paths.get("src/main/res/drawable/guid_1.png"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/photo.png", exchange -> {
            exchange.sendResponseHeaders(200, image.length);
            exchange.getResponseBody().write(image);
            exchange.close();
        });
        server.start();
        MediaProvider.calls.clear();
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        activity = Robolectric.buildActivity(WebActivity.class).setup().get();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void longPressOnAnImageSavesItToPictures() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        assertTrue(longPressImage());
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("二维码已成功保存到相册！", ShadowToast.getTextOfLatestToast());
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "wzrl").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("wzrl_\\d+\\.png") && saved[0].length() > 0);
        waitFor(() -> !MediaProvider.calls.isEmpty());
        assertTrue(MediaProvider.calls.get(0).endsWith(saved[0].getName()));
    }

    @Test
    public void withoutThePermissionItIsAskedFor() {
        assertTrue(longPressImage());
        ShadowActivity shadow = shadowOf(activity);
        waitFor(() -> shadow.getLastRequestedPermission() != null);
        assertEquals(200, shadow.getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, shadow.getLastRequestedPermission().requestedPermissions);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void otherLongPressesAreNotTaken() {
        shadowOf(activity.webView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, "https://calendar.example/day"));
        assertFalse(longPress());
    }

    @Test
    public void permissionResultsOfRequest200AreAnswered() {
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE};
        activity.onRequestPermissionsResult(200, permissions, new int[]{0});
        assertEquals("授权成功，再长按一次保存图片！", ShadowToast.getTextOfLatestToast());
        activity.onRequestPermissionsResult(200, permissions, new int[]{-1});
        assertEquals("授权被拒，存储失败！", ShadowToast.getTextOfLatestToast());
        activity.onRequestPermissionsResult(200, permissions, new int[0]);
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals("授权被拒，存储失败！", ShadowToast.getTextOfLatestToast());
        activity.onRequestPermissionsResult(201, permissions, new int[]{0});
        assertEquals(3, ShadowToast.shownToastCount());
    }

    private boolean longPressImage() {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/photo.png";
        shadowOf(activity.webView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, url));
        return longPress();
    }

    // WebView hands a long press to its engine, which calls back the listener that the screen set.
    private boolean longPress() {
        return shadowOf(activity.webView).getOnLongClickListener().onLongClick(activity.webView);
    }

    private static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }
}
