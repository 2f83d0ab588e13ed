/*
 * Binds String items to rows by looking up their NoScrollWebView. The constructor is protected, so
 * only subclasses or classes in this package can create it.
 */
package com.velrarel.zhskt.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velrarel.zhskt.R;
import com.velrarel.zhskt.widget.NoScrollWebView;

public class ClassDesAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    protected ClassDesAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, String content) {
        NoScrollWebView webView = helper.getView(R.id.web_view);
    }
}
