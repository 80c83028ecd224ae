/*
 * Binds the views of the alarm_list_item layout to typed fields: the on/off toggle, the hour,
 * minute and AM/PM text views, the seven day toggles, a close button and a song row. It takes the
 * same path as the other bindings shown here. viewsWithIds gives each id a slot, mapBindings fills
 * a 20-slot array with the root at slot 0, and the constructor casts each slot into its field. The
 * factories reach the constructor only through a root tagged "layout/alarm_list_item_0". Nothing
 * is bound by expression, so the dirty flag only records whether a rebind is pending.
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
import android.widget.ToggleButton;

import com.wf.savanaalarm.R;

/**
 * Unlike the alarm_item binding, the time parts here are plain TextViews and not wheels.
 */
public class AlarmListItemBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts includes = null;
    /**
     * Slots 1 to 19 for the row's views; the size 20 passed to mapBindings is the highest slot
     * plus one, with slot 0 kept for the root.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds;
    /**
     * Set to -1 at creation and to 1 by invalidateAll; executeBindings is the only place that sets
     * it back to 0.
     */
    private long dirtyFlags = -1;
    @NonNull
    public final Button btnClose;
    @NonNull
    public final View btnDivider;
    @NonNull
    public final ToggleButton btnFri;
    @NonNull
    public final ToggleButton btnMon;
    @NonNull
    public final ToggleButton btnSat;
    @NonNull
    public final ToggleButton btnSun;
    @NonNull
    public final ToggleButton btnThu;
    @NonNull
    public final ToggleButton btnTue;
    @NonNull
    public final ToggleButton btnWed;
    @NonNull
    public final ImageView imgSong;
    @NonNull
    public final LinearLayout layoutDay;
    @NonNull
    public final RelativeLayout layoutTime;
    /**
     * Held only so the constructor can clear the root's layout tag; the root is otherwise reached
     * through getRoot().
     */
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final ToggleButton onoffBtn;
    @NonNull
    public final RelativeLayout songLayout;
    @NonNull
    public final TextView txtAmPm;
    @NonNull
    public final TextView txtColon;
    @NonNull
    public final TextView txtHour;
    @NonNull
    public final TextView txtMinute;
    @NonNull
    public final TextView txtSong;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.layoutTime, 1);
        viewsWithIds.put(R.id.onoffBtn, 2);
        viewsWithIds.put(R.id.txtHour, 3);
        viewsWithIds.put(R.id.txtColon, 4);
        viewsWithIds.put(R.id.txtMinute, 5);
        viewsWithIds.put(R.id.txtAmPm, 6);
        viewsWithIds.put(R.id.btnClose, 7);
        viewsWithIds.put(R.id.layoutDay, 8);
        viewsWithIds.put(R.id.btnSun, 9);
        viewsWithIds.put(R.id.btnMon, 10);
        viewsWithIds.put(R.id.btnTue, 11);
        viewsWithIds.put(R.id.btnWed, 12);
        viewsWithIds.put(R.id.btnThu, 13);
        viewsWithIds.put(R.id.btnFri, 14);
        viewsWithIds.put(R.id.btnSat, 15);
        viewsWithIds.put(R.id.btnDivider, 16);
        viewsWithIds.put(R.id.songLayout, 17);
        viewsWithIds.put(R.id.imgSong, 18);
        viewsWithIds.put(R.id.txtSong, 19);
    }

    public AlarmListItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1;
        // For example, R.id.onoffBtn maps to slot 2, so bindings[2] becomes onoffBtn below. An id
        // missing from the inflated row leaves its slot null.
        Object[] bindings = mapBindings(bindingComponent, root, 20, includes, viewsWithIds);
        this.btnClose = (Button) bindings[7];
        this.btnDivider = (View) bindings[16];
        this.btnFri = (ToggleButton) bindings[14];
        this.btnMon = (ToggleButton) bindings[10];
        this.btnSat = (ToggleButton) bindings[15];
        this.btnSun = (ToggleButton) bindings[9];
        this.btnThu = (ToggleButton) bindings[13];
        this.btnTue = (ToggleButton) bindings[11];
        this.btnWed = (ToggleButton) bindings[12];
        this.imgSong = (ImageView) bindings[18];
        this.layoutDay = (LinearLayout) bindings[8];
        this.layoutTime = (RelativeLayout) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Removes the layout marker after mapping, so a second bind on this root fails the tag
        // check.
        this.rootLayout.setTag(null);
        this.onoffBtn = (ToggleButton) bindings[2];
        this.songLayout = (RelativeLayout) bindings[17];
        this.txtAmPm = (TextView) bindings[6];
        this.txtColon = (TextView) bindings[4];
        this.txtHour = (TextView) bindings[3];
        this.txtMinute = (TextView) bindings[5];
        this.txtSong = (TextView) bindings[19];
        // Attaches this binding to the root so DataBindingUtil.getBinding can find it from the
        // view.
        setRootTag(root);
        // Sets the flag to 1 and schedules the first executeBindings pass.
        invalidateAll();
    }

    /**
     * The flag is written under the lock, and requestRebind is called after the lock is released.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Stays true until executeBindings has cleared the flag after the latest invalidateAll.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Returns true for any id and stores nothing.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Takes and zeroes the flags under the lock; with nothing bound, this only ends the pending
     * state.
     */
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static AlarmListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates against the optional parent, so its layout params apply; the row is added to it
     * only when attachToRoot is true.
     */
    @NonNull
    public static AlarmListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.alarm_list_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static AlarmListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With no parent, the inflated row has no parent layout params before the tag check in bind.
     */
    @NonNull
    public static AlarmListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.alarm_list_item, null, false), bindingComponent);
    }

    @NonNull
    public static AlarmListItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Throws a RuntimeException showing the tag found for any view not tagged
     * "layout/alarm_list_item_0", including a root whose tag was cleared by an earlier bind.
     */
    @NonNull
    public static AlarmListItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if ("layout/alarm_list_item_0".equals(view.getTag())) {
            return new AlarmListItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
