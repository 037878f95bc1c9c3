// Stand-in for AndroidX Data Binding's ViewDataBinding, which no registry here serves: a binding
// that holds its root view.
package androidx.databinding;

import android.view.View;

public abstract class ViewDataBinding {
    private final View root;

    /**
     * Ignores the component and field count, unlike AndroidX.
     */
    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }
}
