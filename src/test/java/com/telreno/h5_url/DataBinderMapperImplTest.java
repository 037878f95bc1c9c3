/*
 * Tests of the data binding mapper. They check that the activity_web layout maps to its binding
 * class, that layout tags and BR ids resolve to the expected values, and how wrong, missing and
 * unknown tags are handled.
 */
package com.telreno.h5_url;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.iwzbz.wzrl.R;
import com.telreno.h5_url.databinding.ActivityWebBindingImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperImplTest {
    private final DataBinderMapperImpl mapper = new DataBinderMapperImpl();

    @Test
    public void activityWebMapsToItsBinding() {
        // Inflated without a parent, so root is the layout's own root view.
        View root = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.activity_web, null);
        ViewDataBinding binding = mapper.getDataBinder(null, root, R.layout.activity_web);
        assertTrue(binding instanceof ActivityWebBindingImpl);
        assertSame(root, binding.getRoot());
        // Layout tags map to layout ids, and an unknown tag gives 0.
        assertEquals(R.layout.activity_web, mapper.getLayoutId("layout/activity_web_0"));
        assertEquals(0, mapper.getLayoutId("layout/activity_main_0"));
        // BR id 0 is "_all" and id 1 is "info".
        assertEquals("_all", mapper.convertBrIdToString(0));
        assertEquals("info", mapper.convertBrIdToString(1));
        // The first dependency is the library's base-adapters mapper.
        assertTrue(mapper.collectDependencies().get(0) instanceof androidx.databinding.library.baseAdapters.DataBinderMapperImpl);
    }

    @Test
    public void wrongOrMissingTagsThrowAndUnknownLayoutsGiveNull() {
        View view = new View(RuntimeEnvironment.getApplication());
        view.setTag("layout/activity_main_0");
        // A tag for a layout other than the one requested throws IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> mapper.getDataBinder(null, view, R.layout.activity_web));
        // For a layout the mapper does not know, the result is null whatever the tag.
        assertNull(mapper.getDataBinder(null, view, R.layout.activity_main));
        view.setTag(null);
        // A view with no tag cannot be bound and throws.
        assertThrows(RuntimeException.class, () -> mapper.getDataBinder(null, view, R.layout.activity_web));
    }
}
