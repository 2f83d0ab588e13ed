/*
 * Shows the user's membership status, the membership cards for sale and an explanation page, and
 * lets the user pick a card and go on to order confirmation. VipPresenter loads the data each time
 * the activity resumes or receives a new intent, and it answers through showVip, showFailure or
 * onRequestComplete. showVip fills cardList and checks its first card. onItemClick moves the check
 * and selectedPosition to the tapped card. The confirm button passes the selected card's id, and
 * open_type if one was given, to ConfirmOrderActivity.
 */
package com.velrarel.zhskt.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velrarel.zhskt.R;
import com.velrarel.zhskt.base.BaseActivity;
import com.velrarel.zhskt.model.entity.VipBean;
import com.velrarel.zhskt.presenter.AddOrderPresenter;
import com.velrarel.zhskt.presenter.VipPresenter;
import com.velrarel.zhskt.ui.adapter.VipCardAdapter;
import com.velrarel.zhskt.ui.dialog.AddOrderContract;
import com.velrarel.zhskt.ui.dialog.VipContract;
import com.velrarel.zhskt.util.AnalyticsUtils;
import com.velrarel.zhskt.util.ImageLoader;
import com.velrarel.zhskt.util.Navigator;
import com.velrarel.zhskt.util.ToastUtils;
import com.velrarel.zhskt.widget.DividerDecorations;

import java.util.ArrayList;
import java.util.List;

public class OpenMemberActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, VipContract.View,
        AddOrderContract.View {

    @BindView(R.id.iv_head)
    AppCompatImageView ivHead;
    @BindView(R.id.iv_vip)
    AppCompatImageView ivVip;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_vip_num)
    TextView tvVipNum;
    @BindView(R.id.tv_tag)
    TextView tvTag;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.web_view)
    WebView webView;

    private VipCardAdapter adapter;
    private List<VipBean.CardType> cardList = new ArrayList<>();

    private VipPresenter presenter;
    /**
     * selectedPosition is an index into cardList; it is reset to 0 on each load that brings cards
     * and set by taps.
     */
    private int selectedPosition;

    /**
     * -1 means the intent carried no open_type, and then none is passed on to the confirm screen.
     */
    private int openType = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_open_member;
    }

    @Override
    public void initViews() {
        getToolbarTitle().setText(R.string.app_name);

        openType = getIntent().getIntExtra("open_type", -1);

        presenter = new VipPresenter();
        presenter.attachView(this);
        new AddOrderPresenter().attachView(this);

        // The cards are laid out two to a row.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerDecorations.Builder(context)
                .setHeight(20)
                .setColorResource(R.color.color_white)
                .setPadding(0, 20)
                .setShowLastLine(false)
                .build());
        adapter = new VipCardAdapter(R.layout.item_card_type, cardList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        loadingDialog.show();
        presenter.loadVip();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means that a return from the order screen shows the current
        // membership state.
        loadingDialog.show();
        presenter.loadVip();
        AnalyticsUtils.onPageResume();
    }

    @Override
    public void showVip(VipBean vipBean) {
        loadingDialog.dismiss();
        tvName.setText(vipBean.getUser().getNickname());
        ImageLoader.loadHead(context, vipBean.getUser().getFace(), ivHead);
        // vip 0 means no membership, -1 an expired one and 1 an active one. 2 is shown as active
        // but hides the card grid and the tag. Any other value leaves these views as they were.
        if (vipBean.getVip() == 0) {
            ivVip.setVisibility(View.GONE);
            tvEndTime.setText("开通会员服务，享受优惠吧");
            tvTag.setText("开通");
        } else if (vipBean.getVip() == -1) {
            ivVip.setVisibility(View.VISIBLE);
            ivVip.setImageResource(R.mipmap.icon_vip_gray);
            tvEndTime.setText(vipBean.getExpire_time() + " 已到期，购买后将重新开通会员");
            tvTag.setText("续费");
        } else if (vipBean.getVip() == 1) {
            ivVip.setVisibility(View.VISIBLE);
            ivVip.setImageResource(R.mipmap.icon_vip);
            tvEndTime.setText(vipBean.getExpire_time() + " 到期，购买后有效期将顺延");
            tvTag.setText("续费");
        } else if (vipBean.getVip() == 2) {
            ivVip.setImageResource(R.mipmap.icon_vip);
            ivVip.setVisibility(View.VISIBLE);
            tvEndTime.setText(vipBean.getExpire_time() + " 到期，购买后有效期将顺延");
            recyclerView.setVisibility(View.INVISIBLE);
            tvTag.setVisibility(View.INVISIBLE);
            tvTag.setText("续费");
        }
        // With no cards, the method returns before cardList is cleared, so the previous cards and
        // explanation stay on screen.
        if (vipBean.getCard_list() == null || vipBean.getCard_list().size() == 0) {
            return;
        }
        cardList.clear();
        // The first card is marked checked, and selectedPosition goes back to it on every load.
        selectedPosition = 0;
        vipBean.getCard_list().get(0).setCheck(true);
        cardList.addAll(vipBean.getCard_list());
        adapter.notifyDataSetChanged();
        String explainHtml = AnalyticsUtils.formatHtml(vipBean.getExplain());
        // The explanation is formatted by AnalyticsUtils.formatHtml and loaded as data with no
        // base URL.
        webView.loadDataWithBaseURL(null, "" + explainHtml, "text/html", "utf-8", null);
    }

    @Override
    public void onRequestComplete() {
        loadingDialog.dismiss();
    }

    @Override
    public void showFailure(String message) {
        loadingDialog.dismiss();
        ToastUtils.showToast(context, message);
    }

    @Override
    public void showSuccess(String message) {

    }

    @OnClick({R.id.bt_confirm, R.id.iv_gift})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_confirm:
                Bundle bundle = new Bundle();
                // This needs at least one card in cardList; selectedPosition is 0 after a load or
                // the last tapped position.
                bundle.putInt("item_id", cardList.get(selectedPosition).getId());
                bundle.putString("order_type", "usercard");
                if (openType != -1) {
                    bundle.putInt("open_type", openType);
                }
                Navigator.startActivityWithBundle(this, ConfirmOrderActivity.class, bundle);
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        selectedPosition = position;
        // Only the tapped card stays checked: with three cards and position 1, cards 0 and 2 are
        // unchecked and card 1 is checked.
        for (int i = 0; i < cardList.size(); i++) {
            if (i == position) {
                cardList.get(i).setCheck(true);
            } else {
                cardList.get(i).setCheck(false);
            }
        }
        adapter.notifyDataSetChanged();
    }


}
