/*
 * Binds one row of an order list: the order type picks the cover image, the count line and whether
 * the bottom bar shows, the live state or content type picks the small type icon, and the
 * group-buy flag then rewrites the prices, the status text and the bottom bar. convert hands each
 * item to bindOrder, which runs these steps in a fixed order. Later steps win over earlier ones on
 * the shared views tvSeeNum and bottom. Rows are recycled, so a branch that leaves a view
 * untouched keeps whatever the previous item set on it.
 */
package com.velrarel.zhskt.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velrarel.zhskt.R;
import com.velrarel.zhskt.app.MyApplication;
import com.velrarel.zhskt.model.entity.OrderBean;
import com.velrarel.zhskt.util.ImageLoader;

import java.util.List;

public class OrderListAdapter extends BaseQuickAdapter<OrderBean, BaseViewHolder> {

    public OrderListAdapter(int layoutResId, @Nullable List<OrderBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderBean item) {
        bindOrder(helper,item);
    }

    protected void bindOrder(BaseViewHolder helper, OrderBean order) {
        Context context = MyApplication.getAppContext();
        AppCompatImageView ivImg = helper.getView(R.id.iv_img);
        AppCompatImageView ivGroup = helper.getView(R.id.iv_group);
        AppCompatImageView ivType = helper.getView(R.id.iv_play_type);
        TextView tvOrderPrice = helper.getView(R.id.tv_order_price);
        TextView tvSeeNum = helper.getView(R.id.tv_see_num);
        LinearLayout bottom = helper.getView(R.id.ll_bottom);
        // Only course orders show the bottom bar at this point; the group-buy block further down
        // can switch it on or off again.
        if("course".equals(order.getOrder_type())){
            bottom.setVisibility(View.VISIBLE);
        }else{
            bottom.setVisibility(View.GONE);
        }

        // Membership cards and question sets use bundled icons, while packages and every other
        // type load the banner through ImageLoader. For example, a question order with totality 30
        // shows 共30题, and a package with course_counts 4 shows 包含4个课程.
        if("usercard".equals(order.getOrder_type())){
            ivImg.setImageResource(R.mipmap.icon_vip_order);
            tvSeeNum.setVisibility(View.GONE);
        }else if("question".equals(order.getOrder_type())){
            tvSeeNum.setVisibility(View.VISIBLE);
            ivImg.setImageResource(R.mipmap.icon_question_bg);
            tvSeeNum.setText("共"+order.getTotality()+"题");
        }else if("package".equals(order.getOrder_type())){
            tvSeeNum.setVisibility(View.VISIBLE);
            tvSeeNum.setText("包含"+order.getCourse_counts()+"个课程");
            ImageLoader.loadCover(context, order.getBanner(), ivImg);
        }else{
            ImageLoader.loadCover(context, order.getBanner(), ivImg);
            tvSeeNum.setVisibility(View.GONE);
        }

        // Live orders always show the live icon and the count line in the not-selected colour.
        // Live states 1, 2 and 3 give 直播中, 等待直播 and 直播回放; any other state keeps the text set
        // above.
        if ("live".equals(order.getOrder_type())) {
            ivType.setVisibility(View.VISIBLE);
            ivType.setImageResource(R.mipmap.icon_live);
            tvSeeNum.setVisibility(View.VISIBLE);
            tvSeeNum.setTextColor(context.getResources().getColor(R.color.text_not_select));
            if (order.getLive_state() == 1) {
                tvSeeNum.setText("直播中");
            } else if (order.getLive_state() == 2) {
                tvSeeNum.setText("等待直播");
            } else if (order.getLive_state() == 3) {
                tvSeeNum.setText("直播回放");
            }
        } else {
            // For orders that are not live, c_type 1 shows the play icon and 2 the audio icon, and
            // null or 0 hides the icon. Other values leave the icon as the recycled view had it.
            if(order.getC_type() != null && order.getC_type() != 0){
                if (order.getC_type() == 1) {
                    ivType.setVisibility(View.VISIBLE);
                    ivType.setImageResource(R.mipmap.icon_blue_play);
                } else if (order.getC_type() == 2) {
                    ivType.setVisibility(View.VISIBLE);
                    ivType.setImageResource(R.mipmap.icon_audio);
                }
            }else {
                ivType.setVisibility(View.GONE);
            }
        }

        // tv_money is rewritten from the old price just below, so the pay price stays on screen
        // only when the old price is null.
        helper.setText(R.id.tv_money, order.getPay_price())
          .setText(R.id.tv_order_price, order.getOld_price())
          .setText(R.id.tv_name, order.getTitle());

        TextView tvMoney = helper.getView(R.id.tv_money);
        // An old price that already carries a yuan sign or 免费 is shown as is. Otherwise it must
        // parse as a number: 0 or 0.00 becomes 免费, and 12.5 becomes ¥12.5.
        if (order.getOld_price() != null) {
            if (order.getOld_price().contains("￥") || order.getOld_price().contains("¥") || order.getOld_price().contains("免费")) {
                tvMoney.setText(order.getOld_price());
            } else {
                tvMoney.setText(Double.parseDouble(order.getOld_price()) == 0 ? "免费" : "¥" + order.getOld_price());
            }
        }
        tvOrderPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        // Group-buy orders swap the labels, so the old price becomes the main amount and price
        // becomes the struck-through one. They also show the group icon and turn the count line
        // into the group status. Spell state 1 shows the bottom bar and states 2 and 3 hide it,
        // each with its own colour; other states keep the earlier text and bar.
        if (order.getIs_spell() != null && order.getIs_spell() != 0) {
            helper.setText(R.id.tv_money, order.getOld_price()).setText(R.id.tv_order_price, order.getPrice());
            ivGroup.setVisibility(View.VISIBLE);
            tvOrderPrice.setVisibility(View.VISIBLE);
            tvSeeNum.setVisibility(View.VISIBLE);
            if(order.getSpell_state() == 1){
                tvSeeNum.setText(R.string.group_complete);
                tvSeeNum.setTextColor(Color.parseColor("#67C23A"));
                bottom.setVisibility(View.VISIBLE);
            }else if(order.getSpell_state() == 2){
                tvSeeNum.setText(R.string.group_waiting);
                tvSeeNum.setTextColor(Color.parseColor("#FFA400"));
                bottom.setVisibility(View.GONE);
            }else if(order.getSpell_state() == 3){
                tvSeeNum.setText(R.string.group_failure);
                tvSeeNum.setTextColor(Color.parseColor("#F56C6C"));
                bottom.setVisibility(View.GONE);
            }
        } else {
            ivGroup.setVisibility(View.GONE);
            tvOrderPrice.setVisibility(View.GONE);
        }
        // Taps on tv_learn go to the adapter's child-click listener, which the host sets.
        helper.addOnClickListener(R.id.tv_learn);

    }
}
