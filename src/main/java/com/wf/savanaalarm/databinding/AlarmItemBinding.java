/*
 * Binds the views of the alarm_item layout to typed fields, so callers can reach its hour, minute
 * and AM/PM wheels, the seven day toggles, the action buttons and the two ad-related layouts
 * without searching the view tree. The static viewsWithIds table gives each view id a slot in the
 * array that mapBindings fills. The constructor then casts each slot into its field, with slot 0
 * holding the root scroll view. Every inflate and bind factory ends in the constructor, which
 * needs a root still carrying the "layout/alarm_item_0" tag. No variables or expressions are
 * bound, so the dirty-flag methods only track whether a rebind has been requested.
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
import android.widget.ToggleButton;

import com.wf.savanaalarm.R;

import kankan.wheel.widget.WheelView;

/**
 * Extends ViewDataBinding, which supplies mapBindings, requestRebind and setRootTag, and which
 * calls executeBindings when a requested rebind runs.
 */
public class AlarmItemBinding extends ViewDataBinding {
    /**
     * There are no included layouts, so mapBindings gets null here and finds views only by id and
     * by the root's layout tag.
     */
    @Nullable
    private static final IncludedLayouts includes = null;
    /**
     * Gives each view id in alarm_item its slot in the bindings array. The slots run from 1 to 33,
     * because slot 0 is kept for the root, which is found by its tag and not by id. The 34 passed
     * to mapBindings is the highest slot plus one.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds;
    /**
     * Pending rebind bits. The value is -1 (all dirty) until invalidateAll sets it to 1, and only
     * executeBindings sets it back to 0. Every read and write happens under the instance lock.
     */
    private long dirtyFlags = -1;
    @NonNull
    public final RelativeLayout adMobLayout;
    @NonNull
    public final Button btnAdd;
    @NonNull
    public final Button btnAmPmDown;
    @NonNull
    public final Button btnAmPmUp;
    @NonNull
    public final View btnDivider;
    @NonNull
    public final Button btnFacebook;
    @NonNull
    public final ToggleButton btnFri;
    @NonNull
    public final Button btnHourDown;
    @NonNull
    public final Button btnHourUp;
    @NonNull
    public final Button btnMinuteDown;
    @NonNull
    public final Button btnMinuteUp;
    @NonNull
    public final ToggleButton btnMon;
    @NonNull
    public final ToggleButton btnSat;
    @NonNull
    public final Button btnSound;
    @NonNull
    public final ToggleButton btnSun;
    @NonNull
    public final ToggleButton btnThu;
    @NonNull
    public final ToggleButton btnTue;
    @NonNull
    public final ToggleButton btnWed;
    @NonNull
    public final RelativeLayout facebookLayout;
    @NonNull
    public final ImageView imgAdChoice;
    @NonNull
    public final ImageView imgFacebookIcon;
    @NonNull
    public final ImageView imgFacebookLarge;
    @NonNull
    public final LinearLayout layoutAlarm;
    @NonNull
    public final LinearLayout layoutBtn;
    @NonNull
    public final LinearLayout layoutDay;
    @NonNull
    public final RelativeLayout layoutTime;
    /**
     * Private because only the constructor uses it, to clear the root's layout tag; callers reach
     * the root through getRoot().
     */
    @NonNull
    private final ScrollView rootScrollView;
    @NonNull
    public final RelativeLayout topLayout;
    @NonNull
    public final WheelView txtAmPm;
    @NonNull
    public final TextView txtColon;
    @NonNull
    public final TextView txtFacebookDescription;
    @NonNull
    public final TextView txtFacebookTitle;
    @NonNull
    public final WheelView txtHour;
    @NonNull
    public final WheelView txtMinute;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.topLayout, 1);
        viewsWithIds.put(R.id.layoutTime, 2);
        viewsWithIds.put(R.id.txtHour, 3);
        viewsWithIds.put(R.id.btnHourUp, 4);
        viewsWithIds.put(R.id.btnHourDown, 5);
        viewsWithIds.put(R.id.txtColon, 6);
        viewsWithIds.put(R.id.txtMinute, 7);
        viewsWithIds.put(R.id.btnMinuteUp, 8);
        viewsWithIds.put(R.id.btnMinuteDown, 9);
        viewsWithIds.put(R.id.txtAmPm, 10);
        viewsWithIds.put(R.id.btnAmPmUp, 11);
        viewsWithIds.put(R.id.btnAmPmDown, 12);
        viewsWithIds.put(R.id.layoutDay, 13);
        viewsWithIds.put(R.id.btnSun, 14);
        viewsWithIds.put(R.id.btnMon, 15);
        viewsWithIds.put(R.id.btnTue, 16);
        viewsWithIds.put(R.id.btnWed, 17);
        viewsWithIds.put(R.id.btnThu, 18);
        viewsWithIds.put(R.id.btnFri, 19);
        viewsWithIds.put(R.id.btnSat, 20);
        viewsWithIds.put(R.id.btnDivider, 21);
        viewsWithIds.put(R.id.layoutBtn, 22);
        viewsWithIds.put(R.id.btnSound, 23);
        viewsWithIds.put(R.id.btnAdd, 24);
        viewsWithIds.put(R.id.facebookLayout, 25);
        viewsWithIds.put(R.id.imgFacebookLarge, 26);
        viewsWithIds.put(R.id.imgAdChoice, 27);
        viewsWithIds.put(R.id.imgFacebookIcon, 28);
        viewsWithIds.put(R.id.btnFacebook, 29);
        viewsWithIds.put(R.id.txtFacebookTitle, 30);
        viewsWithIds.put(R.id.txtFacebookDescription, 31);
        viewsWithIds.put(R.id.adMobLayout, 32);
        viewsWithIds.put(R.id.layoutAlarm, 33);
    }

    /**
     * Needs a root whose tag is still "layout/alarm_item_0"; bind checks this before calling here.
     * The 0 passed to super means there are no observable fields to listen to.
     */
    public AlarmItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1;
        // Walks the view tree once and returns 34 slots. Each view whose id is in viewsWithIds
        // lands at its mapped slot (R.id.txtHour at 3, for example), and the tagged root lands at
        // 0. A slot whose id is not in the inflated tree stays null, and the casts below pass that
        // null through.
        Object[] bindings = mapBindings(bindingComponent, root, 34, includes, viewsWithIds);
        // Each cast must match the widget type in the layout; a mismatch throws ClassCastException
        // here, while binding.
        this.adMobLayout = (RelativeLayout) bindings[32];
        this.btnAdd = (Button) bindings[24];
        this.btnAmPmDown = (Button) bindings[12];
        this.btnAmPmUp = (Button) bindings[11];
        this.btnDivider = (View) bindings[21];
        this.btnFacebook = (Button) bindings[29];
        this.btnFri = (ToggleButton) bindings[19];
        this.btnHourDown = (Button) bindings[5];
        this.btnHourUp = (Button) bindings[4];
        this.btnMinuteDown = (Button) bindings[9];
        this.btnMinuteUp = (Button) bindings[8];
        this.btnMon = (ToggleButton) bindings[15];
        this.btnSat = (ToggleButton) bindings[20];
        this.btnSound = (Button) bindings[23];
        this.btnSun = (ToggleButton) bindings[14];
        this.btnThu = (ToggleButton) bindings[18];
        this.btnTue = (ToggleButton) bindings[16];
        this.btnWed = (ToggleButton) bindings[17];
        this.facebookLayout = (RelativeLayout) bindings[25];
        this.imgAdChoice = (ImageView) bindings[27];
        this.imgFacebookIcon = (ImageView) bindings[28];
        this.imgFacebookLarge = (ImageView) bindings[26];
        this.layoutAlarm = (LinearLayout) bindings[33];
        this.layoutBtn = (LinearLayout) bindings[22];
        this.layoutDay = (LinearLayout) bindings[13];
        this.layoutTime = (RelativeLayout) bindings[2];
        this.rootScrollView = (ScrollView) bindings[0];
        // Clears the layout marker once mapping has used it, so a later bind call on this same
        // root fails the tag check.
        this.rootScrollView.setTag(null);
        this.topLayout = (RelativeLayout) bindings[1];
        this.txtAmPm = (WheelView) bindings[10];
        this.txtColon = (TextView) bindings[6];
        this.txtFacebookDescription = (TextView) bindings[31];
        this.txtFacebookTitle = (TextView) bindings[30];
        this.txtHour = (WheelView) bindings[3];
        this.txtMinute = (WheelView) bindings[7];
        // Stores this binding on the root view, so DataBindingUtil.getBinding can return it from
        // that view later.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the single flag bit under the lock, then asks the base class to schedule
     * executeBindings after the lock is released.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Returns true from construction until executeBindings runs after the latest invalidateAll,
     * because only executeBindings sets the flags to 0.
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
     * Accepts any variable id and returns true without storing the value; this binding has no
     * variable fields to hold it.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * Returns false for every change, so no field change ever triggers a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Copies and zeroes the flags under the lock. There are no expressions to apply, so a pass
     * only turns hasPendingBindings back to false.
     */
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    /**
     * Passes the process-wide default DataBindingComponent, which stays null unless one was set.
     */
    @NonNull
    public static AlarmItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil inflates alarm_item against the optional parent and builds the binding for
     * the new root. The parent's layout params apply, and the view is added to the parent only
     * when attachToRoot is true.
     */
    @NonNull
    public static AlarmItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.alarm_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static AlarmItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and without attaching, so the root gets no parent layout params, and
     * then binds through the tag check.
     */
    @NonNull
    public static AlarmItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.alarm_item, null, false), bindingComponent);
    }

    @NonNull
    public static AlarmItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Accepts only a view tagged "layout/alarm_item_0", which marks this layout's root. Any other
     * view, such as a child view or a root already bound (its tag was cleared), throws a
     * RuntimeException that names the tag found.
     */
    @NonNull
    public static AlarmItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if ("layout/alarm_item_0".equals(view.getTag())) {
            return new AlarmItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
