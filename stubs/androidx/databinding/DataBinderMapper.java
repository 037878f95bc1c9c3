// Stand-in for AndroidX Data Binding's DataBinderMapper, which no registry here serves: the
// mapping from layouts and their tags to bindings that a module provides.
package androidx.databinding;

import android.view.View;

import java.util.List;

public abstract class DataBinderMapper {

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId);

    public abstract int getLayoutId(String tag);

    public abstract String convertBrIdToString(int id);

    /**
     * Abstract here; AndroidX's returns an empty list by default.
     */
    public abstract List<DataBinderMapper> collectDependencies();
}
