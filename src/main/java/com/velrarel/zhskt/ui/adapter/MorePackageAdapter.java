/*
 * Binds a course package row: the title, the number of included courses, the price text exactly as
 * received, and the banner image.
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

public class MorePackageAdapter extends BaseQuickAdapter<ClassBean, BaseViewHolder> {

    public MorePackageAdapter(int layoutResId, @Nullable List<ClassBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassBean item) {
        renderPackage(helper, item);
    }

    protected void renderPackage(BaseViewHolder helper, ClassBean bean) {
        Context context = MyApplication.getAppContext();
        helper.setText(R.id.tv_name, bean.getTitle())
                .setText(R.id.tv_see_num, "包含" + bean.getCourse_num() + "门课程")
                .setText(R.id.tv_money, bean.getPrice());
        AppCompatImageView ivImg = helper.getView(R.id.iv_img);
        ImageLoader.loadImage(context, bean.getBanner(), ivImg);
    }
}
