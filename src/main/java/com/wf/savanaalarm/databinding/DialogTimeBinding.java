/*
 * Binds the dialog_time layout's views to typed fields: a title, three CustomWheelView pickers for
 * hour, minute and AM/PM, and cancel and done buttons. mapBindings fills a 10-slot array using
 * viewsWithIds, and the constructor casts each slot into its field. The factories reach the
 * constructor only for a root tagged "layout/dialog_time_0". No variables or expressions are
 * bound, so dirtyFlags only tracks whether a rebind is pending.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wf.savanaalarm.R;
import com.wf.savanaalarm.WheelView.CustomWheelView;

public class DialogTimeBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts includes = null;
    /**
     * Slots 1 to 9 for the dialog's views, with slot 0 taken by the root; that is why mapBindings
     * gets the size 10.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds;
    @NonNull
    public final Button btnCancel;
    @NonNull
    public final Button btnDone;
    @NonNull
    public final LinearLayout layoutBtn;
    @NonNull
    public final RelativeLayout layoutTime;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final CustomWheelView txtAmPm;
    @NonNull
    public final CustomWheelView txtHour;
    @NonNull
    public final CustomWheelView txtMinute;
    @NonNull
    public final TextView txtTitle;
    /**
     * Bound at slot 2 as a plain View, so no widget-specific cast is made for it.
     */
    @NonNull
    public final View view;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.txtTitle, 1);
        viewsWithIds.put(R.id.view, 2);
        viewsWithIds.put(R.id.layoutTime, 3);
        viewsWithIds.put(R.id.txtHour, 4);
        viewsWithIds.put(R.id.txtMinute, 5);
        viewsWithIds.put(R.id.txtAmPm, 6);
        viewsWithIds.put(R.id.layoutBtn, 7);
        viewsWithIds.put(R.id.btnCancel, 8);
        viewsWithIds.put(R.id.btnDone, 9);
    }

    public DialogTimeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // dirtyFlags is declared further down, but its initializer has already run at this point:
        // Java runs field initializers right after super() returns. This line sets the same -1
        // again.
        this.dirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 10, includes, viewsWithIds);
        this.btnCancel = (Button) bindings[8];
        this.btnDone = (Button) bindings[9];
        this.layoutBtn = (LinearLayout) bindings[7];
        this.layoutTime = (RelativeLayout) bindings[3];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the layout marker once mapping is done, so a later bind call on this root is
        // rejected.
        this.rootLayout.setTag(null);
        this.txtAmPm = (CustomWheelView) bindings[6];
        this.txtHour = (CustomWheelView) bindings[4];
        this.txtMinute = (CustomWheelView) bindings[5];
        this.txtTitle = (TextView) bindings[1];
        this.view = (View) bindings[2];
        // Stores the binding on the root so DataBindingUtil.getBinding can return it from the
        // view.
        setRootTag(root);
        // Sets the flag to 1 and schedules the first executeBindings pass.
        invalidateAll();
    }

    /**
     * Declared after the constructor but set before the constructor body runs. invalidateAll,
     * hasPendingBindings and executeBindings read and write it, each under the instance lock.
     */
    private long dirtyFlags = -1;

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * The flag is read under the lock, and false is returned after the lock is released. The
     * result is true only while a rebind asked for by invalidateAll has not yet run.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true for any id and keeps nothing.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    @NonNull
    public static DialogTimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates against the optional parent so its layout params apply; the view is attached only
     * when attachToRoot is true.
     */
    @NonNull
    public static DialogTimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<DialogTimeBinding>inflate(inflater, R.layout.dialog_time, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DialogTimeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and without attaching, then goes through the tag check in bind.
     */
    @NonNull
    public static DialogTimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.dialog_time, null, false), bindingComponent);
    }
    @NonNull
    public static DialogTimeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Rejects any view not tagged "layout/dialog_time_0" before constructing and throws a
     * RuntimeException that shows the tag found. A root already bound has a cleared tag and fails
     * here.
     */
    @NonNull
    public static DialogTimeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/dialog_time_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogTimeBinding(bindingComponent, view);
    }

}
