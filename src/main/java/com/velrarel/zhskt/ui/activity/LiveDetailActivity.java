/*
 * Shows the detail page for one live class and decides what its main action button does. The class
 * id comes from the "id" intent extra in initViews or onNewIntent.
 * LiveDetailPresenter.loadLiveDetail answers through showLiveDetail, which fills the views and
 * stores liveClass. Later clicks read that stored class. A bought or VIP class asks
 * AccessTokenPresenter for a token, and showAccessToken then opens the live or playback screen. A
 * free unbought class enrolls through EnrollPresenter, and success reloads the detail; a paid one
 * opens ConfirmOrderActivity. loadingDialog is shown before each request and dismissed in the
 * callbacks.
 */
package com.velrarel.zhskt.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velrarel.zhskt.R;
import com.velrarel.zhskt.base.BaseActivity;
import com.velrarel.zhskt.model.entity.ClassBean;
import com.velrarel.zhskt.model.entity.LiveDetailBean;
import com.velrarel.zhskt.model.entity.TeacherBean;
import com.velrarel.zhskt.presenter.AccessTokenPresenter;
import com.velrarel.zhskt.presenter.LiveDetailPresenter;
import com.velrarel.zhskt.presenter.EnrollPresenter;
import com.velrarel.zhskt.ui.dialog.AccessTokenContract;
import com.velrarel.zhskt.ui.dialog.LiveDetailContract;
import com.velrarel.zhskt.ui.dialog.EnrollContract;
import com.velrarel.zhskt.ui.adapter.LiveTeacherAdapter;
import com.velrarel.zhskt.ui.fragment.ShareFragment;
import com.velrarel.zhskt.util.AppState;
import com.velrarel.zhskt.util.ImageLoader;
import com.velrarel.zhskt.util.Navigator;
import com.velrarel.zhskt.util.ToastUtils;
import com.velrarel.zhskt.util.AnalyticsUtils;

import java.util.ArrayList;
import java.util.List;

public class LiveDetailActivity extends BaseActivity implements AccessTokenContract.View, EnrollContract.View, LiveDetailContract.View {

    @BindView(R.id.iv_banner)
    AppCompatImageView ivBanner;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.iv_download)
    AppCompatImageView ivDownload;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.iv_main_head)
    AppCompatImageView ivMainHead;
    @BindView(R.id.tv_main_name)
    TextView tvMainName;
    @BindView(R.id.recycler_help)
    RecyclerView recyclerHelp;
    @BindView(R.id.ll_help)
    LinearLayout llHelp;
    @BindView(R.id.tv_info)
    WebView tvInfo;
    @BindView(R.id.tv_go_home)
    TextView tvGoHome;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.tv_buy_vip)
    TextView tvBuyVip;
    @BindView(R.id.tv_buy_now)
    TextView tvBuyNow;
    @BindView(R.id.ll_tag)
    LinearLayout llTag;
    @BindView(R.id.tv_main_des)
    TextView tvMainDes;
    /**
     * Wraps the teachers list below; the same list instance is cleared and refilled on every
     * detail load.
     */
    private LiveTeacherAdapter teacherAdapter;
    /**
     * Holds every lecturer after the first; the first lecturer goes to the main-speaker views
     * instead.
     */
    private List<TeacherBean> teachers = new ArrayList<>();
    /**
     * Read from the "id" extra, defaulting to 0 when absent; reused for reloads, the token request
     * and AppState.orderItemId.
     */
    private int liveId;
    private ShareFragment shareDialog;
    private LiveDetailPresenter liveDetailPresenter;
    private ClassBean liveClass;
    private AccessTokenPresenter accessTokenPresenter;
    private EnrollPresenter enrollPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_detail;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces liveId and reloads in place, reusing the presenters created in initViews, so
        // initViews must already have run.
        liveId = intent.getIntExtra("id", 0);
        loadingDialog.show();
        liveDetailPresenter.loadLiveDetail(liveId);
    }

    @Override
    public void initViews() {
        // The three presenters are created and attached here, before the first load and before any
        // click can reach them.
        liveId = getIntent().getIntExtra("id", 0);
        getToolbarTitle().setText(R.string.live_detail);
        recyclerHelp.setLayoutManager(new LinearLayoutManager(this));
        teacherAdapter = new LiveTeacherAdapter(R.layout.item_teacher, teachers);
        recyclerHelp.setAdapter(teacherAdapter);
        enrollPresenter = new EnrollPresenter();
        enrollPresenter.attachView(this);
        liveDetailPresenter = new LiveDetailPresenter();
        liveDetailPresenter.attachView(this);
        accessTokenPresenter = new AccessTokenPresenter();
        accessTokenPresenter.attachView(this);
        shareDialog = new ShareFragment();
        loadingDialog.show();
        liveDetailPresenter.loadLiveDetail(liveId);
    }

    @Override
    public void showLiveDetail(LiveDetailBean bean) {
        loadingDialog.dismiss();
        // liveClass is kept for onViewClicked and showAccessToken, which read it without a null check.
        // Those paths assume a detail has already been shown.
        liveClass = bean.getLive();
        ImageLoader.loadImage(context, liveClass.getBanner(), ivBanner);
        tvTitle.setText(liveClass.getTitle());
        tvDes.setText(liveClass.getDetails());
        // The price arrives as a string and is compared as a double, so "0" and "0.00" both count
        // as zero and get the fixed label instead of "¥" plus the price.
        if (Double.parseDouble(liveClass.getPrice()) == 0) {
            tvPrice.setText("免费");
        } else {
            tvPrice.setText("¥" + liveClass.getPrice());
        }
        // The three time and title strings are joined with no separator.
        tvTime.setText(liveClass.getS_time_title() + liveClass.getE_time_title() + liveClass.getS_title());
        tvCount.setText(liveClass.getJoin_text());
        List<TeacherBean> lecturer = bean.getLecturer();
        // Index 0 is the main speaker, so the lecturer list must hold at least one entry.
        ImageLoader.loadHead(context, lecturer.get(0).getFace(), ivMainHead);
        tvMainName.setText("主讲老师:" + lecturer.get(0).getUsername());
        if (TextUtils.isEmpty(lecturer.get(0).getRemarks())) {
            tvMainDes.setVisibility(View.GONE);
        } else {
            tvMainDes.setVisibility(View.VISIBLE);
            tvMainDes.setText(lecturer.get(0).getRemarks());
        }
        // Clearing first stops lecturers from an earlier load, after onNewIntent or enrolling,
        // from piling up.
        teachers.clear();
        // With three lecturers, the first fills the main views and subList(1, 3) puts the other
        // two in the list; with only one, the whole help section is hidden.
        if (lecturer.size() > 1) {
            teachers.addAll(lecturer.subList(1, lecturer.size()));
            teacherAdapter.setNewData(teachers);
        } else {
            llHelp.setVisibility(View.GONE);
        }
        String remarks = liveClass.getRemarks();
        // The remarks HTML is passed through AnalyticsUtils.formatHtml and loaded as UTF-8
        // text/html with no base URL.
        tvInfo.loadDataWithBaseURL(null, AnalyticsUtils.formatHtml(remarks), "text/html", "utf-8", null);
        // VIP users skip purchase: the VIP button is hidden and the label follows live_status.
        // Otherwise vip_switch shows or hides the VIP button. is_buy 1 uses the status label, and
        // is_buy 0 picks the enroll or buy label by price. Any other is_buy value leaves the
        // button text as it was.
        if (liveClass.getIs_vip() == 1) {
            tvBuyVip.setVisibility(View.GONE);
            updateBuyButton(liveClass);
        } else {
            if (liveClass.getVip_switch() == 0) {
                tvBuyVip.setVisibility(View.GONE);
            } else {
                tvBuyVip.setVisibility(View.VISIBLE);
            }
            if (liveClass.getIs_buy() == 1) {
                updateBuyButton(liveClass);
            } else if (liveClass.getIs_buy() == 0) {
                if (Double.parseDouble(liveClass.getPrice()) == 0) {
                    tvBuyNow.setText("立即报名");
                } else {
                    tvBuyNow.setText("立即购买");
                }
            }
        }
    }

    /**
     * live_status 2 gets its label plus the text_not_select background colour, 1 and 3 get the
     * labels matching the LiveActivity and LivePlayBackActivity targets in showAccessToken, and
     * other values change nothing.
     */
    private void updateBuyButton(ClassBean bean) {
        if (bean.getLive_status() == 2) {
            tvBuyNow.setText("未开播");
            tvBuyNow.setBackgroundColor(getResources().getColor(R.color.text_not_select));
        } else if (bean.getLive_status() == 1) {
            tvBuyNow.setText("进入直播");
        } else if (bean.getLive_status() == 3) {
            tvBuyNow.setText("查看回放");
        }
    }

    @Override
    public void showEnrolled(String message) {
        // The server message is ignored and a fixed toast is shown; the reload refreshes is_buy so
        // the button switches to the status label.
        ToastUtils.showToast(context, "报名成功");
        liveDetailPresenter.loadLiveDetail(liveId);
    }

    @Override
    public void showAccessToken(String token) {
        loadingDialog.dismiss();
        Bundle bundle = new Bundle();
        // The target is chosen from liveClass's live_status when the token arrives; any status
        // other than 1 or 3 opens nothing.
        if (liveClass.getLive_status() == 1) {
            bundle.putString("token", token);
            Navigator.startActivityWithBundle(this, LiveActivity.class, bundle);
        } else if (liveClass.getLive_status() == 3) {
            //回放
            bundle.putString("id", liveClass.getHty_course_id());
            bundle.putString("token", token);
            Navigator.startActivityWithBundle(this, LivePlayBackActivity.class, bundle);
        }
    }

    @Override
    public void onRequestComplete() {
        loadingDialog.dismiss();
    }

    @Override
    public void showFailure(String message) {
        // Dismisses the loading dialog and shows the message exactly as given.
        loadingDialog.dismiss();
        ToastUtils.showToast(context, message);
    }

    @OnClick({R.id.toolbar_subtitle, R.id.tv_share, R.id.tv_buy_vip, R.id.tv_buy_now, R.id.tv_go_home})
    public void onViewClicked(View view) {
        // One handler serves five ids; tv_share and toolbar_subtitle fall through to the same
        // share action.
        switch (view.getId()) {
            case R.id.tv_go_home:
                // Opens MainActivity as a new task, then leaves this screen through onBackPressed.
                Navigator.startActivityNewTask(context, MainActivity.class);
                onBackPressed();
                break;
            case R.id.tv_share:
            case R.id.toolbar_subtitle:
                // Share target type 1 with the currently shown class.
                shareDialog.setShareTarget(1, liveClass);
                shareDialog.show(getSupportFragmentManager(), "分享直播");
                break;
            case R.id.tv_buy_vip:
                // liveId is stored in AppState.orderItemId before the member screen opens with
                // open_type 4.
                AppState.orderItemId = liveId;
                Bundle bundle = new Bundle();
                bundle.putInt("open_type", 4);
                Navigator.startActivityNewTaskWithBundle(context, OpenMemberActivity.class, bundle);
                break;
            case R.id.tv_buy_now:
                Bundle b = new Bundle();
                // Bought or VIP: status 2 only shows a toast. Other statuses request a token for
                // liveId, and the flow continues in showAccessToken.
                if (liveClass.getIs_vip() == 1 || liveClass.getIs_buy() == 1) {
                    if (liveClass.getLive_status() == 2) {
                        ToastUtils.showToast(context, "直播还未开始");
                    } else {
                        loadingDialog.show();
                        accessTokenPresenter.loadAccessToken(liveId);
                    }
                } else if (liveClass.getIs_buy() == 0) {
                    if (Double.parseDouble(liveClass.getPrice()) == 0) {
                        //直接报名
                        loadingDialog.show();
                        // A free, unbought class is enrolled directly with a null first argument,
                        // the class id, 0 and "live"; success returns through showEnrolled.
                        enrollPresenter.enroll(null, liveClass.getId(), 0, "live");
                    } else {
                        // Paid and unbought: the order screen gets the class id as "item_id" and
                        // "live" as "order_type".
                        b.putInt("item_id", liveClass.getId());
                        b.putString("order_type", "live");
                        Navigator.startActivityWithBundle(this, ConfirmOrderActivity.class, b);
                    }
                }
                break;
        }
    }
}
