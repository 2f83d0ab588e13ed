/*
 * Abstract data binding base that only forwards the component, root view and observed-field count
 * to ViewDataBinding; subclasses supply all binding logic.
 */
package com.velrarel.zhskt.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class ViewBindingBase extends ViewDataBinding {

    protected ViewBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

}
