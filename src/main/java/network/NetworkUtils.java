/*
 * Plain holder: context is fixed at construction, while bitmap starts null and any caller may
 * overwrite it.
 */
package network;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * The web screen's bridge: it holds the last image that the save job downloaded.
 */
public final class NetworkUtils {
    public final Context context;
    public Bitmap bitmap;

    public NetworkUtils(Context context) {
        this.context = context;
    }
}
