/*
 * Shows each category title in blue when its check flag is set and in black otherwise, which marks
 * the selected kind. convert delegates to renderKind.
 */
package com.velrarel.zhskt.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velrarel.zhskt.R;
import com.velrarel.zhskt.app.MyApplication;
import com.velrarel.zhskt.model.entity.ClassCateBean;

import java.util.List;

public class MessageKindAdapter extends BaseQuickAdapter<ClassCateBean, BaseViewHolder> {

    public MessageKindAdapter(int layoutResId, @Nullable List<ClassCateBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassCateBean item) {
        renderKind(helper, item);
    }

    protected void renderKind(BaseViewHolder helper, ClassCateBean bean) {
        // Colors are resolved from the application context, not from the adapter's own context.
        Context context = MyApplication.getAppContext();
        helper.setText(R.id.tv_name, bean.getTitle());
        TextView tvName = helper.getView(R.id.tv_name);
        // Both branches set a color because rows are reused. Setting only the selected color would
        // leave a stale blue on other rows.
        if (bean.isCheck()) {
            tvName.setTextColor(context.getResources().getColor(R.color.select_blue));
        } else {
            tvName.setTextColor(context.getResources().getColor(R.color.theme_black));
        }
    }
}
