/*
 * Base for screens that lock portrait orientation and control the font scale their resources use.
 * attachBaseContext sets the base context's font scale to 1.0. getResources checks again on every
 * call, and whenever the current configuration's scale differs from fontScale it builds a
 * configuration context with the matching scale. GuidActivity and WebActivity both extend this
 * class.
 */
package com.telreno.h5_url.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import checks.NullChecks;

public class BaseActivity extends AppCompatActivity {

    /**
     * Target font scale that getResources enforces; it defaults to 1.0.
     */
    public float fontScale = 1.0f;

    // Ignores the system font scale for the base context.
    @Override
    public final void attachBaseContext(Context base) {
        Log.d("TAG", "getResources: 你哪来2");
        NullChecks.checkNotNull(base);
        // The configuration from the base resources is changed in place before it is used to
        // create the new context.
        Configuration configuration = base.getResources().getConfiguration();
        configuration.fontScale = 1.0f;
        super.attachBaseContext(base.createConfigurationContext(configuration));
    }

    @Override
    public final Resources getResources() {
        Resources resources = super.getResources();
        Log.d("TAG", "getResources: 你哪来1");
        NullChecks.checkExpressionValue(resources, "resources");
        float scale = this.fontScale;
        Configuration configuration = resources.getConfiguration();
        // For example, with a system scale of 1.3 and fontScale of 1.0, a new configuration
        // context is created on this call and its resources are returned instead of the activity's
        // own.
        if (configuration.fontScale != scale) {
            configuration.fontScale = scale;
            Context configurationContext = createConfigurationContext(configuration);
            Resources scaledResources = configurationContext.getResources();
            return scaledResources;
        }
        return resources;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
