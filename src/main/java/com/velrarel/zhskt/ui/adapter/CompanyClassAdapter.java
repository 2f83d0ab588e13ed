/*
 * Binds each ClassBean to a company course card with a title, price, cover image and an icon for
 * the goods type. Taps on the learn button go to the adapter's child click listener.
 */
package com.velrarel.zhskt.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velrarel.zhskt.R;
import com.velrarel.zhskt.app.MyApplication;
import com.velrarel.zhskt.model.entity.ClassBean;
import com.velrarel.zhskt.util.ImageLoader;

import java.util.List;

public class CompanyClassAdapter extends BaseQuickAdapter<ClassBean, BaseViewHolder> {

    public CompanyClassAdapter(int layoutResId, @Nullable List<ClassBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, ClassBean bean) {
        // A price that parses to zero shows 免费 (free); otherwise the card shows ¥ plus the raw
        // string. So "0.00" gives 免费 and "19.9" gives ¥19.9. A price that is not numeric makes
        // parseDouble throw.
        helper.setText(R.id.tv_name, bean.getTitle())
                .setText(R.id.tv_money, Double.parseDouble(bean.getPrice()) == 0 ? "免费" : "¥" + bean.getPrice());
        Context context = MyApplication.getAppContext();
        AppCompatImageView iv = helper.getView(R.id.iv_img);
        ImageLoader.loadCover(context, bean.getBanner(), iv);
        AppCompatImageView iv_play_type = helper.getView(R.id.iv_play_type);
        // goods_type 1 shows the video play icon and 2 the audio icon.
        if (bean.getGoods_type() == 1) {
            iv_play_type.setImageResource(R.mipmap.icon_blue_play);
        } else if (bean.getGoods_type() == 2) {
            iv_play_type.setImageResource(R.mipmap.icon_audio);
        }
        TextView textView = helper.getView(R.id.tv_order_price);
        // The order price line is hidden for every card in this list.
        textView.setVisibility(View.GONE);
        helper.addOnClickListener(R.id.tv_learn);
    }
}
