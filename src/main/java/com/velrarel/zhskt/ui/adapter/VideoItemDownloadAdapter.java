/*
 * Binds one lesson row inside a chapter's download list: title, length, a chapter.lesson number,
 * size in M, and a state icon chosen by hasDownload. VideoDownloadAdapter creates one of these for
 * each chapter row and passes the chapter's layout position as chapterIndex.
 */
package com.velrarel.zhskt.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velrarel.zhskt.R;
import com.velrarel.zhskt.app.MyApplication;
import com.velrarel.zhskt.model.entity.VideoBean;

import java.util.List;

public class VideoItemDownloadAdapter extends BaseQuickAdapter<VideoBean,BaseViewHolder> {

    private int chapterIndex;

    public VideoItemDownloadAdapter(int layoutResId, @Nullable List<VideoBean> data,int chapterIndex) {
        super(layoutResId, data);
        this.chapterIndex = chapterIndex;
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoBean item) {
        bindDownloadItem(helper,item);
    }

    protected void bindDownloadItem(BaseViewHolder helper, VideoBean video) {
        // Numbers are one-based for display, so chapterIndex 2 at layout position 0 gives 3.1.
        helper.setText(R.id.tv_title, video.getTitle())
          .setText(R.id.tv_time, video.getLenght())
          .setText(R.id.tv_num,(chapterIndex+1)+"."+(helper.getLayoutPosition()+1))
          .setText(R.id.tv_size,video.getSize()+"M");

        AppCompatImageView ivState = helper.getView(R.id.iv_state);
        // hasDownload 0 hides the icon, 1 loads the downloading image through Glide, 2 shows the
        // done icon, and 3 or 4 share the download icon. Other values keep the recycled icon.
        if(video.getHasDownload() == 0){
            ivState.setVisibility(View.GONE);
        }else if(video.getHasDownload() == 1){
            ivState.setVisibility(View.VISIBLE);
            Context context = MyApplication.getAppContext();
            Glide.with(context).load(R.mipmap.icon_downloading).into(ivState);
        }else if(video.getHasDownload() == 2){
            ivState.setVisibility(View.VISIBLE);
            ivState.setImageResource(R.mipmap.icon_done_green);
        }else if(video.getHasDownload() == 3 || video.getHasDownload() == 4){
            ivState.setVisibility(View.VISIBLE);
            ivState.setImageResource(R.mipmap.icon_download_blue);
        }

    }
}
