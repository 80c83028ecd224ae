/*
 * Holds typed references to the views of the stopwatch_item layout, so callers reach them as
 * fields instead of looking each one up. A static table pairs each view resource id with a slot
 * number. The constructor lets mapBindings walk the inflated tree once, fill a 22-slot array, and
 * copy each slot into its field. The inflate overloads create the view and lead to the
 * constructor, either through DataBindingUtil or through bind, which first checks the root's
 * layout tag. One dirty-flag word, guarded by the instance lock, is shared by invalidateAll,
 * hasPendingBindings and executeBindings; no variables or expressions are bound, so a rebind only
 * clears that word.
 */
package com.wf.savanaalarm.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.wf.savanaalarm.R;

import kankan.wheel.widget.WheelView;

public class StopwatchItemBinding extends ViewDataBinding {
    /**
     * There are no included layouts, so mapBindings receives null for that table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is absent because mapBindings puts the root view there. Slots 1 to 21 must match the
     * indices read in the constructor, so a new view needs an entry here, a larger array size and
     * a matching read.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.layoutTime, 1);
        sViewsWithIds.put(R.id.imgBg, 2);
        sViewsWithIds.put(R.id.stopwatchLayout, 3);
        sViewsWithIds.put(R.id.txtSecond, 4);
        sViewsWithIds.put(R.id.txtMinuteColon, 5);
        sViewsWithIds.put(R.id.txtMinute, 6);
        sViewsWithIds.put(R.id.txtSeondColon, 7);
        sViewsWithIds.put(R.id.txtMSecond, 8);
        sViewsWithIds.put(R.id.btnDivider, 9);
        sViewsWithIds.put(R.id.layoutBtn, 10);
        sViewsWithIds.put(R.id.btnClear, 11);
        sViewsWithIds.put(R.id.btnStart, 12);
        sViewsWithIds.put(R.id.facebookLayout, 13);
        sViewsWithIds.put(R.id.imgFacebookLarge, 14);
        sViewsWithIds.put(R.id.imgAdChoice, 15);
        sViewsWithIds.put(R.id.imgFacebookIcon, 16);
        sViewsWithIds.put(R.id.txtFacebookTitle, 17);
        sViewsWithIds.put(R.id.btnFacebook, 18);
        sViewsWithIds.put(R.id.txtFacebookDescription, 19);
        sViewsWithIds.put(R.id.adMobLayout, 20);
        sViewsWithIds.put(R.id.layoutRecord, 21);
    }

    /**
     * Starts at -1, with all 64 bits set, so hasPendingBindings reports true even before the
     * constructor's invalidateAll sets it to 1.
     */
    private long mDirtyFlags = -1L;
    @NonNull

    public final RelativeLayout adMobLayout;
    @NonNull
    public final Button btnClear;
    @NonNull
    public final View btnDivider;
    @NonNull
    public final Button btnFacebook;
    @NonNull
    public final Button btnStart;
    @NonNull
    public final RelativeLayout facebookLayout;
    @NonNull
    public final ImageView imgAdChoice;
    @NonNull
    public final ImageView imgBg;
    @NonNull
    public final ImageView imgFacebookIcon;
    @NonNull
    public final ImageView imgFacebookLarge;
    @NonNull
    public final RelativeLayout layoutTime;
    @NonNull

    public final LinearLayout layoutBtn, layoutRecord;


    @NonNull
    public final RelativeLayout stopwatchLayout;
    @NonNull

    public final TextView txtFacebookDescription;
    @NonNull
    public final TextView txtFacebookTitle;
    @NonNull
    public final TextView txtMinuteColon;
    @NonNull
    public final TextView txtSeondColon;
    /**
     * The three wheel fields are WheelView widgets, so the layout must declare these ids as
     * WheelView or the casts in the constructor throw ClassCastException.
     */
    @NonNull
    public final WheelView txtMSecond;
    @NonNull
    public final WheelView txtMinute;
    @NonNull
    public final WheelView txtSecond;
    @NonNull
    private final ScrollView rootScrollView;

    public StopwatchItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 22 must exceed the highest slot number, 21, or slot 21 would fall outside the
        // array.
        final Object[] bindings = mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds);
        this.adMobLayout = (RelativeLayout) bindings[20];
        this.btnClear = (Button) bindings[11];
        this.btnDivider = (View) bindings[9];
        this.btnFacebook = (Button) bindings[18];
        this.btnStart = (Button) bindings[12];
        this.facebookLayout = (RelativeLayout) bindings[13];
        this.imgAdChoice = (ImageView) bindings[15];
        this.imgBg = (ImageView) bindings[2];
        this.imgFacebookIcon = (ImageView) bindings[16];
        this.imgFacebookLarge = (ImageView) bindings[14];
        this.layoutBtn = (LinearLayout) bindings[10];
        this.layoutRecord = (LinearLayout) bindings[21];
        this.layoutTime = (RelativeLayout) bindings[1];
        this.rootScrollView = (ScrollView) bindings[0];
        // Clears the root's layout tag once mapping is done. Because bind compares that tag, a
        // second bind call on the same view then throws.
        this.rootScrollView.setTag(null);
        this.stopwatchLayout = (RelativeLayout) bindings[3];
        this.txtFacebookDescription = (TextView) bindings[19];
        this.txtFacebookTitle = (TextView) bindings[17];
        this.txtMSecond = (WheelView) bindings[8];
        this.txtMinute = (WheelView) bindings[6];
        this.txtMinuteColon = (TextView) bindings[5];
        this.txtSecond = (WheelView) bindings[4];
        this.txtSeondColon = (TextView) bindings[7];
        // Attaches this binding to the root view, so the binding library can find it from that
        // view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag this binding uses; setting it marks everything stale, and
            // requestRebind schedules executeBindings.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so the id and value are ignored and every call returns
        // true.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never causes a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and zeroes the flags under the lock; with no expressions to evaluate, the only
        // effect is that hasPendingBindings returns false until the next invalidateAll.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static StopwatchItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static StopwatchItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The parent supplies layout params for the inflated root; when attachToRoot is true, the
        // root is also added to it.
        return DataBindingUtil.<StopwatchItemBinding>inflate(inflater, R.layout.stopwatch_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static StopwatchItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static StopwatchItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's XML layout params are not applied, and then goes
        // through the tag check in bind.
        return bind(inflater.inflate(R.layout.stopwatch_item, null, false), bindingComponent);
    }
    @NonNull
    public static StopwatchItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static StopwatchItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Calling equals on the literal keeps a null tag from causing NullPointerException; a null
        // tag or another layout's tag, such as one from timer_item, ends in this RuntimeException
        // instead.
        if (!"layout/stopwatch_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new StopwatchItemBinding(bindingComponent, view);
    }
}
