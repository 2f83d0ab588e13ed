/*
 * Lists notices with title and creation time. The title is tinted grey once read and theme blue
 * while unread. convert delegates to renderNotice.
 */
package com.velrarel.zhskt.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velrarel.zhskt.R;
import com.velrarel.zhskt.app.MyApplication;
import com.velrarel.zhskt.model.entity.ShopNoticeBean;

import java.util.List;

/**
 * Notice list.
 */
public class NoticeAdapter extends BaseQuickAdapter<ShopNoticeBean.Notice, BaseViewHolder> {

    public NoticeAdapter(int layoutResId, @Nullable List<ShopNoticeBean.Notice> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopNoticeBean.Notice item) {
        renderNotice(helper, item);
    }

    protected void renderNotice(BaseViewHolder helper, ShopNoticeBean.Notice notice) {
        Context context = MyApplication.getAppContext();
        helper.setText(R.id.tv_title, notice.getTitle())
                .setText(R.id.tv_time, notice.getCreate_time());
        TextView tvTitle = helper.getView(R.id.tv_title);
        // Only an isread value of 1 counts as read. The color is set in both branches because
        // recycled rows keep their last color. Resources come from the application context.
        if (notice.getIsread() == 1) {
            tvTitle.setTextColor(context.getResources().getColor(R.color.text_not_select));
        } else {
            tvTitle.setTextColor(context.getResources().getColor(R.color.theme_blue));
        }
    }

}
