/*
 * Binds each CommentsBean to a comment row with the author's name, avatar loaded through
 * ImageLoader, text, time, like count and like icon. The teacher's reply is added when there is
 * one. Taps on the like area reach the adapter's child click listener.
 */
package com.velrarel.zhskt.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velrarel.zhskt.R;
import com.velrarel.zhskt.app.MyApplication;
import com.velrarel.zhskt.model.entity.CommentsBean;
import com.velrarel.zhskt.util.ImageLoader;

import java.util.List;

public class CommentsAdapter extends BaseQuickAdapter<CommentsBean, BaseViewHolder> {

    public CommentsAdapter(int layoutResId, @Nullable List<CommentsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentsBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, CommentsBean bean) {
        Context context = MyApplication.getAppContext();
        // The like count is turned into a String so that the text form of setText is used.
        helper.setText(R.id.tv_name, bean.getNickname())
                .setText(R.id.tv_content, bean.getContent())
                .setText(R.id.tv_time, bean.getCreate_time())
                .setText(R.id.tv_good_num, bean.getSupnum() + "");
        AppCompatImageView iv_head = helper.getView(R.id.iv_head);
        ImageLoader.loadHead(context, bean.getFace(), iv_head);
        AppCompatImageView iv_good = helper.getView(R.id.iv_good);
        // is_like 0 shows the grey icon, and any other value counts as liked and shows red.
        if (bean.getIs_like() == 0) {
            iv_good.setImageResource(R.mipmap.icon_good_gray);
        } else {
            iv_good.setImageResource(R.mipmap.icon_good_red);
        }
        helper.addOnClickListener(R.id.ll_good);

        TextView tv_reply = helper.getView(R.id.tv_reply);
        // A null or empty reply hides the reply line.
        if (null == bean.getReply() || TextUtils.isEmpty(bean.getReply())) {
            tv_reply.setVisibility(View.GONE);
        } else {
            tv_reply.setVisibility(View.VISIBLE);
            // The reply is joined into HTML after a coloured prefix, so any markup in the reply
            // text is rendered too.
            String des = "<font color='#0486FE'>老师回复：</font>" + bean.getReply();
            tv_reply.setText(Html.fromHtml(des));
        }
    }

}
