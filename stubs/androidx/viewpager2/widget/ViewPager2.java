// Stand-in for AndroidX ViewPager2, which no registry here serves: it shows the adapter's page for
// the current item, moves by setCurrentItem and by a horizontal swipe while user input is enabled,
// and tells the registered callbacks.
package androidx.viewpager2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public final class ViewPager2 extends FrameLayout {
    public static final int ORIENTATION_HORIZONTAL = 0;
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;

    private final List<OnPageChangeCallback> callbacks = new ArrayList<>();
    private RecyclerView.Adapter adapter;
    private int currentItem;
    private boolean userInputEnabled = true;
    private int orientation = ORIENTATION_HORIZONTAL;
    private float downX;

    public abstract static class OnPageChangeCallback {
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        public void onPageSelected(int position) {
        }

        public void onPageScrollStateChanged(int state) {
        }
    }

    public ViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        currentItem = 0;
        showPage();
    }

    public void setUserInputEnabled(boolean enabled) {
        userInputEnabled = enabled;
    }

    public void setOrientation(int orientation) {
        // A vertical value only turns swiping off here, whereas AndroidX swipes vertically.
        this.orientation = orientation;
    }

    public void registerOnPageChangeCallback(OnPageChangeCallback callback) {
        callbacks.add(callback);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * smoothScroll is ignored and the page changes at once, unlike AndroidX, which animates when
     * it is true.
     */
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        int target = Math.max(0, Math.min(item, adapter.getItemCount() - 1));
        if (target == currentItem) {
            return;
        }
        currentItem = target;
        showPage();
        for (OnPageChangeCallback callback : new ArrayList<>(callbacks)) {
            callback.onPageSelected(target);
            callback.onPageScrolled(target, 0f, 0);
        }
    }

    @SuppressWarnings("unchecked")
    private void showPage() {
        removeAllViews();
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        // View type is always 0 and a new holder is made for each page, unlike AndroidX, which
        // asks getItemViewType.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(this, 0);
        adapter.onBindViewHolder(holder, currentItem);
        addView(holder.itemView);
    }

    private void scrollStateChanged(int state) {
        for (OnPageChangeCallback callback : new ArrayList<>(callbacks)) {
            callback.onPageScrollStateChanged(state);
        }
    }

    // A horizontal move past the touch slop turns the page; a tap goes on to the page itself.
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && userInputEnabled
                && orientation == ORIENTATION_HORIZONTAL) {
            float dx = event.getX() - downX;
            if (Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                event.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(event);
                // Goes from dragging straight to idle with no settling state, and sends no
                // onPageScrolled while the finger moves, unlike AndroidX.
                scrollStateChanged(SCROLL_STATE_DRAGGING);
                setCurrentItem(dx < 0 ? currentItem + 1 : currentItem - 1, true);
                scrollStateChanged(SCROLL_STATE_IDLE);
                return true;
            }
        }
        return super.dispatchTouchEvent(event);
    }
}
