/*
 * Binds each AudioBean to a row of a course's audio list, showing its title, length, a new badge,
 * a free-trial icon, and either its number or a playing indicator. The showType field picks the
 * indicator: 2 loads an animated GIF through Glide and 1 shows a static playing icon. showType 0
 * shows the row number, with a title colour chosen by study_status.
 */
package com.velrarel.zhskt.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velrarel.zhskt.R;
import com.velrarel.zhskt.app.MyApplication;
import com.velrarel.zhskt.model.entity.AudioBean;

import java.util.List;

public class AudioItemAdapter extends BaseQuickAdapter<AudioBean, BaseViewHolder> {

    public AudioItemAdapter(int layoutResId, @Nullable List<AudioBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AudioBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, AudioBean bean) {
        Context context = MyApplication.getAppContext();
        helper.setText(R.id.tv_title, bean.getTitle())
                .setText(R.id.tv_time, bean.getLenght());
        TextView tv_title = helper.getView(R.id.tv_title);
        LinearLayout ll_bg = helper.getView(R.id.ll_bg);
        // The background is reset on each bind, so a recycled row does not keep the colour it had
        // for another bean.
        ll_bg.setBackgroundColor(context.getResources().getColor(R.color.color_white));
        AppCompatImageView iv_new = helper.getView(R.id.iv_new);
        if (bean.getIs_new() == 1) {
            iv_new.setVisibility(View.VISIBLE);
        } else if (bean.getIs_new() == 0) {
            iv_new.setVisibility(View.GONE);
        }
        AppCompatImageView iv_try = helper.getView(R.id.iv_try);
        if (bean.getFree() == 1) {
            iv_try.setVisibility(View.VISIBLE);
            iv_try.setImageResource(R.mipmap.icon_listener);
        } else if (bean.getFree() == 0) {
            iv_try.setVisibility(View.GONE);
        }
        AppCompatImageView iv_gif = helper.getView(R.id.iv_gif);
        TextView tv_num = helper.getView(R.id.tv_num);
        // Both playing states colour the title theme blue and hide the number.
        if (bean.getShowType() == 2) {//加载gif动画
            tv_title.setTextColor(context.getResources().getColor(R.color.theme_blue));
            tv_num.setVisibility(View.GONE);
            iv_gif.setVisibility(View.VISIBLE);
            // Glide loads the GIF resource so it plays as an animation rather than a single frame.
            Glide.with(context).load(R.mipmap.icon_gif_audio).into(iv_gif);
        }
        if (bean.getShowType() == 1) {//显示静态的播放图标
            tv_title.setTextColor(context.getResources().getColor(R.color.theme_blue));
            tv_num.setVisibility(View.GONE);
            iv_gif.setVisibility(View.VISIBLE);
            iv_gif.setImageResource(R.mipmap.icon_blue_listener);
        } else if (bean.getShowType() == 0) {//正常状态显示
            iv_gif.setVisibility(View.GONE);
            tv_num.setVisibility(View.VISIBLE);
            // The number comes from the layout position plus one, so the third row shows "3".
            tv_num.setText((helper.getLayoutPosition() + 1) + "");
            // Status 0 uses the normal black title, while statuses 1 and 2 both use the greyed
            // colour.
            if (bean.getStudy_status() == 0) {
                tv_title.setTextColor(context.getResources().getColor(R.color.theme_black));
            } else if (bean.getStudy_status() == 2) {
                tv_title.setTextColor(context.getResources().getColor(R.color.text_not_select));
            } else if (bean.getStudy_status() == 1) {
                tv_title.setTextColor(context.getResources().getColor(R.color.text_not_select));
            }
        }
    }
}
