/*
 * Shows one order's details. initViews reads the order id and class type from the launching intent
 * and asks an OrderDetailPresenter to load the order, and the presenter reports back through
 * showOrder, showError or onRequestComplete. showOrder stores the order and fills the header by
 * order type and group-buy state, then fills the shared price and order rows. Taps on the header
 * or the group-buy row use the stored order to open a matching detail screen or a QR-code sheet,
 * so they do nothing until an order has arrived.
 */
package com.velrarel.zhskt.ui.activity;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velrarel.zhskt.R;
import com.velrarel.zhskt.base.BaseActivity;
import com.velrarel.zhskt.presenter.OrderDetailPresenter;
import com.velrarel.zhskt.model.entity.OrderBean;
import com.velrarel.zhskt.ui.dialog.OrderContract;
import com.velrarel.zhskt.ui.fragment.SaveCodeFragment;
import com.velrarel.zhskt.util.ImageLoader;
import com.velrarel.zhskt.util.Navigator;
import com.velrarel.zhskt.util.ToastUtils;
import com.velrarel.zhskt.util.AnalyticsUtils;

public class OrderDetailActivity extends BaseActivity implements OrderContract.View {
    @BindView(R.id.iv_img)
    AppCompatImageView ivImg;
    @BindView(R.id.rl_tag)
    RelativeLayout rlTag;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_see_num)
    TextView tvSeeNum;
    @BindView(R.id.iv_play_type)
    AppCompatImageView ivPlayType;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_old_price)
    TextView tvOldPrice;
    @BindView(R.id.tv_distribution_discount)
    TextView tvDistributionDiscount;
    @BindView(R.id.tv_discount)
    TextView tvDiscount;
    @BindView(R.id.tv_points_deduction)
    TextView tvPointsDeduction;
    @BindView(R.id.tv_real_price)
    TextView tvRealPrice;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;
    @BindView(R.id.tv_order_price)
    TextView tvOrderPrice;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.rl_end_time)
    RelativeLayout rlEndTime;
    @BindView(R.id.rl_group_detail)
    RelativeLayout rlGroupDetail;
    @BindView(R.id.iv_group)
    AppCompatImageView ivGroup;
    @BindView(R.id.tv_refund_state)
    TextView tvRefundState;
    /**
     * Read from the class_type extra, which falls back to 0 when absent. It is forwarded as the
     * type extra whenever the header opens a detail screen.
     */
    private int classType;
    private OrderBean order;
    private SaveCodeFragment saveCodeFragment;

    @Override
    public void initViews() {
        // A missing id extra falls back to 0, and that 0 is still sent to the presenter.
        int id = getIntent().getIntExtra("id", 0);
        classType = getIntent().getIntExtra("class_type", 0);
        getToolbarTitle().setText(R.string.order_detail);
        OrderDetailPresenter presenter = new OrderDetailPresenter();
        presenter.attachView(this);
        // The dialog stays up until showOrder, showError or onRequestComplete dismisses it.
        loadingDialog.show();
        presenter.loadOrder(id);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    public void showOrder(OrderBean order) {
        loadingDialog.dismiss();
        this.order = order;
        //显示封面
        if (this.order.getBanner() != null) {
            ImageLoader.loadCover(context, this.order.getBanner(), ivImg);
        }
        // Starts as the paid price; for group-buy orders it is overwritten below with the old
        // price.
        tvMoney.setText("¥" + this.order.getPay_price());

        // Each type is compared with the constant first, so a null order type matches no branch
        // and the header keeps the layout's defaults.
        if ("usercard".equals(this.order.getOrder_type())) {
            ivImg.setImageResource(R.mipmap.icon_vip_order);
            tvSeeNum.setVisibility(View.GONE);
            ivPlayType.setVisibility(View.GONE);
            // The end-time row is shown, then hidden again when expire_time is null, so it stays
            // visible only for cards that have an expiry.
            rlEndTime.setVisibility(View.VISIBLE);
            tvEndTime.setText(this.order.getExpire_time());
            if (this.order.getExpire_time() == null) {
                rlEndTime.setVisibility(View.GONE);
            }
        } else if ("question".equals(this.order.getOrder_type())) {
            tvSeeNum.setVisibility(View.VISIBLE);
            ivImg.setImageResource(R.mipmap.icon_question_bg);
            ivPlayType.setVisibility(View.GONE);
        } else if ("course".equals(this.order.getOrder_type())) {

        } else if ("package".equals(this.order.getOrder_type())) {
            // For example, a course_count of 3 gives 包含3门课程 (contains 3 courses).
            tvSeeNum.setText("包含" + this.order.getCourse_count() + "门课程");
        } else if ("live".equals(this.order.getOrder_type())) {
            // A live_state of 1, 2 or 3 shows live now, waiting to start or replay. Null or any
            // other value leaves tvSeeNum unchanged.
            if (this.order.getLive_state() != null) {
                if (this.order.getLive_state() == 1) {
                    tvSeeNum.setText("直播中");
                } else if (this.order.getLive_state() == 2) {
                    tvSeeNum.setText("等待直播");
                } else if (this.order.getLive_state() == 3) {
                    tvSeeNum.setText("直播回放");
                }
            }
        }
        //拼团相关
        if (this.order.getIs_spell() != null && this.order.getIs_spell() == 1) {
            if (this.order.getSpell_state() == 1) {
                tvSeeNum.setText(R.string.group_complete);
                tvSeeNum.setTextColor(Color.parseColor("#67C23A"));
                rlEndTime.setVisibility(View.VISIBLE);
                tvEndTime.setText(this.order.getExpire_time());
            } else if (this.order.getSpell_state() == 2) {
                tvSeeNum.setText(R.string.group_waiting);
                tvSeeNum.setTextColor(Color.parseColor("#FFA400"));
            } else if (this.order.getSpell_state() == 3) {
                tvSeeNum.setText(R.string.group_failure);
                tvSeeNum.setTextColor(Color.parseColor("#F56C6C"));
                // The refund row is shown for every failed group, but its text is set only for
                // refund state 0 (refunding) or 1 (refunded). Any other value leaves the layout's
                // text.
                tvRefundState.setVisibility(View.VISIBLE);
                if (this.order.getSpell_refund_state() != null) {
                    if (this.order.getSpell_refund_state() == 0) {
                        tvRefundState.setText("退款中");
                    } else if (this.order.getSpell_refund_state() == 1) {
                        tvRefundState.setText("已退款");
                    }
                }
            }
            // Group-buy orders show the old price as the main amount and the order price struck
            // through beside it.
            tvOrderPrice.setVisibility(View.VISIBLE);
            tvMoney.setText("¥" + this.order.getOld_price());
            tvOrderPrice.setText(this.order.getPrice());
            tvOrderPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            rlGroupDetail.setVisibility(View.VISIBLE);
        }
        // These rows are filled for every order type. Coupon and points deductions get a leading
        // minus sign; the distribution rebate does not.
        tvName.setText(this.order.getTitle());
        tvOldPrice.setText("¥" + this.order.getOld_price());
        tvDistributionDiscount.setText("¥" + this.order.getRebate_deducted());
        tvDiscount.setText("-¥" + this.order.getCoupon_deducted());
        tvPointsDeduction.setText("-¥" + this.order.getCash_deducted());
        tvRealPrice.setText("¥" + this.order.getPay_price());
        tvOrderNum.setText(this.order.getOrder_sn());
        tvCreateTime.setText(this.order.getCreate_time());
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsUtils.onPageResume();
    }

    @Override
    public void onRequestComplete() {
        loadingDialog.dismiss();
    }

    @Override
    public void showError(String msg) {
        // The dialog is also dismissed in showOrder and onRequestComplete, so the one shown in
        // initViews is cleared whichever callback the presenter sends.
        loadingDialog.dismiss();
        ToastUtils.showToast(context, msg);
    }

    /**
     * Both cases read order, so a tap before showOrder has run (or after the load failed) does
     * nothing.
     */
    @OnClick({R.id.rl_bg, R.id.rl_group_detail})
    public void onViewClicked(View view) {
        if (order == null) {
            return;
        }
        switch (view.getId()) {
            // The header opens the item the order was for, passing type_id as the id extra and the
            // stored class type as the type extra.
            case R.id.rl_bg:
                Bundle bundle = new Bundle();
                bundle.putInt("id", order.getType_id());
                bundle.putInt("type", classType);
                if ("usercard".equals(order.getOrder_type())) {//开通vip

                } else if ("question".equals(order.getOrder_type())) {//题库
                    // Passes the order link to SaveCodeFragment, with a message saying question
                    // banks cannot be viewed here and asking the user to save the QR code and scan
                    // it.
                    saveCodeFragment = SaveCodeFragment.newInstance(order.getLink(),
                            "暂不支持查看题库 请保存二维码微信扫码查看哦~", 1);
                    saveCodeFragment.show(getSupportFragmentManager(), "");
                } else if ("course".equals(order.getOrder_type())) {//单个课程
                    // A class_type of 1 opens ClassDetailActivity; any other value, including 0
                    // from a missing extra, opens AudioClassActivity.
                    if (classType == 1) {
                        Navigator.startActivityWithBundle(this, ClassDetailActivity.class, bundle);
                    } else {
                        Navigator.startActivityWithBundle(this, AudioClassActivity.class, bundle);
                    }
                } else if ("package".equals(order.getOrder_type())) {//课程包
                    Navigator.startActivityWithBundle(this, OrderPackageActivity.class, bundle);
                } else if ("live".equals(order.getOrder_type())) {//单个直播
                    Navigator.startActivityWithBundle(this, LiveDetailActivity.class, bundle);
                }
                break;
            case R.id.rl_group_detail:
                // Shows the same link sheet with a group-buy message, creating a new fragment on
                // each tap.
                saveCodeFragment = SaveCodeFragment.newInstance(order.getLink(),
                        "暂不支持查看拼团 请保存二维码微信扫码查看哦~", 1);
                saveCodeFragment.show(getSupportFragmentManager(), "");
                break;
        }
    }
}
