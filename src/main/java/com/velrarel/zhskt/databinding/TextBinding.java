/*
 * Binds a RelativeLayout holding one TextView to a nullable string. setText, or setVariable with
 * id 5, stores the value in the inherited field, sets dirty bit 0x1, notifies observers and
 * requests a rebind; invalidateAll sets bit 0x2 instead. executeBindings takes and clears the
 * flags under the instance lock. It then writes the stored string to the TextView when either bit
 * was set, and a null string is applied as it is.
 */
package com.velrarel.zhskt.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class TextBinding extends TextBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    private static final SparseIntArray VIEW_ID_MAP = null;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final TextView textView;
    private long mDirtyFlags = -1;

    public TextBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 is the root layout and 1 the TextView, both located by tag since no id map
        // is given.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, INCLUDES, VIEW_ID_MAP));
    }

    private TextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textView = (TextView) bindings[1];
        this.textView.setTag(null);
        setRootTag(root);
        // Sets bit 0x2 so the first executeBindings pushes the text, still null, into the
        // TextView.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        if (5 == variableId) {
            setText((String) variable);
        } else {
            // Ids other than 5 are rejected with false and leave the binding unchanged.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void setText(@Nullable String str) {
        this.text = str;
        synchronized (this) {
            // Or-ing keeps a pending 0x2 full rebind; both bits are cleared together in
            // executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and zeroing the flags inside one lock means a bit set by a later setText
            // survives for the next pass instead of being cleared unseen.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String textString = this.text;
        // Example: after construction the flags are 0x2, and 0x2 & 0x3 is nonzero, so the TextView
        // receives the current text; a pass with neither bit set writes nothing.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.textView, textString);
        }
    }
}
