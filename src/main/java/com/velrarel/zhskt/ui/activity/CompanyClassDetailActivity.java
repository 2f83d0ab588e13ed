/*
 * Shows one course provided through a company. initViews reads the ids from the launching intent,
 * asks a presenter for the detail and waits behind a loading dialog; the presenter answers through
 * one of three view callbacks. showCompanyClassDetail fills in the banner, title, media icon,
 * price and dates. A tap on the course row opens the video or audio screen, using the id and type
 * kept from the intent. onResume matches the floating audio window to AppState.
 */
package com.velrarel.zhskt.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velrarel.zhskt.R;
import com.velrarel.zhskt.app.MyApplication;
import com.velrarel.zhskt.base.BaseActivity;
import com.velrarel.zhskt.model.entity.CompanyClassDetail;
import com.velrarel.zhskt.presenter.CompanyClassDetailPresenter;
import com.velrarel.zhskt.ui.dialog.CompanyClassDetailContract;
import com.velrarel.zhskt.util.AppState;
import com.velrarel.zhskt.util.ImageLoader;
import com.velrarel.zhskt.util.Navigator;
import com.velrarel.zhskt.util.ToastUtils;
import com.velrarel.zhskt.widget.floatwindow.manager.FloatWindowManager;

public class CompanyClassDetailActivity extends BaseActivity implements CompanyClassDetailContract.View {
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
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    /**
     * Copied from the intent in initViews and read only by onViewClicked; a missing extra leaves
     * the field at 0.
     */
    private int id,type;

    @Override
    public void initViews() {
        getToolbarTitle().setText("企业开通");
        // cid and sid are used only for the detail request; a missing extra yields 0, which is
        // sent as is.
        int cid = getIntent().getIntExtra("cid",0);
        int sid = getIntent().getIntExtra("sid",0);
        id = getIntent().getIntExtra("id",0);
        type = getIntent().getIntExtra("type",0);
        // Attached before loadDetail so that the answer has a view to report to.
        CompanyClassDetailPresenter presenter = new CompanyClassDetailPresenter();
        presenter.attachView(this);
        // The dialog is dismissed by whichever callback answers: the detail, showError or
        // onRequestComplete.
        loadingDialog.show();
        presenter.loadDetail(cid,sid);
    }

    @Override
    public void showCompanyClassDetail(CompanyClassDetail companyClassDetail) {
        loadingDialog.dismiss();
        ImageLoader.loadImage(context,companyClassDetail.getCourse().getBanner(),ivImg);
        tvName.setText(companyClassDetail.getCourse().getTitle());
        // goods_type 1 shows the play icon and 2 the audio icon; any other value keeps whatever
        // image the layout set.
        if(companyClassDetail.getCourse().getGoods_type() == 1){
            ivPlayType.setImageResource(R.mipmap.icon_blue_play);
        }else if(companyClassDetail.getCourse().getGoods_type() == 2){
            ivPlayType.setImageResource(R.mipmap.icon_audio);
        }
        // The price string is parsed only to test for zero: "0" or "0.00" shows the free label,
        // while "9.9" shows ¥9.9 with the text unchanged. A null or non-numeric price makes
        // parseDouble throw.
        tvMoney.setText(Double.parseDouble(companyClassDetail.getCourse().getPrice())==0?"免费":"¥" + companyClassDetail.getCourse().getPrice());
        tvCompanyName.setText(companyClassDetail.getAgency_name());
        tvStartTime.setText(companyClassDetail.getCourse().getCreate_time());
        tvEndTime.setText(companyClassDetail.getCourse().getExpire_time());
    }

    @Override
    public void onRequestComplete() {
        loadingDialog.dismiss();
    }

    @Override
    public void showError(String msg) {
        loadingDialog.dismiss();
        ToastUtils.showToast(context,msg);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_class_detail;
    }


    @OnClick(R.id.rl_class)
    public void onViewClicked() {
        Bundle bundle = new Bundle();
        bundle.putInt("id",id);
        bundle.putInt("type",type);
        // Type 1 opens the class detail screen; every other type, including the default 0, opens
        // the audio screen.
        if(type==1){
            Navigator.startActivityWithBundle(this,ClassDetailActivity.class,bundle);
        }else{
            Navigator.startActivityWithBundle(this,AudioClassActivity.class,bundle);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();

        // pageSize 1 hides the floating audio window and 2 shows it. Other values leave it as it
        // is, and nothing happens when no "audio" window exists.
        if(AppState.audioFloatState == 1){
            if(FloatWindowManager.get("audio")!=null){
                FloatWindowManager.get("audio").hide();
            }
        }else if(AppState.audioFloatState == 2){
            if(FloatWindowManager.get("audio")!=null){
            FloatWindowManager.get("audio").show();
            MyApplication.showFloatWindow();
            }
        }
    }
}
