// Stand-in for AndroidX RecyclerView, which no registry here serves: only the adapter and view
// holder types that ViewPager2 pages are made from.
package androidx.recyclerview.widget;

import android.view.View;
import android.view.ViewGroup;

public class RecyclerView {

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            // Accepts null, unlike AndroidX, which throws IllegalArgumentException for a null
            // itemView.
            this.itemView = itemView;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();
    }
}
