/*
 * Holds the bindable text value that subclasses store and push to their views; @Bindable lets the
 * data binding library give it a property id for notifications.
 */
package com.velrarel.zhskt.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class TextBindingBase extends ViewDataBinding {

    @Bindable
    protected String text;

    protected TextBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

}
