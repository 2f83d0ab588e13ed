/*
 * Binds one points-history entry per row: title and time as text, and the signed amount colored by
 * its sign. convert hands each item to renderDetail, which a subclass can override.
 */
package com.velrarel.zhskt.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velrarel.zhskt.R;
import com.velrarel.zhskt.app.MyApplication;
import com.velrarel.zhskt.model.entity.IntegralBean;

import java.util.List;

public class IntegralDetailAdapter extends BaseQuickAdapter<IntegralBean.IntegralDetail, BaseViewHolder> {

    public IntegralDetailAdapter(int layoutResId, @Nullable List<IntegralBean.IntegralDetail> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IntegralBean.IntegralDetail item) {
        renderDetail(helper, item);
    }

    protected void renderDetail(BaseViewHolder helper, IntegralBean.IntegralDetail detail) {
        helper.setText(R.id.tv_title, detail.getConfig_name())
                .setText(R.id.tv_time, detail.getCreate_time());
        TextView tvNum = helper.getView(R.id.tv_num);
        // Negative amounts already carry their minus sign, so -20 shows as "-20" in black. Zero
        // and positive amounts get an explicit plus, so 0 shows "+0" and 15 shows "+15" in blue.
        // Joining the number with a string keeps TextView.setText from reading the int as a
        // resource id.
        if (detail.getIntegral() < 0) {
            tvNum.setTextColor(MyApplication.getAppContext().getResources().getColor(R.color.theme_black));
            tvNum.setText(detail.getIntegral() + "");
        } else {
            tvNum.setTextColor(MyApplication.getAppContext().getResources().getColor(R.color.select_blue));
            tvNum.setText("+" + detail.getIntegral());
        }
    }
}
