/*
 * Renders study record rows with course title, percent learned and banner. The row at layout
 * position 5 becomes an all-records entry that shows the total from setTotalCount, so 8 becomes
 * "8+".
 */
package com.velrarel.zhskt.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velrarel.zhskt.R;
import com.velrarel.zhskt.app.MyApplication;
import com.velrarel.zhskt.model.entity.StudyRecordBean;
import com.velrarel.zhskt.util.ImageLoader;

import java.util.List;

public class MineRecordAdapter extends BaseQuickAdapter<StudyRecordBean, BaseViewHolder> {


    private int totalCount = 0;

    public MineRecordAdapter(int layoutResId, @Nullable List<StudyRecordBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudyRecordBean item) {
        renderRecord(helper, item);
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    protected void renderRecord(BaseViewHolder helper, StudyRecordBean bean) {
        // This holder is kept out of recycling, so the entry's grey background, hidden progress
        // and visible count never carry over to a course row. The course branch does not reset
        // those views.
        helper.setIsRecyclable(false);
        Context context = MyApplication.getAppContext();
        AppCompatImageView ivImg = helper.getView(R.id.iv_img);
        // The item at position 5 is the "all study records" entry
        if (helper.getLayoutPosition() == 5) {
            ivImg.setBackgroundColor(Color.parseColor("#EEEEEE"));
            TextView tvProgress = helper.getView(R.id.tv_progress);
            TextView tvCount = helper.getView(R.id.tv_count);
            tvProgress.setVisibility(View.GONE);
            tvCount.setVisibility(View.VISIBLE);
            tvCount.setText(totalCount + "+");
            helper.setText(R.id.tv_name, "全部学习记录");
        } else {
            helper.setText(R.id.tv_name, bean.getCourse_title())
                    .setText(R.id.tv_progress, "已学习" + (int) (bean.getPercentage() * 100) + "%");
            ImageLoader.loadBanner(context, bean.getBanner(), ivImg, 2);
        }
    }

}
