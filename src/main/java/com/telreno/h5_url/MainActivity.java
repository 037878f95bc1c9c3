/*
 * Shows the main screen and gives its single button, btn_wv, a ClickListener built with this
 * activity and the code 0. Before that, the constructor fetches the class object through
 * ClassLookup and takes a different route to a simple name depending on whether the class is
 * anonymous, local, an array or a plain class.
 */
package com.telreno.h5_url;

import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import checks.NullChecks;

import app.click.ClickListener;

import com.iwzbz.wzrl.R;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import reflect.ClassLookup;
import reflect.ClassRef;

import text.StringHelpers;

public final class MainActivity extends AppCompatActivity {
    public static final int STABILITY = 0;

    // Resolves the simple name of this class; the result is not used.
    public MainActivity() {
        Class jClass = ClassLookup.classFor(MainActivity.class).jClass;
        NullChecks.checkParameter(jClass, "jClass");
        // Anonymous classes skip all work; local classes strip the name of their enclosing method
        // or constructor, followed by "$", from the simple name.
        if (!jClass.isAnonymousClass()) {
            if (jClass.isLocalClass()) {
                String simpleName = jClass.getSimpleName();
                Method enclosingMethod = jClass.getEnclosingMethod();
                String prefix;
                if (enclosingMethod != null) {
                    prefix = enclosingMethod.getName() + "$";
                } else {
                    Constructor enclosingConstructor = jClass.getEnclosingConstructor();
                    if (enclosingConstructor == null) {
                        // With neither an enclosing method nor an enclosing constructor, the text
                        // after the first '$' is taken. For example, "A$B" gives index 1, which
                        // moves to 2, and the substring is "B". A result of -1 means there is no
                        // '$', so the constructor returns.
                        int index = StringHelpers.indexOf(simpleName, '$', 0, 6);
                        if (index == -1) {
                            return;
                        }
                        index++;
                        NullChecks.checkExpressionValue(simpleName.substring(index, simpleName.length()),
                                "this as java.lang.String\u2026ing(startIndex, endIndex)");
                        return;
                    }
                    prefix = enclosingConstructor.getName() + "$";
                }
                StringHelpers.substringAfter(simpleName, prefix);
            } else {
                // For arrays the component type is used; a non-primitive component returns early,
                // and a primitive one is looked up by its name in ClassRef.simpleNames.
                if (jClass.isArray()) {
                    jClass = jClass.getComponentType();
                    if (!jClass.isPrimitive()) {
                        return;
                    }
                }
                ClassRef.simpleNames.get(jClass.getName());
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        Button button = (Button) findViewById(R.id.btn_wv);
        // If the layout has no btn_wv, onCreate returns without attaching a listener.
        if (button == null) {
            return;
        }
        button.setOnClickListener(new ClickListener(this, 0));
    }
}
