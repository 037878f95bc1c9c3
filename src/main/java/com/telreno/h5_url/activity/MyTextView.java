/*
 * Text view that limits how far its text grows with the system font scale. setLimitFontScale turns
 * the limit on, and setText then compares the configuration's scale with it. At or above the
 * limit, setText sets a pixel size scaled back down to the limit.
 */
package com.telreno.h5_url.activity;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import checks.NullChecks;

public final class MyTextView extends AppCompatTextView {

    public float baseTextSize;
    /**
     * Zero or less turns the limit off; it is read on each setText call, so it must be set before
     * the text it should affect.
     */
    public float limitFontScale;

    public final void setLimitFontScale(float limitFontScale) {
        this.limitFontScale = limitFontScale;
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Once the system font scale reaches the limit, the text size is pinned to the limited size.
    @Override
    public final void setText(CharSequence text, TextView.BufferType type) {
        NullChecks.checkParameter(text, "text");
        NullChecks.checkParameter(type, "type");
        // Text equal to what is already shown skips the limiting path and is simply set again.
        if (this.limitFontScale > 0.0f && !TextUtils.equals(text, getText())) {
            super.setText(text, type);
            float fontScale = getResources().getConfiguration().fontScale;
            if (fontScale < this.limitFontScale) {
                return;
            }
            if (this.baseTextSize == 0.0f) {
                // Computed once, from the size at the first limited call. For example, a limit of
                // 1.2, a scale of 1.5 and a size of 30px give 24px, and later calls reuse 24px.
                this.baseTextSize = (this.limitFontScale / fontScale) * getTextSize();
            }
            // Pixels, matching getTextSize.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, this.baseTextSize);
            return;
        }
        super.setText(text, type);
    }
}
