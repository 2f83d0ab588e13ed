/*
 * Looks up the required web view in source and assigns it to the target. unbind nulls its target
 * reference first, so a second unbind throws, then clears the field.
 */
package com.velrarel.zhskt.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import com.velrarel.zhskt.R;
import com.velrarel.zhskt.base.BaseActivity_ViewBinding;

/**
 * Binds the pay web view. There are no click handlers here, so unbind only clears fields.
 */
public class H5PayActivity_ViewBinding extends BaseActivity_ViewBinding {
    private H5PayActivity target;

    @UiThread
    public H5PayActivity_ViewBinding(H5PayActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    }

    @Override
    public void unbind() {
        H5PayActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;

        // The base class clears its own bindings last, after this class's field.
        super.unbind();
    }
}
