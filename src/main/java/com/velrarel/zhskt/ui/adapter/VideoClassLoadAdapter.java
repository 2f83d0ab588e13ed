/*
 * Binds lesson rows in a download list: a chapter.lesson number, title, length and size, a
 * circular progress bar, a state icon that also decides whether the row may swipe left, and a
 * selection checkbox. hasDownload 2 shows only the full size and hides the progress circle. States
 * 1, 3 and 4 show the circle with different icons. Checkbox toggles go to VideoClassCheckListener
 * with the holder's adapter position, so setListener must be called first.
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
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;
import com.velrarel.zhskt.R;
import com.velrarel.zhskt.app.MyApplication;
import com.velrarel.zhskt.model.entity.VideoBean;
import com.velrarel.zhskt.util.AnalyticsUtils;
import com.velrarel.zhskt.widget.CircularProgressBar;

import java.util.List;

public class VideoClassLoadAdapter extends BaseQuickAdapter<VideoBean,BaseViewHolder> {

    public VideoClassLoadAdapter(int layoutResId, @Nullable List<VideoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoBean item) {
        bindVideoClass(helper,item);
    }

    protected void bindVideoClass(BaseViewHolder holder, VideoBean video) {
        Context context = MyApplication.getAppContext();

        // Both positions are zero-based, so parent 0 and own 2 display as 1.3. tv_size starts as
        // /120M so that it follows the downloaded amount in tv_seek.
        holder.setText(R.id.tv_num,video.getParentPosition()+1+"."+(video.getOwnPosition()+1))
          .setText(R.id.tv_title,video.getTitle())
          .setText(R.id.tv_time,video.getLenght())
          .setText(R.id.tv_size,"/"+video.getSize()+"M");

        CircularProgressBar progressBar = holder.getView(R.id.progress_bar);
        // Progress is a percentage out of 100, and the size calculation below assumes the same
        // scale.
        progressBar.setMax(100);
        progressBar.setBackgroundColor(context.getResources().getColor(R.color.circle_bg_gray));
        progressBar.setPrimaryColor(context.getResources().getColor(R.color.theme_blue));
        progressBar.setProgress(video.getProgress());


        TextView sizeText = holder.getView(R.id.tv_seek);
        // State 2 shows only the total size and hides tv_seek. Otherwise tv_seek shows the part
        // done: size 120 at progress 25 gives formatSize(30.0) followed by M. getSize must parse
        // as a number here.
        if(video.getHasDownload() == 2){
            holder.setText(R.id.tv_size,video.getSize()+"M");
            sizeText.setVisibility(View.GONE);
        }else{
            sizeText.setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_seek,AnalyticsUtils.formatSize(Double.parseDouble(video.getSize()) * (video.getProgress() / 100.0))+"M");
        }

        holder.addOnClickListener(R.id.right).addOnClickListener(R.id.content);

        EasySwipeMenuLayout swipeMenuLayout = holder.getView(R.id.swipe);
        RelativeLayout rlCircle = holder.getView(R.id.rl_circle);
        AppCompatImageView ivState = holder.getView(R.id.iv_state);
        // Left swipe is turned off only for state 1; states 2, 3 and 4 allow it. Other values keep
        // both the circle and the swipe setting of the recycled row.
        if(video.getHasDownload() == 2){
            rlCircle.setVisibility(View.GONE);
            swipeMenuLayout.setCanLeftSwipe(true);
        }else if(video.getHasDownload() == 1){
            rlCircle.setVisibility(View.VISIBLE);
            ivState.setImageResource(R.mipmap.icon_download_blue);
            swipeMenuLayout.setCanLeftSwipe(false);
        }else if(video.getHasDownload() == 3){
            rlCircle.setVisibility(View.VISIBLE);
            ivState.setImageResource(R.mipmap.icon_blue_wait);
            swipeMenuLayout.setCanLeftSwipe(true);
        }else if(video.getHasDownload() == 4){
            rlCircle.setVisibility(View.VISIBLE);
            ivState.setImageResource(R.mipmap.icon_pause_transport);
            swipeMenuLayout.setCanLeftSwipe(true);
        }



        RelativeLayout rlCb = holder.getView(R.id.rl_cb);
        AppCompatCheckBox checkBox = holder.getView(R.id.checkbox);


        // checkType 0 hides the checkbox area, 1 shows it unchecked, and 2 shows it checked.
        if (video.getCheckType() == 0) {
            rlCb.setVisibility(View.GONE);
        } else if (video.getCheckType() == 1) {
            rlCb.setVisibility(View.VISIBLE);
            checkBox.setChecked(false);
        } else if (video.getCheckType() == 2) {
            rlCb.setVisibility(View.VISIBLE);
            checkBox.setChecked(true);
        }
        checkBox.setOnCheckedChangeListener((compoundButton, aBoolean) ->
            onCheckChanged(holder, compoundButton, aBoolean));
    }

    /**
     * Reports the holder's current adapter position and the new checked state to the listener
     * given to setListener.
     */
    private void onCheckChanged(BaseViewHolder holder, CompoundButton compoundButton, boolean isChecked) {
        listener.onItemChecked(holder.getAdapterPosition(),isChecked);
    }

    private VideoClassCheckListener listener;

    public void setListener(VideoClassCheckListener listener) {
        this.listener = listener;
    }

    public interface VideoClassCheckListener {
        void onItemChecked(int pos, boolean checked);
    }

}
