/*
 * Shows each VipBean.CardType as a row with its title and price. Its background reflects the
 * card's check flag, so the calling code changes selection by updating the flags and refreshing
 * the list.
 */
package com.velrarel.zhskt.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velrarel.zhskt.R;
import com.velrarel.zhskt.model.entity.VipBean;

import java.util.List;

/**
 * 会员卡列表
 */
public class VipCardAdapter extends BaseQuickAdapter<VipBean.CardType, BaseViewHolder> {

    public VipCardAdapter(int layoutResId, @Nullable List<VipBean.CardType> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VipBean.CardType item) {
        bindCard(helper, item);
    }

    protected void bindCard(BaseViewHolder helper, VipBean.CardType card) {
        helper.setText(R.id.tv_type, card.getTitle())
                .setText(R.id.tv_price, card.getPrice());

        LinearLayout cardLayout = helper.getView(R.id.ll_card_bg);

        // A checked card gets the blue-stroked background and an unchecked one the gray-stroked
        // one; each bind sets the background again, so a reused row never keeps a stale look.
        if (card.isCheck()) {
            cardLayout.setBackgroundResource(R.drawable.rounded_5_bg_light_blue_stroke_blue);
        } else {
            cardLayout.setBackgroundResource(R.drawable.rounded_5_bg_white_stroke_gray);
        }
    }

}
