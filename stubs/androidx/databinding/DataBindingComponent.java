// Stand-in for AndroidX Data Binding's DataBindingComponent, which no registry here serves.
package androidx.databinding;

public interface DataBindingComponent {
}
