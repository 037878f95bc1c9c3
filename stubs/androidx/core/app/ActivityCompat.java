// Stand-in for AndroidX Core's ActivityCompat, which no registry here serves: the called member,
// handed to the platform.
package androidx.core.app;

import android.app.Activity;

public final class ActivityCompat {

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // Needs API 23; AndroidX falls back below it.
        activity.requestPermissions(permissions, requestCode);
    }
}
