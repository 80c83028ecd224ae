/*
 * Holds typed references to the views of the timer_item layout, giving hour, minute and second
 * wheels, start and clear buttons, and an ad area as fields. The static table assigns slots 1 to
 * 19 to view ids, and the constructor has mapBindings fill a 20-slot array from one pass over the
 * tree, then casts each slot into its field. The inflate and bind overloads end in the constructor
 * after DataBindingUtil inflation or a check of the root's layout tag. The dirty-flag word, read
 * and written under the instance lock, is the only state; it tracks whether a rebind is pending,
 * and with nothing bound, a rebind just clears it.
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
import android.widget.TextView;

import com.wf.savanaalarm.R;

import kankan.wheel.widget.WheelView;

public class TimerItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The root view takes slot 0 in mapBindings, so it has no entry here. The slot numbers must
     * agree with the indices the constructor reads, and the array size must stay above the largest
     * one.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.layoutTime, 1);
        sViewsWithIds.put(R.id.imgBg, 2);
        sViewsWithIds.put(R.id.stopwatchLayout, 3);
        sViewsWithIds.put(R.id.txtMinute, 4);
        sViewsWithIds.put(R.id.txtHourColon, 5);
        sViewsWithIds.put(R.id.txtHour, 6);
        sViewsWithIds.put(R.id.txtMinuteColon, 7);
        sViewsWithIds.put(R.id.txtSecond, 8);
        sViewsWithIds.put(R.id.layoutBtn, 9);
        sViewsWithIds.put(R.id.btnClear, 10);
        sViewsWithIds.put(R.id.btnStart, 11);
        sViewsWithIds.put(R.id.facebookLayout, 12);
        sViewsWithIds.put(R.id.imgFacebookLarge, 13);
        sViewsWithIds.put(R.id.imgAdChoice, 14);
        sViewsWithIds.put(R.id.imgFacebookIcon, 15);
        sViewsWithIds.put(R.id.txtFacebookTitle, 16);
        sViewsWithIds.put(R.id.btnFacebook, 17);
        sViewsWithIds.put(R.id.txtFacebookDescription, 18);
        sViewsWithIds.put(R.id.adMobLayout, 19);
    }

    /**
     * All bits are set at first, so a binding counts as pending from construction until
     * executeBindings runs.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    public final RelativeLayout adMobLayout;
    @NonNull
    public final Button btnClear;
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
    public final LinearLayout layoutBtn;
    @NonNull
    public final RelativeLayout layoutTime;
    /**
     * The root RelativeLayout is private; callers reach the root view through the base class
     * rather than through this field.
     */
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull

    public final RelativeLayout stopwatchLayout;
    @NonNull
    public final TextView txtFacebookDescription;
    @NonNull
    public final TextView txtFacebookTitle;

    @NonNull
    public final TextView txtHourColon;

    @NonNull
    public final TextView txtMinuteColon;

    /**
     * The hour, minute and second fields are WheelView widgets, and the constructor's casts throw
     * ClassCastException if the layout uses another type for these ids.
     */
    @NonNull
    public final WheelView txtHour;
    @NonNull

    public final WheelView txtMinute;
    @NonNull
    public final WheelView txtSecond;

    public TimerItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 20 is one more than the top slot, 19, from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        this.adMobLayout = (RelativeLayout) bindings[19];
        this.btnClear = (Button) bindings[10];
        this.btnFacebook = (Button) bindings[17];
        this.btnStart = (Button) bindings[11];
        this.facebookLayout = (RelativeLayout) bindings[12];
        this.imgAdChoice = (ImageView) bindings[14];
        this.imgBg = (ImageView) bindings[2];
        this.imgFacebookIcon = (ImageView) bindings[15];
        this.imgFacebookLarge = (ImageView) bindings[13];
        this.layoutBtn = (LinearLayout) bindings[9];
        this.layoutTime = (RelativeLayout) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Removes the layout tag from the root after mapping, so a later bind on this view fails
        // the tag check.
        this.rootLayout.setTag(null);
        this.stopwatchLayout = (RelativeLayout) bindings[3];
        this.txtFacebookDescription = (TextView) bindings[18];
        this.txtFacebookTitle = (TextView) bindings[16];
        this.txtHour = (WheelView) bindings[6];
        this.txtHourColon = (TextView) bindings[5];
        this.txtMinute = (WheelView) bindings[4];
        this.txtMinuteColon = (TextView) bindings[7];
        this.txtSecond = (WheelView) bindings[8];
        // Stores this binding on the root view so the binding library can look it up from the
        // view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the single flag used here and asks for a rebind, which later reaches
            // executeBindings.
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
        // No variables exist for timer_item; any id is accepted without storing the value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so this always returns false and never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock makes hasPendingBindings report false
        // afterwards; there are no view updates to apply.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static TimerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TimerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates timer_item under the given parent and, if attachToRoot is true,
        // adds it to that parent.
        return DataBindingUtil.<TimerItemBinding>inflate(inflater, R.layout.timer_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static TimerItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TimerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflating without a parent skips the root's XML layout params; bind then checks the tag
        // before constructing.
        return bind(inflater.inflate(R.layout.timer_item, null, false), bindingComponent);
    }
    @NonNull
    public static TimerItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TimerItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null tag or one from another layout, for example stopwatch_item, fails this comparison
        // and throws a RuntimeException that includes the tag it found.
        if (!"layout/timer_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TimerItemBinding(bindingComponent, view);
    }
}
