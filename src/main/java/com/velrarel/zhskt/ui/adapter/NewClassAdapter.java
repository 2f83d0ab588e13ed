/*
 * Binds new course rows with title, learner count, raw price text and banner, plus an icon chosen
 * by goods type.
 */
package com.velrarel.zhskt.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velrarel.zhskt.R;
import com.velrarel.zhskt.app.MyApplication;
import com.velrarel.zhskt.model.entity.ClassBean;
import com.velrarel.zhskt.util.ImageLoader;

import java.util.List;

public class NewClassAdapter extends BaseQuickAdapter<ClassBean, BaseViewHolder> {

    public NewClassAdapter(int layoutResId, @Nullable List<ClassBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassBean item) {
        renderNewClass(helper, item);
    }

    protected void renderNewClass(BaseViewHolder helper, ClassBean bean) {
        Context context = MyApplication.getAppContext();
        helper.setText(R.id.tv_name, bean.getTitle())
                .setText(R.id.tv_see_num, (bean.getVirtual_amount() + bean.getStudy_count()) + "人在学")
                .setText(R.id.tv_money, bean.getPrice());
        AppCompatImageView ivImg = helper.getView(R.id.iv_img);
        ImageLoader.loadImage(context, bean.getBanner(), ivImg);
        AppCompatImageView ivPlayType = helper.getView(R.id.iv_play_type);
        // Type 1 gets the play icon and type 2 the audio icon. Any other type keeps the icon the
        // reused view already had.
        if (bean.getGoods_type() == 1) {
            ivPlayType.setImageResource(R.mipmap.icon_blue_play);
        } else if (bean.getGoods_type() == 2) {
            ivPlayType.setImageResource(R.mipmap.icon_audio);
        }
    }
}
