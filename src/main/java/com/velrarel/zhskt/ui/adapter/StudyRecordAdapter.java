/*
 * Binds study-history rows: time, title, description and a percentage label, a cover image, a type
 * icon, a progress bar sized after layout, an optional checkbox and click targets. getPercentage
 * is read as a fraction between 0 and 1, both for the label and for the bar width. Checkbox
 * changes go out through StudyRecordCheckListener with the holder's current adapter position, so
 * setListener has to be called before the user can toggle a box.
 */
package com.velrarel.zhskt.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velrarel.zhskt.R;
import com.velrarel.zhskt.app.MyApplication;
import com.velrarel.zhskt.model.entity.StudyRecordBean;
import com.velrarel.zhskt.util.ImageLoader;

import java.util.List;

public class StudyRecordAdapter extends BaseQuickAdapter<StudyRecordBean,BaseViewHolder> {

    public StudyRecordAdapter(int layoutResId, @Nullable List<StudyRecordBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudyRecordBean item) {
        bindStudyRecord(helper,item);
    }

    protected void bindStudyRecord(BaseViewHolder holder, StudyRecordBean study) {
        Context context = MyApplication.getAppContext();
        // The percentage is a fraction, and the int cast truncates it: 0.456 × 100 = 45.6, which
        // shows as 已学习45%.
        holder.setText(R.id.tv_time, study.getUpdate_time())
          .setText(R.id.tv_title, study.getCourse_title())
          .setText(R.id.tv_name, study.getDesc())
          .setText(R.id.tv_percent, "已学习"+(int)(study.getPercentage() * 100)+"%");

        AppCompatImageView ivImg = holder.getView(R.id.iv_img);
        AppCompatImageView ivType = holder.getView(R.id.iv_type);
        RelativeLayout flayout = holder.getView(R.id.rl_bg);
        TextView bgView = holder.getView(R.id.bg);
        ImageLoader.loadCover(context, study.getBanner(), ivImg);

        // Goods type 1 shows the play icon and 2 the audio icon; other types keep the recycled
        // icon.
        if(study.getGoods_type() == 1){
            ivType.setImageResource(R.mipmap.icon_blue_play);
        }else if(study.getGoods_type() == 2){
            ivType.setImageResource(R.mipmap.icon_audio);
        }
        // rl_bg has no width until it is laid out, so the bar is sized once after layout.
        flayout.post(() -> {
            updateProgressBar(flayout,bgView,study);
        });

        RelativeLayout rlCb = holder.getView(R.id.rl_cb);
        AppCompatCheckBox checkBox = holder.getView(R.id.checkbox);
        // The listener of the row's last item is dropped first, so setting the state is not reported.
        checkBox.setOnCheckedChangeListener(null);
        // checkType 0 hides the checkbox area, 1 shows it unchecked, and 2 shows it checked.
        if (study.getCheckType() == 0) {
            rlCb.setVisibility(View.GONE);
        } else if (study.getCheckType() == 1) {
            rlCb.setVisibility(View.VISIBLE);
            checkBox.setChecked(false);
        } else if (study.getCheckType() == 2) {
            rlCb.setVisibility(View.VISIBLE);
            checkBox.setChecked(true);
        }
        checkBox.setOnCheckedChangeListener((compoundButton, aBoolean) ->
            onCheckChanged(holder, compoundButton, aBoolean));

        // right and content both go to the child-click listener, and content also to the
        // long-click listener; the host tells them apart by view id.
        holder.addOnClickListener(R.id.right).addOnClickListener(R.id.content);
        holder.addOnLongClickListener(R.id.content);
    }
    /**
     * Sets the bar's width to the parent width times the fraction, so 300 px at 0.25 gives 75 px.
     * A parent that has not been laid out yet has width 0.
     */
    private static void updateProgressBar(RelativeLayout flayout,TextView progress,StudyRecordBean model) {
        int flayoutWidth = flayout.getWidth(); //父View的宽
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) progress.getLayoutParams();
        lp.width = (int) (flayoutWidth * model.getPercentage());
        progress.setLayoutParams(lp);
    }

    /**
     * Reads getAdapterPosition at toggle time instead of using a captured index, so the reported
     * position follows inserts and removals made after binding.
     */
    private void onCheckChanged(BaseViewHolder holder, CompoundButton compoundButton, boolean isChecked) {
        listener.onItemChecked(holder.getAdapterPosition(),isChecked);
    }

    private StudyRecordCheckListener listener;

    public void setListener(StudyRecordCheckListener listener) {
        this.listener = listener;
    }

    public interface StudyRecordCheckListener {
        void onItemChecked(int pos, boolean checked);
    }

}
