/*
 * Renders rows of downloaded courses with their banner and download state. The row at layout
 * position 5 instead becomes an entry that shows a count. That count comes from setTotalCount,
 * which must be called before the list refreshes for the entry to show the current value. Both
 * branches reset the shared views because holders are recycled between the entry and course rows.
 */
package com.velrarel.zhskt.ui.adapter;

import android.content.Context;
import android.graphics.Color;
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
import com.velrarel.zhskt.model.entity.ClassDetailBean;
import com.velrarel.zhskt.util.ImageLoader;

import java.util.List;

public class MineDownloadedAdapter extends BaseQuickAdapter<ClassDetailBean, BaseViewHolder> {

    /**
     * Number shown on the position-5 entry. It stays 0 until setTotalCount is called.
     */
    private int totalCount = 0;

    public MineDownloadedAdapter(int layoutResId, @Nullable List<ClassDetailBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassDetailBean item) {
        renderDownloaded(helper, item);
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    protected void renderDownloaded(BaseViewHolder helper, ClassDetailBean bean) {
        Context context = MyApplication.getAppContext();
        TextView tvDone = helper.getView(R.id.tv_done);
        LinearLayout llProgress = helper.getView(R.id.ll_progress);
        TextView tvState = helper.getView(R.id.tv_state);
        TextView tvProgress = helper.getView(R.id.tv_progress);
        AppCompatImageView ivImg = helper.getView(R.id.iv_img);
        // The item at position 5 is the "all download records" entry. A reused row's banner and
        // download state are cleared from it, and its count from a course row.
        if (helper.getLayoutPosition() == 5) {
            // Clearing the Glide request stops a banner still loading for an earlier bean from
            // landing on this entry after it is blanked.
            Glide.with(context).clear(ivImg);
            ivImg.setImageDrawable(null);
            tvDone.setVisibility(View.GONE);
            llProgress.setVisibility(View.GONE);
            ivImg.setBackgroundColor(Color.parseColor("#EEEEEE"));
            TextView tvMore = helper.getView(R.id.tv_count);
            // A total of 12 shows as "12+". The bean bound at this position is not displayed.
            tvMore.setText(totalCount + "+");
            helper.setText(R.id.tv_name, "全部下载记录");
        } else {
            // Removes the grey background that a reused entry row may have left behind.
            ivImg.setBackground(null);
            helper.setText(R.id.tv_count, "");
            helper.setText(R.id.tv_name, bean.getTitle());
            ImageLoader.loadBanner(context, bean.getBanner(), ivImg, 2);
            // State 0 shows the finished label with the size, so a size of 35 gives "已下载35M".
            // State 1 shows the progress block with 下载中 and the progress text. State 2 shows 等待中
            // with the progress text hidden. Any other value leaves the views as the reused row
            // had them.
            if (bean.getDownloadComplete() == 0) {
                tvDone.setVisibility(View.VISIBLE);
                llProgress.setVisibility(View.GONE);
                tvDone.setText("已下载" + bean.getDownloadSize() + "M");
            } else if (bean.getDownloadComplete() == 1) {
                tvDone.setVisibility(View.GONE);
                llProgress.setVisibility(View.VISIBLE);
                tvState.setText("下载中");
                tvProgress.setVisibility(View.VISIBLE);
            } else if (bean.getDownloadComplete() == 2) {
                tvDone.setVisibility(View.GONE);
                llProgress.setVisibility(View.VISIBLE);
                tvState.setText("等待中");
                tvProgress.setVisibility(View.GONE);
            }
        }


    }

}
