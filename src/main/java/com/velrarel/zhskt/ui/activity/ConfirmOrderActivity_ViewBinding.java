/*
 * Connects ConfirmOrderActivity's annotated fields and its click handler to the inflated layout,
 * and undoes that on unbind. The constructor lets the base binding run first, then looks up each
 * view by id into the activity's fields and gives the five clickable views a debounced listener
 * that forwards to onViewClicked. Those five views are also kept in fields of this class, three of
 * which have no activity field, so that unbind can detach their listeners after it nulls the
 * activity fields. unbind works once, and a second call throws.
 */
package com.velrarel.zhskt.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrarel.zhskt.R;
import com.velrarel.zhskt.base.BaseActivity_ViewBinding;

public class ConfirmOrderActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Becomes null after unbind, which is how unbind rejects a second call.
     */
    private ConfirmOrderActivity target;

    /**
     * Kept only so that unbind can remove the listeners; the rl_wechat, bt_confirm and
     * iv_delete_discount views are held nowhere else.
     */
    private View viewTvAdd;
    private View viewRlAlipay;
    private View viewRlWechat;
    private View viewBtConfirm;
    private View viewIvDeleteDiscount;

    @UiThread
    public ConfirmOrderActivity_ViewBinding(final ConfirmOrderActivity target, View source) {
        // Base-class bindings are made before this class's own.
        super(target, source);

        this.target = target;

        // Scratch variable reused for each view that also gets a click listener.
        View view;
        // Butterknife's required lookup fails when the layout lacks the id, and the quoted text
        // names the field in its error.
        target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", AppCompatImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.ivPlayType = Utils.findRequiredViewAsType(source, R.id.iv_play_type, "field 'ivPlayType'", AppCompatImageView.class);
        target.tvSeeNum = Utils.findRequiredViewAsType(source, R.id.tv_see_num, "field 'tvSeeNum'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.tvTips1 = Utils.findRequiredViewAsType(source, R.id.tv_tips1, "field 'tvTips1'", TextView.class);
        // Looked up once as a plain View and then cast, because the same view is both a field and
        // a click target.
        view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onViewClicked'");
        target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
        viewTvAdd = view;
        // The debounced listener ignores further clicks until the main thread runs the re-enable
        // it posts, and this suppression is shared by all such listeners.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvUsedNum = Utils.findRequiredViewAsType(source, R.id.tv_used_num, "field 'tvUsedNum'", TextView.class);
        target.tvUsedPrice = Utils.findRequiredViewAsType(source, R.id.tv_used_price, "field 'tvUsedPrice'", TextView.class);
        target.orderSwitch = Utils.findRequiredViewAsType(source, R.id.order_switch, "field 'orderSwitch'", Switch.class);
        target.tvRealPrice = Utils.findRequiredViewAsType(source, R.id.tv_real_price, "field 'tvRealPrice'", TextView.class);
        target.tvTips2 = Utils.findRequiredViewAsType(source, R.id.tv_tips2, "field 'tvTips2'", TextView.class);
        target.ivAlipay = Utils.findRequiredViewAsType(source, R.id.iv_alipay, "field 'ivAlipay'", AppCompatImageView.class);
        target.ivAlipaySelect = Utils.findRequiredViewAsType(source, R.id.iv_alipay_select, "field 'ivAlipaySelect'", AppCompatImageView.class);
        target.ivWechat = Utils.findRequiredViewAsType(source, R.id.iv_wechat, "field 'ivWechat'", AppCompatImageView.class);
        target.ivWechatSelect = Utils.findRequiredViewAsType(source, R.id.iv_wechat_select, "field 'ivWechatSelect'", AppCompatImageView.class);
        target.tvDiscountName = Utils.findRequiredViewAsType(source, R.id.tv_discount_name, "field 'tvDiscountName'", TextView.class);
        target.tvDiscountPrice = Utils.findRequiredViewAsType(source, R.id.tv_discount_price, "field 'tvDiscountPrice'", TextView.class);
        target.llDiscount = Utils.findRequiredViewAsType(source, R.id.ll_discount, "field 'llDiscount'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_alipay, "field 'rlAlipay' and method 'onViewClicked'");
        target.rlAlipay = Utils.castView(view, R.id.rl_alipay, "field 'rlAlipay'", RelativeLayout.class);
        viewRlAlipay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // This row has no activity field; only its listener is wired.
        view = Utils.findRequiredView(source, R.id.rl_wechat, "method 'onViewClicked'");
        viewRlWechat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_confirm, "method 'onViewClicked'");
        viewBtConfirm = view;
        // Debouncing here means a quick double tap on Confirm reaches onViewClicked once and
        // starts one addOrder request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_delete_discount, "method 'onViewClicked'");
        viewIvDeleteDiscount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        ConfirmOrderActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that any later unbind fails the check above.
        this.target = null;

        target.ivImg = null;
        target.tvName = null;
        target.ivPlayType = null;
        target.tvSeeNum = null;
        target.tvMoney = null;
        target.tvTips1 = null;
        target.tvAdd = null;
        target.tvUsedNum = null;
        target.tvUsedPrice = null;
        target.orderSwitch = null;
        target.tvRealPrice = null;
        target.tvTips2 = null;
        target.ivAlipay = null;
        target.ivAlipaySelect = null;
        target.ivWechat = null;
        target.ivWechatSelect = null;
        target.tvDiscountName = null;
        target.tvDiscountPrice = null;
        target.llDiscount = null;
        target.rlAlipay = null;

        // The listeners capture the activity, so removing them stops the views from holding on to
        // it.
        viewTvAdd.setOnClickListener(null);
        viewTvAdd = null;
        viewRlAlipay.setOnClickListener(null);
        viewRlAlipay = null;
        viewRlWechat.setOnClickListener(null);
        viewRlWechat = null;
        viewBtConfirm.setOnClickListener(null);
        viewBtConfirm = null;
        viewIvDeleteDiscount.setOnClickListener(null);
        viewIvDeleteDiscount = null;

        // Base bindings are cleared last, reversing the order used by the constructor.
        super.unbind();
    }
}
