/*
 * Binds each AudioBean to a row of a download list, showing its number from the layout position,
 * its title, its length and its size in megabytes. An icon shows the download state (hasDownload):
 * none for 0, an animated icon through Glide for 1, a green done mark for 2 and a blue download
 * icon for 3 and 4.
 */
package com.velrarel.zhskt.ui.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velrarel.zhskt.R;
import com.velrarel.zhskt.app.MyApplication;
import com.velrarel.zhskt.model.entity.AudioBean;

import java.util.List;

public class AudioItemDownloadAdapter extends BaseQuickAdapter<AudioBean, BaseViewHolder> {

    public AudioItemDownloadAdapter(int layoutResId, @Nullable List<AudioBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AudioBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, AudioBean bean) {
        helper.setText(R.id.tv_title, bean.getTitle())
                .setText(R.id.tv_time, bean.getLenght())
                .setText(R.id.tv_num, (helper.getLayoutPosition() + 1) + "")
                .setText(R.id.tv_size, bean.getSize() + "M");
        AppCompatImageView iv_state = helper.getView(R.id.iv_state);
        if (bean.getHasDownload() == 0) {
            iv_state.setVisibility(View.GONE);
        } else if (bean.getHasDownload() == 1) {//下载中
            iv_state.setVisibility(View.VISIBLE);
            // Loaded through Glide so the downloading resource can animate.
            Glide.with(MyApplication.getAppContext()).load(R.mipmap.icon_downloading).into(iv_state);
        } else if (bean.getHasDownload() == 2) {//下载完毕
            iv_state.setVisibility(View.VISIBLE);
            iv_state.setImageResource(R.mipmap.icon_done_green);
        } else if (bean.getHasDownload() == 3 || bean.getHasDownload() == 4) {
            iv_state.setVisibility(View.VISIBLE);
            iv_state.setImageResource(R.mipmap.icon_download_blue);
        }
    }
}
