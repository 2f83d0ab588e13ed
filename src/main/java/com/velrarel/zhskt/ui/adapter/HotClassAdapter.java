/*
 * Binds horizontal package cards: title, a course-count line, the price as given, and a banner
 * image. The item layout holds both a hot card and a full card, and this adapter always shows the
 * hot one. Margins are set from the card's layout position against the list size, so the spacing
 * depends on where a card sits in the row.
 */
package com.velrarel.zhskt.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velrarel.zhskt.R;
import com.velrarel.zhskt.app.MyApplication;
import com.velrarel.zhskt.model.entity.ClassBean;
import com.velrarel.zhskt.util.AnalyticsUtils;
import com.velrarel.zhskt.util.ImageLoader;

import java.util.List;

/**
 * description：精品班适配器
 */
public class HotClassAdapter extends BaseQuickAdapter<ClassBean, BaseViewHolder> {


    public HotClassAdapter(int layoutResId, @Nullable List<ClassBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassBean item) {
        bindHotClass(helper, item);
    }

    protected void bindHotClass(BaseViewHolder holder, ClassBean bean) {
        Context context = MyApplication.getAppContext();
        LinearLayout llHotItem = holder.getView(R.id.ll_hot_item);
        LinearLayout llItemFull = holder.getView(R.id.ll_item_full);
        // Every card except the last gets a 20dp right margin and the first also gets a 12dp left
        // margin; the others get none, also when a card is reused. With 3 cards, card 0 gets left 12
        // and right 20, card 1 right 20, card 2 neither.
        if (holder.getLayoutPosition() != getData().size() - 1) {
            // The card's params are cast to LinearLayout.LayoutParams, so its parent must be a
            // LinearLayout; dipToPx converts the dp value to pixels for the current screen.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llHotItem.getLayoutParams();
            layoutParams.rightMargin = AnalyticsUtils.dipToPx(context, 20.0F);
            llHotItem.setLayoutParams(layoutParams);
        } else {
            ((LinearLayout.LayoutParams) llHotItem.getLayoutParams()).rightMargin = 0;
        }
        if (holder.getLayoutPosition() == 0) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llHotItem.getLayoutParams();
            layoutParams.leftMargin = AnalyticsUtils.dipToPx(context, 12.0F);
            llHotItem.setLayoutParams(layoutParams);
        } else {
            ((LinearLayout.LayoutParams) llHotItem.getLayoutParams()).leftMargin = 0;
        }
        // Hides the full card held in the same item layout; HomeDataAdapter draws a single package
        // with its own card instead.
        llItemFull.setVisibility(View.GONE);
        llHotItem.setVisibility(View.VISIBLE);
        // The price is shown exactly as the bean holds it, with none of the currency or free-label
        // handling of GoodClassAdapter.
        holder.setText(R.id.tv_name, bean.getTitle())
                .setText(R.id.tv_see_num, "包含" + bean.getCourse_num() + "门课程")
                .setText(R.id.tv_money, bean.getPrice());
        final AppCompatImageView ivImg = holder.getView(R.id.iv_img);
        ImageLoader.loadImage(context, bean.getBanner(), ivImg);
    }
}
