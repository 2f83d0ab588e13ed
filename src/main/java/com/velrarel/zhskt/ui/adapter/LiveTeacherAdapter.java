/*
 * Binds a lecturer's name, description and head image into each row, and hides the description
 * line when it is empty. convert delegates to renderTeacher so a subclass can change the binding.
 */
package com.velrarel.zhskt.ui.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velrarel.zhskt.R;
import com.velrarel.zhskt.model.entity.TeacherBean;
import com.velrarel.zhskt.util.ImageLoader;

import java.util.List;

/**
 * Lecturer list of a live class.
 */
public class LiveTeacherAdapter extends BaseQuickAdapter<TeacherBean, BaseViewHolder> {

    public LiveTeacherAdapter(int layoutResId, @Nullable List<TeacherBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeacherBean item) {
        renderTeacher(helper, item);
    }

    protected void renderTeacher(BaseViewHolder helper, TeacherBean bean) {
        helper.setText(R.id.tv_name, bean.getUsername())
                .setText(R.id.tv_des, bean.getRemarks());
        AppCompatImageView ivHead = helper.getView(R.id.iv_head);
        // The face URL and the target view are handed to ImageLoader.loadHead, with no check on
        // the URL made here.
        ImageLoader.loadHead(mContext, bean.getFace(), ivHead);
        TextView tvDes = helper.getView(R.id.tv_des);
        // TextUtils.isEmpty also treats null as empty, so a missing remark hides the line too.
        // Both branches set visibility, so a recycled row that was hidden shows again.
        if (TextUtils.isEmpty(bean.getRemarks())) {
            tvDes.setVisibility(View.GONE);
        } else {
            tvDes.setVisibility(View.VISIBLE);
        }
    }
}
