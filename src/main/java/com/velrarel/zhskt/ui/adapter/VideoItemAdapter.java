/*
 * Binds a lesson row in a chapter's list in one of two layouts. Lessons with a non-zero live state
 * fill ll_live with title, time text, a coloured state badge and a new tag. Other lessons fill
 * ll_course with title, length, new and free-trial tags and a playing indicator. chapterIndex is
 * set once in the constructor and is combined with the row's layout position to form the lesson
 * number. Flags such as is_new and free only handle 0 and 1; other values keep the recycled view's
 * visibility.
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
import com.velrarel.zhskt.model.entity.VideoBean;

import java.util.List;

public class VideoItemAdapter extends BaseQuickAdapter<VideoBean,BaseViewHolder> {

    /**
     * Zero-based chapter index, used only for the number label.
     */
    private int chapterIndex;

    public VideoItemAdapter(int layoutResId, @Nullable List<VideoBean> data,int chapterIndex) {
        super(layoutResId, data);
        this.chapterIndex = chapterIndex;
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoBean item) {
        bindVideoItem(helper,item);
    }

    protected void bindVideoItem(BaseViewHolder helper, VideoBean video) {

        LinearLayout llCourse = helper.getView(R.id.ll_course);
        LinearLayout llLive = helper.getView(R.id.ll_live);
        if(video.getLive_state() != 0){
            helper.setText(R.id.tv_title,video.getTitle())
              .setText(R.id.tv_live_time,video.getTimeText());
            llCourse.setVisibility(View.GONE);
            llLive.setVisibility(View.VISIBLE);
            TextView tvLiveStats = helper.getView(R.id.tv_live_state);
            // Live states 1, 2 and 3 pick the is_a_live, be_live and live_playback strings with
            // green, blue and orange badges. Other non-zero states keep the previous badge.
            if(video.getLive_state() == 1){
                helper.setText(R.id.tv_live_state,R.string.is_a_live);
                tvLiveStats.setBackgroundResource(R.drawable.round_9dp_live_green);
            }else if(video.getLive_state() == 2){
                helper.setText(R.id.tv_live_state,R.string.be_live);
                tvLiveStats.setBackgroundResource(R.drawable.round_9dp_live_blue);
            }else if(video.getLive_state() == 3){
                helper.setText(R.id.tv_live_state,R.string.live_playback);
                tvLiveStats.setBackgroundResource(R.drawable.round_9dp_live_orange);
            }

            AppCompatImageView ivNew = helper.getView(R.id.iv_live_new);
            if(video.getIs_new() == 1){
                ivNew.setVisibility(View.VISIBLE);
            }else if(video.getIs_new() == 0){
                ivNew.setVisibility(View.GONE);
            }
        }else{
            llCourse.setVisibility(View.VISIBLE);
            llLive.setVisibility(View.GONE);

            Context context = MyApplication.getAppContext();
            TextView tvTitle = helper.getView(R.id.tv_title);
            helper.setText(R.id.tv_title,video.getTitle())
              .setText(R.id.tv_time,video.getLenght());

            AppCompatImageView ivNew = helper.getView(R.id.iv_new);
            if(video.getIs_new() == 1){
                ivNew.setVisibility(View.VISIBLE);
            }else if(video.getIs_new() == 0){
                ivNew.setVisibility(View.GONE);
            }
            AppCompatImageView ivTry = helper.getView(R.id.iv_try);
            // free 1 shows the trial tag and 0 hides it.
            if(video.getFree() == 1){
                ivTry.setVisibility(View.VISIBLE);
            }else if(video.getFree() == 0){
                ivTry.setVisibility(View.GONE);
            }

            AppCompatImageView ivGif = helper.getView(R.id.iv_gif);
            TextView tvNum = helper.getView(R.id.tv_num);
            LinearLayout llBg = helper.getView(R.id.ll_bg);
            // showType 2 shows the audio GIF loaded through Glide, and showType 1 shows a static
            // listening icon. Both colour the title in the theme blue and hide the number.
            if(video.getShowType() == 2){
              tvTitle.setTextColor(context.getResources().getColor(R.color.theme_blue));
              tvNum.setVisibility(View.GONE);
              ivGif.setVisibility(View.VISIBLE);
              Glide.with(context).load(R.mipmap.icon_gif_audio).into(ivGif);
            }
            if(video.getShowType() == 1){
                tvTitle.setTextColor(context.getResources().getColor(R.color.theme_blue));
                tvNum.setVisibility(View.GONE);
                ivGif.setVisibility(View.VISIBLE);
                ivGif.setImageResource(R.mipmap.icon_blue_listener);
            }
            else if(video.getShowType() == 0){
                ivGif.setVisibility(View.GONE);
                tvNum.setVisibility(View.VISIBLE);
                llBg.setBackgroundColor(context.getResources().getColor(R.color.theme_gray));
                tvNum.setText((chapterIndex+1)+"."+(helper.getLayoutPosition()+1));
                if(video.getStudy_status() == 0){
                    tvTitle.setTextColor(context.getResources().getColor(R.color.theme_black));
                }else if(video.getStudy_status() == 2){
                    tvTitle.setTextColor(context.getResources().getColor(R.color.text_not_select));
                }
            }
        }


    }
}
