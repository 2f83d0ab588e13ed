/*
 * Binds one day cell of a sign-in strip: the week label and date text, a round marker whose
 * background is chosen from the bean's study value, and label colors that depend on is_day. Each
 * cell is styled only from its own bean's two values, and the adapter keeps no state beyond its
 * list.
 */
package com.velrarel.zhskt.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velrarel.zhskt.R;
import com.velrarel.zhskt.app.MyApplication;
import com.velrarel.zhskt.model.entity.DaySignBean;

import java.util.List;

/**
 * description：日签到适配器
 */
public class DaySignAdapter extends BaseQuickAdapter<DaySignBean, BaseViewHolder> {


    public DaySignAdapter(int layoutResId, @Nullable List<DaySignBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DaySignBean item) {
        bindDaySign(helper, item);
    }

    protected void bindDaySign(BaseViewHolder holder, DaySignBean bean) {
        Context context = MyApplication.getAppContext();
        holder.setText(R.id.tv_week, bean.getWeek())
                .setText(R.id.tv_day, bean.getDate());
        final TextView tvWeek = holder.getView(R.id.tv_week);
        final TextView tvDay = holder.getView(R.id.tv_day);
        final AppCompatImageView ivRound = holder.getView(R.id.iv_round);
        // Study values 0, 1 and 2 each pick a marker drawable; any other value sets none, so a
        // reused cell keeps the background it had before.
        if (bean.getStudy() == 0) {
            ivRound.setBackgroundResource(R.drawable.round_white_bg_stroke_black);
        }else if (bean.getStudy() == 1){
            ivRound.setBackgroundResource(R.drawable.round_blue_bg_stroke_blue);
            // The plain drawable is set first and replaced when is_day is 1, so the last call
            // wins; study 0 has no such day variant.
            if (bean.getIs_day() == 1) {
                ivRound.setBackgroundResource(R.drawable.round_blue_bg_stroke_black);
            }
        }else if (bean.getStudy() == 2){
            ivRound.setBackgroundResource(R.drawable.round_red_bg);
            if (bean.getIs_day() == 1) {
                ivRound.setBackgroundResource(R.drawable.round_red_bg_stroke_black);
            }
        }
        // Both labels are themed only when is_day is 1; otherwise they get a fixed hex color, set
        // on every bind so a reused cell does not keep the themed color.
        if (bean.getIs_day() == 1) {
            tvWeek.setTextColor(context.getResources().getColor(R.color.theme_black));
            tvDay.setTextColor(context.getResources().getColor(R.color.theme_black));
        }else{
            tvWeek.setTextColor(Color.parseColor("#C0C4CC"));
            tvDay.setTextColor(Color.parseColor("#C0C4CC"));
        }
    }
}
