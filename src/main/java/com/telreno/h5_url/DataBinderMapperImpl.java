/*
 * Maps data binding layout resources and root view tags to generated binding classes for a single
 * layout, activity_web. layoutIds turns a resource id into a local index (1), LayoutIds turns a
 * root view tag back into a resource id, and BrNames turns binding variable ids into names.
 * getDataBinder checks the index first and then the view tag before it builds an
 * ActivityWebBindingImpl. collectDependencies adds the base adapters mapper so that its bindings
 * are consulted as well.
 */
package com.telreno.h5_url;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.iwzbz.wzrl.R;
import com.telreno.h5_url.databinding.ActivityWebBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Maps a resource id to a local index. SparseIntArray.get returns 0 for an unknown id, and
     * getDataBinder treats that 0 as a layout this mapper does not handle.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(1);

    public static final class BrNames {
        public static final SparseArray<String> brNames = new SparseArray<>(2);

        static {
            brNames.put(0, "_all");
            // Index 0 is the "_all" entry and index 1 is the info variable, so
            // convertBrIdToString(1) returns "info" and any other id returns null.
            brNames.put(1, "info");
        }
    }

    public static final class LayoutIds {
        public static final HashMap<String, Integer> layoutTags = new HashMap<>(1);

        static {
            // The key is the tag data binding sets on the root view of activity_web, and
            // getLayoutId resolves it back to R.layout.activity_web.
            layoutTags.put("layout/activity_web_0", Integer.valueOf(R.layout.activity_web));
        }
    }

    static {
        layoutIds.put(R.layout.activity_web, 1);
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> dependencies = new ArrayList<>(1);
        dependencies.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return dependencies;
    }

    @Override
    public final String convertBrIdToString(int brId) {
        return BrNames.brNames.get(brId);
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view, int layoutId) {
        // For example, a layout from another module gives 0, so null is returned and other mappers
        // can try it.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId <= 0) {
            return null;
        }
        Object tag = view.getTag();
        // A tagged root is required for a known layout; a tag other than "layout/activity_web_0"
        // throws IllegalArgumentException and no tag at all throws RuntimeException.
        if (tag != null) {
            if (localizedLayoutId == 1) {
                if ("layout/activity_web_0".equals(tag)) {
                    return new ActivityWebBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_web is invalid. Received: " + tag);
            }
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] views, int layoutId) {
        // Returns null when there are no views, when the layout is unknown, or when the first view
        // has a tag; it throws only when the first view of a known layout has no tag.
        if (views == null || views.length == 0 || layoutIds.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public final int getLayoutId(String tag) {
        Integer id;
        // A null or unknown tag gives 0, the value callers use for "no layout".
        if (tag == null || (id = LayoutIds.layoutTags.get(tag)) == null) {
            return 0;
        }
        return id.intValue();
    }
}
