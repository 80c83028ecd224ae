// Stand-in for the kankan wheel widget (android-wheel), which no registry serves: the members this app calls.
// Shows the visible rows around the current item, wraps when cyclic, and a vertical drag moves one item per row.
package kankan.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.WheelViewAdapter;

/**
 * Extends LinearLayout and shows rows as adapter child views, while the library's WheelView is a
 * plain View that lays out and draws its item views on its own canvas.
 */
public class WheelView extends LinearLayout {
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private WheelViewAdapter viewAdapter;
    private int currentItem;
    private int visibleItems = 5;
    private boolean cyclic;
    private float lastTouchY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        viewAdapter = adapter;
        showItems();
    }

    public void setCyclic(boolean isCyclic) {
        cyclic = isCyclic;
        showItems();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        showItems();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
        if (count == 0)
            return;
        if (index < 0 || index >= count) {
            if (!cyclic)
                return;
            index = (index % count + count) % count;
        }
        if (index == currentItem)
            return;
        int old = currentItem;
        currentItem = index;
        for (OnWheelChangedListener listener : changingListeners)
            listener.onChanged(this, old, currentItem);
        showItems();
    }

    // the current item in the middle row; rows outside a non-cyclic list stay blank
    private void showItems() {
        View[] old = new View[getChildCount()];
        for (int i = 0; i < old.length; i++)
            old[i] = getChildAt(i);
        removeAllViews();
        int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
        if (count == 0)
            return;
        int first = currentItem - (visibleItems - 1) / 2;
        for (int i = 0; i < visibleItems; i++) {
            int index = first + i;
            boolean inList = index >= 0 && index < count;
            View item = viewAdapter.getItem(inList ? index : (index % count + count) % count, i < old.length ? old[i] : null, this);
            item.setVisibility(inList || cyclic ? VISIBLE : INVISIBLE);
            addView(item);
        }
    }

    /**
     * Dragging changes the item in whole-row jumps, with none of the scrolling animation, fling or
     * snapping that the library's wheel has.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastTouchY = event.getY();
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && getChildCount() > 0) {
            int rowHeight = getHeight() / getChildCount();
            int rows = rowHeight == 0 ? 0 : (int) ((event.getY() - lastTouchY) / rowHeight);
            if (rows != 0) {
                lastTouchY += rows * rowHeight;
                setCurrentItem(currentItem - rows);
            }
        }
        return true;
    }
}
