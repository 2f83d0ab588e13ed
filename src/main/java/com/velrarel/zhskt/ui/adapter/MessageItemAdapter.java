/*
 * Fills each message row with title, creation time, view count and a cover image loaded through
 * ImageLoader.loadImage. convert delegates to renderMessage.
 */
package com.velrarel.zhskt.ui.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velrarel.zhskt.R;
import com.velrarel.zhskt.model.entity.MessageListBean;
import com.velrarel.zhskt.util.ImageLoader;

import java.util.List;

/**
 * Message row.
 */
public class MessageItemAdapter extends BaseQuickAdapter<MessageListBean, BaseViewHolder> {

    public MessageItemAdapter(int layoutResId, @Nullable List<MessageListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageListBean item) {
        renderMessage(helper, item);
    }

    protected void renderMessage(BaseViewHolder helper, MessageListBean bean) {
        helper.setText(R.id.tv_title, bean.getTitle())
                .setText(R.id.tv_time, bean.getCreate_time())
                .setText(R.id.tv_count, bean.getViews() + "");
        AppCompatImageView ivImg = helper.getView(R.id.iv_img);
        ImageLoader.loadImage(mContext, bean.getPhotopath(), ivImg);
    }
}
