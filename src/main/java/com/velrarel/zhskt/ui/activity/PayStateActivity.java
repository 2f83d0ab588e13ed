/*
 * Shows whether an order, named by the "order_sn" intent extra, has been paid, and on confirmation
 * sends the user back to the item that was bought. initViews asks OrderStatusPresenter for the
 * status. The presenter drives the loading dialog through showLoading and hideLoading, and
 * showPaid stores the answer in paySuccess and redraws the tip. tv_complete then routes by the
 * AppState values left by the page that began the purchase.
 */
package com.velrarel.zhskt.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velrarel.zhskt.R;
import com.velrarel.zhskt.base.BaseActivity;
import com.velrarel.zhskt.presenter.OrderStatusPresenter;
import com.velrarel.zhskt.ui.dialog.OrderStatusContract;
import com.velrarel.zhskt.util.AppState;
import com.velrarel.zhskt.util.Navigator;
import com.parkingwang.android.SwToast;

/**
 * 支付状态页
 */
public class PayStateActivity extends BaseActivity implements OrderStatusContract.View {
    @BindView(R.id.tv_pay_tip)
    TextView mTvPayTip;
    @BindView(R.id.tv_order_info)
    TextView mTvOrderInfo;
    /**
     * Stays false until showPaid reports the result, so tv_complete before that takes the
     * not-paid branch.
     */
    private boolean paySuccess;
    private OrderStatusPresenter payPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_state;
    }

    @Override
    public void initViews() {
        getToolbarTitle().setText("支付");
        // A missing extra passes null on to the presenter.
        String orderSn = getIntent().getStringExtra("order_sn");
        // The presenter takes this view in its constructor and is detached again in onDestroy.
        payPresenter = new OrderStatusPresenter(this);
        payPresenter.checkOrderStatus(orderSn);
    }

    @OnClick({R.id.tv_complete, R.id.tv_question})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_complete:
                if (paySuccess) {
                    jumpToDetailPage();
                } else {
                    SwToast.showShort("订单支付未完成");
                }
                break;
            // The help entry only leaves this page.
            case R.id.tv_question:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void showPaid(boolean paid) {
        loadingDialog.dismiss();
        paySuccess = paid;
        if (paySuccess) {
            mTvPayTip.setText("支付成功");
            mTvPayTip.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.pay_success, 0, 0);
            mTvOrderInfo.setText("订单支付成功");
        } else {
            mTvPayTip.setText("订单未支付");
            mTvPayTip.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.pay_failure, 0, 0);
            mTvOrderInfo.setText("订单未支付成功，请重新支付");
        }
    }


    @Override
    protected void onDestroy() {
        payPresenter.detachView();
        super.onDestroy();
    }

    /**
     * Routes back by the AppState values set by the page that started payment. A null courseTag
     * throws; an unmatched tag, or a "course" tag with orderGoodsType other than 1 or 2, navigates
     * nowhere.
     */
    private void jumpToDetailPage() {
        Bundle bundle = new Bundle();
        // For example, a "package" tag with orderItemId 12 reopens PackageDetailActivity with id
        // 12.
        bundle.putInt("id", AppState.orderItemId);
        // The goods type is passed along for every tag, but only the "course" branch chooses a
        // page by it.
        bundle.putInt("type", AppState.orderGoodsType);
        if (AppState.courseTag.equals("course")) {
            if (AppState.orderGoodsType == 1) {
                Navigator.startActivityWithBundle(this, ClassDetailActivity.class, bundle);
            } else if (AppState.orderGoodsType == 2) {
                Navigator.startActivityWithBundle(this, AudioClassActivity.class, bundle);
            }
        } else if (AppState.courseTag.equals("usercard")) {
            // 跳转到开通会员
            Navigator.startActivityWithAnim(this, OpenMemberActivity.class);
        } else if (AppState.courseTag.equals("package")) {
            Navigator.startActivityWithBundle(this, PackageDetailActivity.class, bundle);
        } else if (AppState.courseTag.equals("live")) {
            Navigator.startActivityWithBundle(this, LiveDetailActivity.class, bundle);
        }
    }

    @Override
    public void hideLoading() {
        loadingDialog.dismiss();
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void showThrowable(Throwable e, String message) {
        SwToast.showShort(message);
    }

    @Override
    public void showErrorMessage(int code, String message) {
        SwToast.showShort(message);
    }
}
