/*
 * Shows one course package, fetched by the "id" intent extra through PackageDetailPresenter, and
 * lets the user share it, buy it, open membership or open one of its courses. showPackageDetail is
 * the hub: it stores the detail, refills courseList, sets packageInfo, redraws the header and sets
 * the buy buttons from the VIP and purchase flags. The share and buy-now handlers read that stored
 * state, so they do nothing until the first load returns. Each request shows loadingDialog first
 * and relies on a presenter callback to dismiss it. A free purchase goes through
 * AddOrderPresenter, while a paid one goes to ConfirmOrderActivity.
 */
package com.velrarel.zhskt.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velrarel.zhskt.R;
import com.velrarel.zhskt.base.BaseActivity;
import com.velrarel.zhskt.model.entity.ClassBean;
import com.velrarel.zhskt.model.entity.PackageDetailBean;
import com.velrarel.zhskt.presenter.PackageDetailPresenter;
import com.velrarel.zhskt.presenter.AddOrderPresenter;
import com.velrarel.zhskt.ui.adapter.GoodClassAdapter;
import com.velrarel.zhskt.ui.dialog.PackageDetailContract;
import com.velrarel.zhskt.ui.dialog.AddOrderContract;
import com.velrarel.zhskt.ui.fragment.ShareFragment;
import com.velrarel.zhskt.util.AnalyticsUtils;
import com.velrarel.zhskt.util.AppState;
import com.velrarel.zhskt.util.ImageLoader;
import com.velrarel.zhskt.util.Navigator;
import com.velrarel.zhskt.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 套餐详情页
 */
public class PackageDetailActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener,
        PackageDetailContract.View, AddOrderContract.View {
    /**
     * Views are injected by PackageDetailActivity_ViewBinding; each id must exist in
     * activity_package_detail or binding throws.
     */
    @BindView(R.id.toolbar_subtitle)
    TextView toolbarSubtitle;
    @BindView(R.id.iv_bg)
    AppCompatImageView ivBg;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.tv_see_num)
    TextView tvSeeNum;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.ll_tag)
    LinearLayout llBottom;
    @BindView(R.id.tv_buy_vip)
    TextView tvBuyVip;
    @BindView(R.id.tv_buy_now)
    TextView tvBuyNow;

    private ShareFragment shareFragment;
    private PackageDetailPresenter packagePresenter;
    private int packageId;
    /**
     * Backing list for courseAdapter; it is cleared and refilled in place rather than reassigned,
     * and onItemClick indexes it by the clicked adapter position.
     */
    private List<ClassBean> courseList = new ArrayList<>();
    private GoodClassAdapter courseAdapter;
    private ClassBean packageInfo;
    /**
     * packageInfo and packageDetail stay null until the first showPackageDetail; until then the
     * share and tv_buy_now branches of onViewClicked do nothing.
     */
    private PackageDetailBean packageDetail;
    private AddOrderPresenter orderPresenter;   //订单

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsUtils.onPageResume();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_package_detail;
    }

    @Override
    public void initViews() {
        getToolbarTitle().setText(R.string.package_detail);
        // The subtitle view doubles as the share icon; a 20-pixel right margin (setMargins takes
        // pixels) keeps it off the toolbar's edge.
        Toolbar.LayoutParams layoutParams = (Toolbar.LayoutParams) toolbarSubtitle.getLayoutParams();
        layoutParams.setMargins(0, 0, 20, 0);
        toolbarSubtitle.setLayoutParams(layoutParams);
        toolbarSubtitle.setBackgroundResource(R.mipmap.icon_share);
        // A missing extra yields 0, which is then sent to the presenter as the package id.
        packageId = getIntent().getIntExtra("id", 0);
        packagePresenter = new PackageDetailPresenter();
        packagePresenter.attachView(this);
        orderPresenter = new AddOrderPresenter();
        orderPresenter.attachView(this);
        // Two columns, so six courses lay out as three rows.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        courseAdapter = new GoodClassAdapter(R.layout.item_package_course, courseList, 100);
        courseAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(courseAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        // Dismissed again by showPackageDetail, showSuccess, showFailure or onRequestComplete.
        loadingDialog.show();
        packagePresenter.loadPackageDetail(packageId);
        shareFragment = new ShareFragment();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new package replaces the old one, so tv_buy_vip stores the id now shown.
        packageId = intent.getIntExtra("id", 0);
        loadingDialog.show();
        packagePresenter.loadPackageDetail(packageId);
    }

    /**
     * Fills the header from packageInfo, so it must run only after showPackageDetail has assigned
     * that field. The description is hidden when null or empty, and the price string decides the
     * label: "0" or "0.00" parse to 0 and show 免费, while "19.9" shows ¥19.9.
     */
    private void refreshPackageViews() {
        ImageLoader.loadImage(this, packageInfo.getBanner(), ivBg);
        tvName.setText(packageInfo.getTitle());
        if (packageInfo.getDesc() != null && !TextUtils.isEmpty(packageInfo.getDesc())) {
            tvDes.setVisibility(View.VISIBLE);
            tvDes.setText(packageInfo.getDesc());
        } else {
            tvDes.setVisibility(View.GONE);
        }
        if (Double.parseDouble(packageInfo.getPrice()) == 0) {
            tvMoney.setText("免费");
        } else {
            tvMoney.setText("¥" + packageInfo.getPrice());
        }
        // A course_num of 5 reads 包含5门课程; the adapter is then told to redraw the list that was
        // refilled just before this call.
        tvSeeNum.setText("包含" + packageInfo.getCourse_num() + "门课程");
        courseAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.toolbar_subtitle, R.id.tv_share, R.id.tv_buy_now, R.id.tv_buy_vip, R.id.tv_go_home})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The toolbar icon and tv_share fall through to the same branch.
            case R.id.toolbar_subtitle:
            case R.id.tv_share:
                if (packageDetail != null) {
                    shareFragment.show(getSupportFragmentManager(), "");
                }
                break;
            case R.id.tv_buy_now:
                // Acts only on an unbought package; an isBuy of 1, or any other value, leaves the
                // tap without effect.
                if (packageDetail != null && packageDetail.getIsBuy() == 0) {
                    // A zero price places the order at once, and a presenter callback then
                    // dismisses the dialog; a nonzero price defers to ConfirmOrderActivity, which
                    // gets the package id and the "package" order type.
                    if (Double.parseDouble(packageInfo.getPrice()) == 0) {
                        loadingDialog.show();
                        orderPresenter.addOrder(null, packageDetail.getPackage_info().getId(), 0, "package");
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putInt("item_id", packageDetail.getPackage_info().getId());
                        bundle.putString("order_type", "package");
                        Navigator.startActivityWithBundle(this, ConfirmOrderActivity.class, bundle);
                    }
                }
                break;

            case R.id.tv_buy_vip:
                // PayStateActivity reads AppState.orderItemId back as the "id" extra when it
                // reopens a detail page after payment.
                AppState.orderItemId = packageId;
                Bundle bundle = new Bundle();
                bundle.putInt("open_type", 3);
                Navigator.startActivityWithBundle(this, OpenMemberActivity.class, bundle);
                break;
            case R.id.tv_go_home:
                // Opens the main screen and then leaves this page through the normal back
                // handling.
                Navigator.startActivityWithAnim(this, MainActivity.class);
                onBackPressed();
                break;
        }
    }

    @Override
    public void showPackageDetail(PackageDetailBean packageDetail) {
        loadingDialog.dismiss();
        this.packageDetail = packageDetail;
        courseList.clear();
        courseList.addAll(packageDetail.getCourse_list());
        packageInfo = packageDetail.getPackage_info();
        refreshPackageViews();
        shareFragment.setPackageDetail(packageDetail);
        // For VIPs the buy button is disabled.
        if (packageDetail.getIs_vip() == 1) {
            tvBuyVip.setVisibility(View.GONE);
            tvBuyNow.setText("VIP会员免费观看");
            tvBuyNow.setClickable(false);
            tvBuyNow.setBackgroundColor(getResources().getColor(R.color.light_blue));
        } else {
            // A vip_switch of 0 hides the become-VIP button; any other value shows it.
            if (packageDetail.getVip_switch() == 0) {
                tvBuyVip.setVisibility(View.GONE);
            } else {
                tvBuyVip.setVisibility(View.VISIBLE);
            }
            // An isBuy other than 0 or 1 leaves the button text as it was.
            if (packageDetail.getIsBuy() == 1) {
                tvBuyNow.setText("已购买");
            } else if (packageDetail.getIsBuy() == 0) {
                if (Double.parseDouble(packageInfo.getPrice()) == 0) {
                    tvBuyNow.setText("立即报名");
                } else {
                    tvBuyNow.setText("立即购买");
                }
            }
        }
    }

    @Override
    public void showSuccess(String string) {
        loadingDialog.dismiss();
        tvBuyNow.setText("已购买");
        packageDetail.setIsBuy(1);
    }

    @Override
    public void onRequestComplete() {
        loadingDialog.dismiss();
    }

    @Override
    public void showFailure(String errorMsg) {
        loadingDialog.dismiss();
        ToastUtils.showToast(context, errorMsg);
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", courseList.get(position).getCid());
        bundle.putInt("type", courseList.get(position).getGoods_type());
        if (courseList.get(position).getGoods_type() == 1) {
            Navigator.startActivityWithBundle(this, ClassDetailActivity.class, bundle);
        } else {
            Navigator.startActivityWithBundle(this, AudioClassActivity.class, bundle);
        }
    }
}
