/*
 * Shows the checkout screen for one purchasable item and carries it from price display through
 * order creation to payment. initViews reads the intent extras, attaches six presenters with this
 * activity as their view, and requests the order info; each presenter answers through one of the
 * show… callbacks, most of which close the loading dialog that the caller opened. Whenever the
 * points switch or the discount changes, the server recomputes the price, and the confirm button
 * reads the displayed price back to decide whether to pay. The order is created first (showSuccess
 * returns its number), then a WeChat or Alipay request returns a URL that opens H5PayActivity. A
 * zero price skips payment and goes straight to a detail page chosen from the AppState values
 * written here.
 */
package com.velrarel.zhskt.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velrarel.zhskt.R;
import com.velrarel.zhskt.base.BaseActivity;
import com.velrarel.zhskt.model.entity.DiscountCodeBean;
import com.velrarel.zhskt.model.entity.PayOrderInfoBean;
import com.velrarel.zhskt.model.entity.UserIntegralBean;
import com.velrarel.zhskt.model.entity.WechatPayOrderBean;
import com.velrarel.zhskt.presenter.DiscountCodePresenter;
import com.velrarel.zhskt.presenter.AlipayPresenter;
import com.velrarel.zhskt.presenter.PayOrderPresenter;
import com.velrarel.zhskt.presenter.AddOrderPresenter;
import com.velrarel.zhskt.presenter.UserIntegralPresenter;
import com.velrarel.zhskt.presenter.WechatPayPresenter;
import com.velrarel.zhskt.ui.dialog.DiscountCodeContract;
import com.velrarel.zhskt.ui.dialog.PayOrderInfoContract;
import com.velrarel.zhskt.ui.dialog.AddOrderContract;
import com.velrarel.zhskt.ui.dialog.AlipayContract;
import com.velrarel.zhskt.ui.dialog.UserIntegralContract;
import com.velrarel.zhskt.ui.dialog.WechatPayContract;
import com.velrarel.zhskt.ui.fragment.DiscountNumFragment;
import com.velrarel.zhskt.util.AppState;
import com.velrarel.zhskt.util.ImageLoader;
import com.velrarel.zhskt.util.PayAppUtils;
import com.parkingwang.android.SwToast;
import com.velrarel.zhskt.util.Navigator;
import com.velrarel.zhskt.util.ToastUtils;

/**
 * 确认支付订单信息界面
 */

public class ConfirmOrderActivity extends BaseActivity implements WechatPayContract.View, PayOrderInfoContract.View,
        AddOrderContract.View, AlipayContract.View, DiscountCodeContract.View, UserIntegralContract.View,
        DiscountNumFragment.OnDiscountConfirmListener {

    @BindView(R.id.iv_img)
    AppCompatImageView ivImg;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_play_type)
    AppCompatImageView ivPlayType;
    @BindView(R.id.tv_see_num)
    TextView tvSeeNum;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_tips1)
    TextView tvTips1;
    @BindView(R.id.tv_add)
    TextView tvAdd;//添加优惠
    @BindView(R.id.tv_used_num)
    TextView tvUsedNum;
    @BindView(R.id.tv_used_price)
    TextView tvUsedPrice;
    @BindView(R.id.order_switch)
    Switch orderSwitch;
    @BindView(R.id.tv_real_price)
    TextView tvRealPrice;//最后总金额
    @BindView(R.id.tv_tips2)
    TextView tvTips2;
    @BindView(R.id.iv_alipay)
    AppCompatImageView ivAlipay;
    @BindView(R.id.iv_alipay_select)
    AppCompatImageView ivAlipaySelect;
    @BindView(R.id.iv_wechat)
    AppCompatImageView ivWechat;
    @BindView(R.id.iv_wechat_select)
    AppCompatImageView ivWechatSelect;
    @BindView(R.id.tv_discount_name)
    TextView tvDiscountName;//优惠名称
    @BindView(R.id.tv_discount_price)
    TextView tvDiscountPrice;//优惠金额
    @BindView(R.id.ll_discount)
    LinearLayout llDiscount;//优惠券
    @BindView(R.id.rl_alipay)
    RelativeLayout rlAlipay;//支付宝支付布局

    /**
     * Code-entry dialog, created once in initViews and reused for each show; it reports the
     * entered code through onConfirm.
     */
    private DiscountNumFragment couponFragment;
    /**
     * Null until showPayOrderInfo runs; onViewClicked returns early while it is null, and
     * refreshPrice and onConfirm read the original price from it.
     */
    private PayOrderInfoBean orderInfo;
    /**
     * Value of the order_type extra; it is sent with the order and discount requests, and
     * showPayOrderInfo fills the header only for course, usercard, package and live.
     */
    private String orderType;
    /**
     * item_id extra, 0 when absent; it is sent as the item id with the order-info, discount and
     * add-order requests.
     */
    private int itemId;
    /**
     * Set by tapping the WeChat or Alipay row; showPayOrderInfo clears it to empty when Alipay is
     * not offered, so a paid confirm then stops until the WeChat row is tapped.
     */
    private String payType = "wechat";//默认微信支付
    private WechatPayPresenter wechatPayPresenter;//微信下单预支付接口
    private UserIntegralPresenter priceCalcPresenter;//积分优惠计算接口
    private AlipayPresenter alipayPresenter;//支付宝下单接口
    private AddOrderPresenter addOrderPresenter;//提交支付接口（生成订单）
    private DiscountCodePresenter discountCodePresenter;
    private int useIntegral = 0;//是否使用积分，1：使用， 0： 不使用
    /**
     * Amount taken off by the accepted discount code, from showDiscountCode; reset to 0 when the
     * discount is removed and sent as text to the price recalculation.
     */
    private double discountMinus = 0;
    /**
     * Code sent with addOrder, null for none; it is stored before the server validates it and
     * cleared by the delete icon or by the code-error failure message.
     */
    private String discountCode = null;
    /**
     * open_type extra, -1 when absent; when it is set, showSuccess uses it to replace
     * AppState.courseTag and orderGoodsType.
     */
    private int openType = -1;
    /**
     * Order number from showSuccess, stored only for a non-zero price; both pay launchers forward
     * it to H5PayActivity.
     */
    private String orderSn;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_confirm_order;
    }

    @Override
    public void initViews() {
        getToolbarTitle().setText(R.string.confirm_order);
        itemId = getIntent().getIntExtra("item_id", 0);
        orderType = getIntent().getStringExtra("order_type");
        openType = getIntent().getIntExtra("open_type", -1);
        // jumpToDetailPage reads courseTag to pick the detail screen, and showSuccess may replace
        // it from openType.
        AppState.courseTag = orderType;
        // AppState.orderItemId is only replaced when no open_type was passed. Otherwise the value
        // already in AppState is what jumpToDetailPage sends as the id.
        if(openType == -1){
            AppState.orderItemId = itemId;
        }
        couponFragment = new DiscountNumFragment();
        couponFragment.setListener(this);
        // Each presenter gets this activity as its view, so its result arrives in the matching
        // show… callback; the pay-order presenter is only a local because it is used once, here.
        PayOrderPresenter payOrderPresenter = new PayOrderPresenter();
        payOrderPresenter.attachView(this);
        priceCalcPresenter = new UserIntegralPresenter();
        priceCalcPresenter.attachView(this);
        discountCodePresenter = new DiscountCodePresenter();
        discountCodePresenter.attachView(this);
        addOrderPresenter = new AddOrderPresenter();
        addOrderPresenter.attachView(this);
        wechatPayPresenter = new WechatPayPresenter();
        wechatPayPresenter.attachView(this);
        alipayPresenter = new AlipayPresenter();
        alipayPresenter.attachView(this);

        // showPayOrderInfo enables it; without the order info there is no price to recompute.
        orderSwitch.setEnabled(false);
        // showPayOrderInfo dismisses this when the order info arrives.
        loadingDialog.show();
        payOrderPresenter.loadPayOrder(itemId, orderType);//加载支付信息
        // Each toggle stores useIntegral and asks the server for a new price through refreshPrice.
        orderSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onIntegralSwitchChanged(buttonView, isChecked));//积分开关监听
    }

    /**
     * 积分开关监听
     */
    private void onIntegralSwitchChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            useIntegral = 1;
        } else {
            useIntegral = 0;
        }
        refreshPrice();//刷新价格
    }

    @OnClick({R.id.bt_confirm, R.id.rl_wechat, R.id.rl_alipay, R.id.tv_add, R.id.iv_delete_discount})
    public void onViewClicked(View view) {
        // Until the order info has loaded (or after it failed) there is no price to act on.
        if (orderInfo == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.bt_confirm://支付订单
                // Reads the price back from the label: for text ¥12.50, substring(1) leaves 12.50,
                // which parses to 12.5; the label must be one leading character followed by a
                // number, or parseDouble throws.
                double realPrice = Double.parseDouble(tvRealPrice.getText().toString().substring(1));//去除最前面的￥符号
                // A positive price must pass the payment-method and app checks before the order is
                // created; a zero price creates it directly; a negative value does nothing.
                if (realPrice > 0) {//0元订单不做支付
                    // Empty only after showPayOrderInfo has hidden Alipay and before the user taps
                    // the WeChat row.
                    if (payType.isEmpty()) {
                        SwToast.showShort("没有选择支付方式");
                        return;
                    }
                    if("wechat".equals(payType)  && !PayAppUtils.isWechatInstalled(getApplicationContext())){
                        SwToast.showShort("检测到系统没有安装微信");
                        return;
                    }
                    if("alipay".equals(payType)  && !PayAppUtils.isAlipayInstalled(getApplicationContext())){
                        SwToast.showShort("检测到系统没有安装支付宝");
                        return;
                    }
                    loadingDialog.show();
                    // This is only step one; showSuccess continues with payment once the order
                    // number comes back.
                    addOrderPresenter.addOrder(discountCode, itemId, useIntegral, orderType);//第一步，提交提交支付，生成订单
                }else if(realPrice == 0){
                    loadingDialog.show();
                    addOrderPresenter.addOrder(discountCode, itemId, useIntegral, orderType);//第一步，提交提交支付，生成订单
                }
                break;
            case R.id.rl_wechat://微信布局点击
                ivAlipaySelect.setImageResource(R.mipmap.icon_circle_not_select);
                ivWechatSelect.setImageResource(R.mipmap.icon_select);
                payType = "wechat";//选中微信支付
                break;
            case R.id.rl_alipay://支付宝布局点击
                ivAlipaySelect.setImageResource(R.mipmap.icon_select);
                ivWechatSelect.setImageResource(R.mipmap.icon_circle_not_select);
                payType = "alipay";//选中支付宝支付
                break;
            case R.id.tv_add:
                // The fragment reports the entered code through onConfirm.
                couponFragment.show(getSupportFragmentManager(), "");
                break;
            case R.id.iv_delete_discount:
                // Clearing both makes refreshPrice recompute with a discount of 0 and keeps
                // addOrder from sending the removed code.
                discountMinus = 0;
                discountCode = null;
                tvAdd.setVisibility(View.VISIBLE);
                llDiscount.setVisibility(View.GONE);
                refreshPrice();
                break;
            default:
                break;
        }
    }

    /**
     * 优惠码确认
     *
     * @param code 优惠码
     */
    @Override
    public void onConfirm(String code) {
        // The code is kept before validation; the request uses the original price from orderInfo,
        // not the displayed one.
        discountCode = code;
        loadingDialog.show();
        discountCodePresenter.loadDiscountCode(orderType, useIntegral, itemId, discountCode, orderInfo.getOrderInfo().getPrice());
    }

    /**
     * 唤起微信支付
     */
    public void launchWechatPay(WechatPayOrderBean payOrderBean) {
        // Called from showWechatPayOrder; mweb_url is the page H5PayActivity loads, and orderSn is
        // the number stored by showSuccess.
        Bundle bundle = new Bundle();
        bundle.putString("payUrl", payOrderBean.getMweb_url());
        bundle.putString("order_sn", orderSn);
        // open_type: 1 for this WeChat path, 2 for openH5Pay; H5PayActivity does not read it.
        bundle.putInt("open_type", 1);
        Navigator.startActivityWithBundle(this, H5PayActivity.class, bundle);
    }

    @Override
    public void showPayOrderInfo(PayOrderInfoBean infoBean) {
        loadingDialog.dismiss();
        // Storing this unlocks onViewClicked and gives refreshPrice and onConfirm their base
        // price.
        this.orderInfo = infoBean;
        tvUsedNum.setText(infoBean.getIntegral_data().getDeducted_integral() + "积分可用");
        tvTips2.setText("购买后可获得" + infoBean.getIntegral_data().getConsume_integral() + "积分");
        tvName.setText(infoBean.getOrderInfo().getTitle());
        tvMoney.setText("\u00a5" + infoBean.getOrderInfo().getPrice());
        // The real price starts equal to the list price; later server responses replace it.
        tvRealPrice.setText("\u00a5" + infoBean.getOrderInfo().getPrice());
        // Only the course branch writes AppState.orderGoodsType: 1 gives the play icon and later
        // ClassDetailActivity, 2 gives the audio icon and AudioClassActivity.
        if ("course".equals(orderType)) {
            ImageLoader.loadCover(context, infoBean.getOrderInfo().getBanner(), ivImg);
            AppState.orderGoodsType = infoBean.getOrderInfo().getGoods_type();
            if (infoBean.getOrderInfo().getGoods_type() == 1) {
                ivPlayType.setImageResource(R.mipmap.icon_blue_play);
            } else if (infoBean.getOrderInfo().getGoods_type() == 2) {
                ivPlayType.setImageResource(R.mipmap.icon_audio);
            }
            tvSeeNum.setText(infoBean.getOrderInfo().getStudyUser() + "人在学");
            tvTips1.setText("购买后" + infoBean.getOrderInfo().getExpire_time_str() + "有效");
        } else if ("usercard".equals(orderType)) {
            ivImg.setImageResource(R.mipmap.icon_vip_order);
            ivPlayType.setVisibility(View.GONE);
            tvSeeNum.setVisibility(View.VISIBLE);
            tvSeeNum.setText(infoBean.getOrderInfo().getExpire_time_str());
            tvTips1.setText(infoBean.getOrderInfo().getExpire_time_str());
        }else if ("package".equals(orderType)) {
            ImageLoader.loadCover(context, infoBean.getOrderInfo().getBanner(), ivImg);
            ivPlayType.setVisibility(View.GONE);
            tvSeeNum.setText("包含" + infoBean.getOrderInfo().getCourseNumbers() + "门课程");
            tvTips1.setText("购买后永久有效");
        }else if ("live".equals(orderType)) {
            ImageLoader.loadCover(context, infoBean.getOrderInfo().getBanner(), ivImg);
            ivPlayType.setImageResource(R.mipmap.icon_live);
            tvSeeNum.setVisibility(View.GONE);
            tvTips1.setVisibility(View.GONE);
        }
        // The status check sets the unsupported text, but the deducted-points check below runs
        // after it and sets the final enabled state, so the switch ends enabled exactly when
        // deducted_integral is non-zero.
        if (infoBean.getIntegral_data().getStatus() == 1) {//是否支持积分，1：支持
            orderSwitch.setEnabled(true);
        } else {
            orderSwitch.setEnabled(false);
            tvUsedNum.setText("暂不支持积分抵扣");
        }
        if(infoBean.getIntegral_data().getDeducted_integral() == 0){
            orderSwitch.setEnabled(false);
        }else{
            orderSwitch.setEnabled(true);
        }
        if(infoBean.getAlipay_app_audit() == 0){//0没有支付宝支付 1允许支付宝支付
            rlAlipay.setVisibility(View.GONE);
            payType = "";
        } else{
            rlAlipay.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Needs orderInfo; it is reached only from the points switch, which stays disabled until the
     * info loads, and from the delete-discount click, which onViewClicked guards. discountMinus
     * goes as text, so 5.0 is sent as "5.0" and no discount as "0.0".
     */
    private void refreshPrice() {
        loadingDialog.show();
        priceCalcPresenter.loadUserIntegral(orderInfo.getOrderInfo().getPrice(), discountMinus + "", useIntegral);
    }

    @Override
    public void showUserIntegral(UserIntegralBean integralBean) {
        // Server answer to refreshPrice; it replaces the points text, the deduction and the real
        // price.
        loadingDialog.dismiss();
        tvUsedNum.setText(integralBean.getDeducted_integral() + "积分可用");
        if(integralBean.getDeducted_integral() == 0){
            tvUsedPrice.setVisibility(View.GONE);
            orderSwitch.setEnabled(false);
        }else{
            tvUsedPrice.setVisibility(View.VISIBLE);
            tvUsedPrice.setText("-\u00a5" + integralBean.getDeducted_money());
            orderSwitch.setEnabled(true);
        }
        // The ¥ prefix is kept so the confirm button and showSuccess can strip it with
        // substring(1).
        tvRealPrice.setText("\u00a5" + integralBean.getOrder_price());
        // This runs after the block above, so tvUsedPrice ends visible exactly when points are in
        // use, whatever the deducted count.
        if (useIntegral == 1) {
            tvUsedPrice.setVisibility(View.VISIBLE);
        } else {
            tvUsedPrice.setVisibility(View.GONE);
        }
        tvTips2.setText("购买后可获得" + integralBean.getConsume_integral() + "积分");
    }

    @Override
    public void showDiscountCode(DiscountCodeBean coupon) {
        // Answer to onConfirm; it closes both the loading dialog and the code dialog.
        loadingDialog.dismiss();
        couponFragment.dismiss();
        // Kept so that later recalculations from the points switch still subtract this discount.
        discountMinus = coupon.getMinus();
        if(coupon.getCheckData().getDeducted_integral() == 0){
            orderSwitch.setEnabled(false);
        }else{
            orderSwitch.setEnabled(true);
        }
        tvUsedNum.setText(coupon.getCheckData().getDeducted_integral() + "积分可用");
        tvTips2.setText("购买后可获得" + coupon.getCheckData().getConsume_integral() +"积分");
        // Swaps the add link for the discount row; the row's delete icon reverses this.
        tvAdd.setVisibility(View.GONE);
        llDiscount.setVisibility(View.VISIBLE);
        tvDiscountName.setText(coupon.getTip());
        tvDiscountPrice.setText(coupon.getMinus_name());
        tvRealPrice.setText(coupon.getOrder_price());
    }

    @Override
    public void showSuccess(String orderSn) {
        //openType不为-1时，根据openType修改AppState.courseTag
        if(openType != -1){
            if(openType == 3){
                AppState.courseTag = "package";
            }else if(openType == 4){
                AppState.courseTag = "live";
            }else{
                AppState.courseTag = "course";
                AppState.orderGoodsType = openType;
            }
        }
        //真实支付金额
        double realPrice = Double.parseDouble(tvRealPrice.getText().toString().substring(1));
        // A zero order closes the loading dialog here and ends at the detail page; otherwise the
        // dialog stays up until the pay callback or a failure dismisses it.
        if(realPrice == 0){//0元订单不需要支付
            loadingDialog.dismiss();
            jumpToDetailPage();
        }else{
            // Stored before the pay request so that launchWechatPay and openH5Pay can forward it.
            this.orderSn = orderSn;
            if("wechat".equals(payType) ){
                wechatPayPresenter.loadWechatPayOrder(this.orderSn);//第二步，微信下单预支付
            }else if("alipay".equals(payType) ){
                alipayPresenter.loadAlipayWap(this.orderSn);
            }
        }
    }

    @Override
    public void showWechatPayOrder(WechatPayOrderBean payOrderBean) {
        loadingDialog.dismiss();
        launchWechatPay(payOrderBean);
    }

    @Override
    public void showAlipayUrl(String payUrl) {
        loadingDialog.dismiss();
        openH5Pay(payUrl);
    }

    @Override
    public void onRequestComplete() {
        loadingDialog.dismiss();
    }

    @Override
    public void showFailure(String msg) {
        loadingDialog.dismiss();
        ToastUtils.showToast(context, msg);
        // Only this exact message clears the pending code, so addOrder will not send a rejected
        // code; other failures keep it.
        if ("优惠码错误".equals(msg)) {
            discountCode = null;
        }
    }

    /**
     * 打开H5支付界面
     */
    public void openH5Pay(String url) {
        // Called from showAlipayUrl; it passes the same bundle keys as launchWechatPay.
        Bundle bundle = new Bundle();
        bundle.putString("payUrl", url);
        bundle.putString("order_sn", orderSn);
        bundle.putInt("open_type", 2);
        Navigator.startActivityWithBundle(this, H5PayActivity.class, bundle);
    }

    private void jumpToDetailPage(){
        // Reads AppState rather than fields, because orderItemId may come from an earlier screen
        // when open_type was passed, and showSuccess may have replaced courseTag and
        // orderGoodsType.
        Bundle bundle = new Bundle();
        bundle.putInt("id", AppState.orderItemId);
        bundle.putInt("type", AppState.orderGoodsType);
        // A course whose goods type is neither 1 nor 2 opens nothing, and usercard opens
        // OpenMemberActivity without the bundle.
        if (AppState.courseTag.equals("course")) {//课程详情支付
            if(AppState.orderGoodsType == 1){
                Navigator.startActivityWithBundle(this, ClassDetailActivity.class, bundle);
            }else if(AppState.orderGoodsType == 2){
                Navigator.startActivityWithBundle(this, AudioClassActivity.class, bundle);
            }
        } else if (AppState.courseTag.equals("usercard")) {//会员卡支付成功
            Navigator.startActivityWithAnim(this, OpenMemberActivity.class);
        }  else if (AppState.courseTag.equals("package")) {//课程包支付成功
            Navigator.startActivityWithBundle(this, PackageDetailActivity.class, bundle);
        }else if (AppState.courseTag.equals("live")) {//直播支付成功
            Navigator.startActivityWithBundle(this, LiveDetailActivity.class, bundle);
        }
    }
}
