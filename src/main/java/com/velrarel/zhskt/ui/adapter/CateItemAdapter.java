/*
 * Binds each ClassCateBean to a row showing its category name, coloured select blue when the
 * bean's check flag is set and theme black otherwise.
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

public class CateItemAdapter extends BaseQuickAdapter<ClassCateBean, BaseViewHolder> {

    public CateItemAdapter(int layoutResId, @Nullable List<ClassCateBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassCateBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, ClassCateBean bean) {
        Context context = MyApplication.getAppContext();
        helper.setText(R.id.tv_name, bean.getCate_name());
        TextView tv_name = helper.getView(R.id.tv_name);
        // Both branches set a colour, so a recycled row never keeps the colour of the category it
        // showed before.
        if (bean.isCheck()) {
            tv_name.setTextColor(context.getResources().getColor(R.color.select_blue));
        } else {
            tv_name.setTextColor(context.getResources().getColor(R.color.theme_black));
        }
    }
}
