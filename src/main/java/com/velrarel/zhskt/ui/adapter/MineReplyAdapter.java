/*
 * Shows reply notices with a sender name, time, content, a course name taken from the tips field,
 * and a head image. Once a notice is read, its name and tag turn grey. The adapter uses the raw
 * BaseQuickAdapter type, so each item is cast in convert.
 */
package com.velrarel.zhskt.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velrarel.zhskt.R;
import com.velrarel.zhskt.app.MyApplication;
import com.velrarel.zhskt.model.entity.ShopNoticeBean;
import com.velrarel.zhskt.util.ImageLoader;

import java.util.List;

public class MineReplyAdapter extends BaseQuickAdapter {

    public MineReplyAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every element of the data list must be a ShopNoticeBean.Notice, or the cast here throws
        // ClassCastException.
        renderReply(helper, (ShopNoticeBean.Notice) item);
    }

    protected void renderReply(BaseViewHolder helper, ShopNoticeBean.Notice notice) {
        Context context = MyApplication.getAppContext();
        // The name is a fixed literal, not a field of the notice.
        helper.setText(R.id.tv_name, "王老师")
                .setText(R.id.tv_time, notice.getCreate_time())
                .setText(R.id.tv_content, notice.getContent())
                .setText(R.id.tv_class_name,notice.getTips());
        AppCompatImageView ivHead = helper.getView(R.id.iv_head);
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvTag = helper.getView(R.id.tv_tag);
        ImageLoader.loadHead(context, notice.getFace(), ivHead);
        // An isread value of 1 greys the name and tag. Every other value, including 0, colors them
        // theme blue. Both branches set colors so that reused rows do not keep their previous
        // state.
        if (notice.getIsread() == 1) {
            tvName.setTextColor(context.getResources().getColor(R.color.text_not_select));
            tvTag.setTextColor(context.getResources().getColor(R.color.text_not_select));
        } else {
            tvName.setTextColor(context.getResources().getColor(R.color.theme_blue));
            tvTag.setTextColor(context.getResources().getColor(R.color.theme_blue));
        }
    }

}
