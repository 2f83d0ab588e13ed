/*
 * Renders live course rows with title, learner count, price label and banner. A live-state badge
 * shows the course's live status through its text, its color and a time line. convert passes each
 * item to renderClass.
 */
package com.velrarel.zhskt.ui.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velrarel.zhskt.R;
import com.velrarel.zhskt.model.entity.ClassBean;
import com.velrarel.zhskt.util.ImageLoader;

import java.util.List;

public class LiveClassAdapter extends BaseQuickAdapter<ClassBean, BaseViewHolder> {

    private int type;

    public LiveClassAdapter(int layoutResId, @Nullable List<ClassBean> data, int type) {
        super(layoutResId, data);
        this.type = type;

    }

    @Override
    protected void convert(BaseViewHolder helper, ClassBean item) {
        renderClass(helper, item);
    }


    protected void renderClass(BaseViewHolder helper, ClassBean bean) {

        helper.setText(R.id.tv_name, bean.getTitle())
                .setText(R.id.tv_see_num, bean.getJoin() + "人在学");
        TextView tvMoney = helper.getView(R.id.tv_money);
        // Prices that already carry a yuan sign, half-width or full-width, or the 免费 label are
        // shown unchanged.
        if (bean.getPrice().contains("￥") || bean.getPrice().contains("¥") || bean.getPrice().contains("免费")) {
            tvMoney.setText(bean.getPrice());
        } else {
            // Any other price must be numeric. "0" or "0.00" shows as 免费 and "99" shows as "¥99".
            // Any other text makes Double.parseDouble throw NumberFormatException.
            tvMoney.setText(Double.parseDouble(bean.getPrice()) == 0 ? "免费" : "¥" + bean.getPrice());
        }
        AppCompatImageView ivImg = helper.getView(R.id.iv_img);
        ImageLoader.loadImage(mContext, bean.getBanner(), ivImg);
        AppCompatImageView ivPlayType = helper.getView(R.id.iv_play_type);
        ivPlayType.setImageResource(R.mipmap.icon_live);
        TextView tvLiveState = helper.getView(R.id.tv_live_state);
        // The badge views are made visible on every bind because the holder may come from a
        // recycled row.
        tvLiveState.setVisibility(View.VISIBLE);
        LinearLayout llLiveState = helper.getView(R.id.ll_live_state);
        llLiveState.setVisibility(View.VISIBLE);
        // Statuses 1, 2 and 3 each pick a label string and a colored badge background, and each
        // fills tv_live_time with the three time fields joined without separators. Any other
        // status keeps whatever label and background the reused view last had.
        if (bean.getLive_status() == 1) {
            helper.setText(R.id.tv_live_state, R.string.is_a_live)
                    .setText(R.id.tv_live_time, bean.getS_time_title() + bean.getE_time_title() + bean.getS_title());
            tvLiveState.setBackgroundResource(R.drawable.round_9dp_live_green);

        } else if (bean.getLive_status() == 2) {
            helper.setText(R.id.tv_live_state, R.string.be_live)
                    .setText(R.id.tv_live_time, bean.getS_time_title() + bean.getE_time_title() + bean.getS_title())
                    .setText(R.id.tv_see_num, "");
            tvLiveState.setBackgroundResource(R.drawable.round_9dp_live_blue);
        } else if (bean.getLive_status() == 3) {
            helper.setText(R.id.tv_live_state, R.string.live_playback)
                    .setText(R.id.tv_live_time, bean.getS_time_title() + bean.getE_time_title() + bean.getS_title());
            tvLiveState.setBackgroundResource(R.drawable.round_9dp_live_orange);
        }
    }

}
