/*
 * Robolectric tests of saving a web image on long press. A local HTTP server serves a real PNG
 * from the app's resources, and each test puts a hit-test result on the web view's shadow and
 * calls the listener the screen set. It then polls the main looper until the save job's toast, log
 * line or permission request appears.
 */
package app.photo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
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
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Set;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SavePhotoTest {
    private HttpServer server;
    private WebActivity activity;

    @Before
    public void serveImage() throws Exception {
        // A real picture, so the download decodes into a bitmap.
        byte[] image = Files.readAllBytes(Paths.get("src/main/res/drawable/guid_1.png"));
        // Port 0 lets the system pick a free port, which serverUrl reads back. A backlog of 0
        // means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Only this path has a handler, so any other path gets the server's 404.
        server.createContext("/photo.png", exchange -> {
            exchange.sendResponseHeaders(200, image.length);
            exchange.getResponseBody().write(image);
            exchange.close();
        });
        server.start();
        activity = Robolectric.buildActivity(WebActivity.class).setup().get();
    }

    @After
    public void stopServer() {
        // Stops at once, without waiting for open exchanges.
        server.stop(0);
    }

    @Test
    public void longPressOnAnImageSavesItToPictures() {
        // Granting the permission first means the save runs instead of the permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // true comes back at once, while the download and save go on in a coroutine.
        assertTrue(longPressImage(serverUrl("/photo.png")));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("二维码已成功保存到相册！", ShadowToast.getTextOfLatestToast());
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "wzrl").listFiles();
        assertEquals(1, saved.length);
        // The name is wzrl_ followed by digits and .png, and the file is not empty.
        assertTrue(saved[0].getName().matches("wzrl_\\d+\\.png") && saved[0].length() > 0);
        // The saved file's path, and only that path, was handed to the media scanner.
        assertEquals(Set.of(saved[0].getAbsolutePath()), ShadowMediaScannerConnection.getSavedPaths());
    }

    @Test
    public void aFailedDownloadSavesNothing() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // A path with no handler, and a data URL. Both must end in the log line that reports a
        // null bitmap.
        for (String url : new String[]{serverUrl("/missing.png"), "data:image/png;base64,iVBORw0KGgo="}) {
            // Cleared for each URL, so the wait below matches only this round's log.
            ShadowLog.clear();
            assertTrue(longPressImage(url));
            waitFor(() -> ShadowLog.getLogsForTag("WebActivity").stream().anyMatch(log -> log.msg.equals("savePhoto: 拿到BitMap；null")));
        }
        assertNull(ShadowToast.getTextOfLatestToast());
        // Neither failure shows a toast or creates the folder.
        assertFalse(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "wzrl").exists());
    }

    @Test
    public void withoutThePermissionItIsAskedFor() {
        assertTrue(longPressImage(serverUrl("/photo.png")));
        ShadowActivity shadow = shadowOf(activity);
        waitFor(() -> shadow.getLastRequestedPermission() != null);
        // 200 is the request code that onRequestPermissionsResult answers, as the last test shows.
        assertEquals(200, shadow.getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, shadow.getLastRequestedPermission().requestedPermissions);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void otherLongPressesAreNotTaken() {
        // A link hit rather than an image, so the listener returns false.
        shadowOf(activity.webView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, "https://calendar.example/day"));
        assertFalse(longPress());
    }

    @Test
    public void permissionResultsOfRequest200AreAnswered() {
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE};
        // 0 and -1 are PackageManager.PERMISSION_GRANTED and PERMISSION_DENIED.
        activity.onRequestPermissionsResult(200, permissions, new int[]{0});
        assertEquals("授权成功，再长按一次保存图片！", ShadowToast.getTextOfLatestToast());
        activity.onRequestPermissionsResult(200, permissions, new int[]{-1});
        assertEquals("授权被拒，存储失败！", ShadowToast.getTextOfLatestToast());
        // An empty result array, as when the request is interrupted, also counts as refused and
        // shows a third toast.
        activity.onRequestPermissionsResult(200, permissions, new int[0]);
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals("授权被拒，存储失败！", ShadowToast.getTextOfLatestToast());
        // Another request code is ignored, so the count stays at 3.
        activity.onRequestPermissionsResult(201, permissions, new int[]{0});
        assertEquals(3, ShadowToast.shownToastCount());
    }

    private String serverUrl(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private boolean longPressImage(String url) {
        shadowOf(activity.webView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, url));
        return longPress();
    }

    // WebView hands a long press to its engine, which calls back the listener that the screen set.
    private boolean longPress() {
        return shadowOf(activity.webView).getOnLongClickListener().onLongClick(activity.webView);
    }

    private static void waitFor(BooleanSupplier condition) {
        // Up to 200 rounds with a 25 ms sleep each, about 5 s in all. Each round runs the main
        // looper's queued work, where the coroutine resumes, and the sleep gives background
        // threads time to progress.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Fails the test if the condition never held in time.
        assertTrue(condition.getAsBoolean());
    }
}
