/*
 * Binds course cards: title, learner count, price text, banner and a video or audio icon. The
 * showType given to the constructor decides for every row how the learner count is computed, and
 * the price is normalised so a numeric price gains a yen sign and a zero price shows the free
 * label.
 */
package com.velrarel.zhskt.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velrarel.zhskt.R;
import com.velrarel.zhskt.app.MyApplication;
import com.velrarel.zhskt.model.entity.ClassBean;
import com.velrarel.zhskt.util.ImageLoader;

import java.util.List;

/**
 * description：精品课Adapter
 */
public class GoodClassAdapter extends BaseQuickAdapter<ClassBean, BaseViewHolder> {

    private int mode = 0;
    /**
     * Fixed at construction; 101 sums virtual amount and study count, and any other value shows
     * getUsers instead.
     */
    private int showType;
    public GoodClassAdapter(int layoutResId, @Nullable List<ClassBean> data, int showType) {
        super(layoutResId, data);
        this.showType = showType;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassBean item) {
        bindGoodClass(helper, item);
    }


    protected void bindGoodClass(BaseViewHolder holder, ClassBean bean) {
        Context context = MyApplication.getAppContext();
        // With showType 101 and no virtual amount, the learners are the study count alone.
        int virtualAmount = bean.getVirtual_amount() == null ? 0 : bean.getVirtual_amount();
        holder.setText(R.id.tv_name, bean.getTitle())
                .setText(R.id.tv_see_num, showType == 101 ? (virtualAmount + bean.getStudy_count() + "人在学") : (bean.getUsers() + "人在学"));
        final TextView tvMoney = holder.getView(R.id.tv_money);
        // A price already holding either yen sign or the free label is shown as is; anything else
        // must parse as a number or parseDouble throws. For example "0.00" parses to 0 and shows
        // the free label, while "99" shows ¥99.
        if (bean.getPrice().contains("￥") || bean.getPrice().contains("¥") || bean.getPrice().contains("免费")){
            tvMoney.setText(bean.getPrice());
        }else {
            tvMoney.setText(Double.parseDouble(bean.getPrice()) == 0 ? "免费" : ("¥" + bean.getPrice()));
        }
        final AppCompatImageView ivImg = holder.getView(R.id.iv_img);
        ImageLoader.loadImage(context, bean.getBanner(), ivImg);
        final AppCompatImageView ivPlayType = holder.getView(R.id.iv_play_type);
        //根据getGoods_type 1视频 2音频，设置ivPlayType图片显示
        if (bean.getGoods_type() == 1) {
            ivPlayType.setImageResource(R.mipmap.icon_blue_play);
        }else if (bean.getGoods_type() == 2) {
            ivPlayType.setImageResource(R.mipmap.icon_audio);
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
