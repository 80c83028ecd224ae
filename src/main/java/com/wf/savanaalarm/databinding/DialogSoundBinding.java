/*
 * Binds the dialog_sound layout, which has no data variables and only exposes the list view. bind
 * checks the root tag, the constructor finds the views and marks everything dirty, and
 * executeBindings only clears those flags.
 */
package com.wf.savanaalarm.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.wf.savanaalarm.R;

public class DialogSoundBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    @NonNull
    public final ListView listView;
    @NonNull
    private final RelativeLayout rootLayout;

    static {
        viewsWithIds = new SparseIntArray();
        // Gives listView slot 1 of the array that mapBindings fills; the tagged root takes slot 0,
        // hence the size 2 passed in the constructor.
        viewsWithIds.put(R.id.listView, 1);
    }

    public DialogSoundBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 2, includes, viewsWithIds);
        this.listView = (ListView) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Removes the layout tag from the root before setRootTag attaches this binding to it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private long dirtyFlags = -1;

    public void invalidateAll() {
        synchronized (this) {
            // One flag bit covers the whole layout; requestRebind then schedules executeBindings.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        // Takes and clears the flags under the lock; with nothing to bind, ending the pending
        // state is its only effect.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    @NonNull
    public static DialogSoundBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null or different tag throws, with the found tag in the message.
        if (!"layout/dialog_sound_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogSoundBinding(bindingComponent, view);
    }

}
