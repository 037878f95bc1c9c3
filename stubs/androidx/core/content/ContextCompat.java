// Stand-in for AndroidX Core's ContextCompat, which no registry here serves: the called members,
// handed to the platform.
package androidx.core.content;

import android.content.Context;
import android.os.Process;

public final class ContextCompat {

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    public static int getColor(Context context, int id) {
        // Needs API 23; AndroidX uses Resources.getColor below it.
        return context.getColor(id);
    }
}
