/*
 * Builds the user's profile screen: it loads user preferences and study records through two
 * presenters, and on each resume reads stored courses to build a download strip with summed sizes
 * and states. The presenter callbacks share one loading dialog, dismiss it, and refill lists that
 * the adapters hold, then notify the adapters. Click handlers open activities or start a sign-in,
 * whose callback reloads the preferences. EventBus registration spans onCreate to onDestroy: each
 * preferences load posts a notice count, and Integer events can reveal the update icon.
 * onViewCreated and onResume rely on the dialog, presenters and adapters that initViews creates.
 */
package com.velrarel.zhskt.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.tu.loadingdialog.LoadingDailog;
import com.gyf.barlibrary.ImmersionBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velrarel.zhskt.R;
import com.velrarel.zhskt.base.BaseFragment;
import com.velrarel.zhskt.model.entity.AllNoticeNumBean;
import com.velrarel.zhskt.model.entity.AudioBean;
import com.velrarel.zhskt.model.entity.ClassDetailBean;
import com.velrarel.zhskt.model.entity.DaySignBean;
import com.velrarel.zhskt.model.entity.SignInBean;
import com.velrarel.zhskt.model.entity.StudyRecordBean;
import com.velrarel.zhskt.model.entity.UserPrefBean;
import com.velrarel.zhskt.model.entity.VideoBean;
import com.velrarel.zhskt.presenter.SignInPresenter;
import com.velrarel.zhskt.presenter.StudyRecordPresenter;
import com.velrarel.zhskt.presenter.UserPrefPresenter;
import com.velrarel.zhskt.ui.activity.AudioClassActivity;
import com.velrarel.zhskt.ui.activity.ClassDetailActivity;
import com.velrarel.zhskt.ui.activity.CompanyOpenActivity;
import com.velrarel.zhskt.ui.activity.CompleteClassActivity;
import com.velrarel.zhskt.ui.activity.DownloadDetailActivity;
import com.velrarel.zhskt.ui.activity.IntegralDetailActivity;
import com.velrarel.zhskt.ui.activity.MyDownloadActivity;
import com.velrarel.zhskt.ui.activity.MyOrderActivity;
import com.velrarel.zhskt.ui.activity.OpenMemberActivity;
import com.velrarel.zhskt.ui.activity.SettingActivity;
import com.velrarel.zhskt.ui.activity.ShopNoticeActivity;
import com.velrarel.zhskt.ui.activity.StudyHistoryActivity;
import com.velrarel.zhskt.ui.adapter.DaySignAdapter;
import com.velrarel.zhskt.ui.adapter.MineDownloadedAdapter;
import com.velrarel.zhskt.ui.adapter.MineRecordAdapter;
import com.velrarel.zhskt.ui.dialog.SignInContract;
import com.velrarel.zhskt.ui.dialog.StudyRecordContract;
import com.velrarel.zhskt.ui.dialog.UserPrefContract;
import com.velrarel.zhskt.util.AppState;
import com.velrarel.zhskt.util.ImageLoader;
import com.velrarel.zhskt.util.Navigator;
import com.velrarel.zhskt.util.StorageUtil;
import com.velrarel.zhskt.util.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

/**
 * One object serves as the item-click listener for both horizontal adapters and as the view for
 * the preferences, study-record and sign-in contracts.
 */
public class MineFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener,
        SignInContract.View, StudyRecordContract.View, UserPrefContract.View {

    @BindView(R.id.iv_head)
    AppCompatImageView ivHead;
    @BindView(R.id.iv_head_bg)
    AppCompatImageView ivHeadBg;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_dai)
    AppCompatImageView ivDai;
    @BindView(R.id.tv_message_num)
    TextView tvMessageNum;
    @BindView(R.id.tv_message_pot)
    TextView tvMessagePot;
    @BindView(R.id.iv_up)
    AppCompatImageView ivUp;
    @BindView(R.id.tv_red_point)
    TextView tvRedPoint;
    @BindView(R.id.iv_vip)
    AppCompatImageView ivVip;
    @BindView(R.id.tv_overtime)
    TextView tvOvertime;
    @BindView(R.id.tv_open_vip)
    TextView tvOpenVip;
    @BindView(R.id.rl_my_vip)
    RelativeLayout rlMyVip;
    @BindView(R.id.tv_complete)
    TextView tvComplete;
    @BindView(R.id.tv_integral)
    TextView tvIntegral;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.ll_complete)
    LinearLayout llComplete;
    @BindView(R.id.recycler_record)
    RecyclerView recyclerRecord;
    @BindView(R.id.recycler_download)
    RecyclerView recyclerDownload;

    /**
     * One dialog serves every request, and any callback dismisses it. When onViewCreated starts
     * two loads under a single show, the first callback to arrive closes it.
     */
    private LoadingDailog ownLoadingDialog;
    private UserPrefPresenter userInfoPresenter;
    private DaySignAdapter daySignAdapter;
    /**
     * The adapter is built on this same list, which is cleared and refilled in place, so
     * notifyDataSetChanged alone shows new data.
     */
    private List<DaySignBean> daySigns = new ArrayList<>();
    /**
     * Set from getVip in showUserPref. The values handled there are 0, -1, 1 and 2.
     */
    private int vipStatus = 0;
    private StudyRecordPresenter studyRecordPresenter;
    private MineRecordAdapter recordAdapter;
    /**
     * Backing list of recordAdapter, refilled in place by showStudyRecords and read by position in
     * onItemClick.
     */
    private List<StudyRecordBean> studyRecords = new ArrayList<>();
    private MineDownloadedAdapter downloadedAdapter;

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        initImmersionBar();
        // ownLoadingDialog and both presenters are created in initViews, which has to run before
        // this. Each load callback dismisses the dialog, and so does showFailure.
        ownLoadingDialog.show();
        userInfoPresenter.loadUserPref();
        studyRecordPresenter.loadStudyRecords();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the subscription covers the fragment's
        // whole lifetime, not just its view's.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A non-null version shows the arrow. Nothing in this class hides it again.
        if (AppState.appVersion != null) {
            ivUp.setVisibility(View.VISIBLE);
        }
        // Runs on every return to the screen. On first display it follows the loads in
        // onViewCreated, so each presenter is called twice and only the first pair ran under the
        // dialog.
        userInfoPresenter.loadUserPref();
        studyRecordPresenter.loadStudyRecords();
        // classDetails is the list downloadedAdapter was built on, so it is cleared and refilled
        // rather than replaced.
        classDetails.clear();
        List<ClassDetailBean> all = DataSupport.findAll(ClassDetailBean.class);
        // With more than five stored courses, indexes 0 to 5 are kept and the sixth acts as the
        // "more" entry that onItemClick sends to MyDownloadActivity. For example, 8 stored courses
        // give 6 items, while 5 or fewer are all kept.
        if (all.size() > 5) {
            classDetails.addAll(all.subList(0, 6));
        } else {
            classDetails.addAll(all);
        }
        // The adapter gets the full stored count, not the shown count: 8 in the example above.
        downloadedAdapter.setTotalCount(all.size());

        // The adapter is not notified here. The list is empty and the strip is hidden, so nothing
        // stale is visible.
        if (classDetails.size() == 0) {
            recyclerDownload.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < classDetails.size(); i++) {
                // Stops at index 5, so the sixth, "more", item gets no size or state computed.
                if (i == 5) {
                    break;
                }
                double downloadSize = 0;
                boolean isWaiting = false;
                boolean isDownloading = false;
                // Type 1 courses read VideoBean rows and type 2 read AudioBean rows. Any other
                // type keeps size 0 and its stored downloadComplete.
                if (classDetails.get(i).getGoods_type() == 1) {
                    // Files are matched to the course by cid, passed as a string argument.
                    List<VideoBean> files = DataSupport
                            .select("*")
                            .where("cid = ?", classDetails.get(i).getCid() + "")
                            .find(VideoBean.class);
                    for (int j = 0; j < files.size(); j++) {
                        if (files.get(j).getHasDownload() == 2) {
                            if (StorageUtil.fileExists(files.get(j).getVideoPath())) {
                                // A finished video counts only if its file is still on storage.
                                // The audio branch below sums without that check. A size that does
                                // not parse as a number throws NumberFormatException.
                                downloadSize += Double.parseDouble(files.get(j).getSize());
                            }
                        }
                        if (files.get(j).getHasDownload() == 1) {
                            isDownloading = true;
                        }
                        // Values 3 and 4 (waiting, paused) mark the course as waiting, and 1
                        // (downloading) marks it separately. Any other value affects only the
                        // size sum.
                        if (files.get(j).getHasDownload() == 3 || files.get(j).getHasDownload() == 4) {
                            isWaiting = true;
                        }
                    }
                } else if (classDetails.get(i).getGoods_type() == 2) {
                    List<AudioBean> files = DataSupport
                            .select("*")
                            .where("cid = ?", classDetails.get(i).getCid() + "")
                            .find(AudioBean.class);
                    for (int j = 0; j < files.size(); j++) {
                        if (files.get(j).getHasDownload() == 2) {
                            downloadSize += Double.parseDouble(files.get(j).getSize());
                        }
                        if (files.get(j).getHasDownload() == 1) {
                            isDownloading = true;
                        }

                        if (files.get(j).getHasDownload() == 3 || files.get(j).getHasDownload() == 4) {
                            isWaiting = true;
                        }
                    }
                }
                // new BigDecimal(double) takes the exact binary value, then the sum is rounded
                // half-up to two places. For example, 3.456 becomes 3.46.
                BigDecimal bigDecimal = new BigDecimal(downloadSize);
                downloadSize = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                classDetails.get(i).setDownloadSize(downloadSize);
                // If neither flag is set, downloadComplete keeps the value the loaded record
                // already had.
                if (isWaiting) {
                    classDetails.get(i).setDownloadComplete(2);
                }
                // This check comes after the isWaiting one, so when a course has files in both
                // states the value 1 overwrites 2.
                if (isDownloading) {
                    classDetails.get(i).setDownloadComplete(1);
                }
            }
            recyclerDownload.setVisibility(View.VISIBLE);
            downloadedAdapter.notifyDataSetChanged();
        }
    }

    protected void initImmersionBar() {
        ImmersionBar.with(this).init();
    }

    @Override
    public void initViews() {
        // The back key can cancel the dialog, but a touch outside cannot.
        ownLoadingDialog = new LoadingDailog.Builder(getActivity())
                .setMessage("加载中...")
                .setCancelable(true)
                .setCancelOutside(false)
                .create();
        userInfoPresenter = new UserPrefPresenter();
        userInfoPresenter.attachView(this);
        studyRecordPresenter = new StudyRecordPresenter();
        studyRecordPresenter.attachView(this);

        // Seven columns, so a seven-entry week list from showUserPref fills one row.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 7));
        daySignAdapter = new DaySignAdapter(R.layout.item_day_sign, daySigns);
        recyclerView.setAdapter(daySignAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerRecord.setLayoutManager(layoutManager);
        recordAdapter = new MineRecordAdapter(R.layout.item_mine_record, studyRecords);
        recyclerRecord.setAdapter(recordAdapter);
        // Both strips use this fragment as listener. onItemClick tells them apart by comparing
        // adapter identity.
        recordAdapter.setOnItemClickListener(this);

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(context);
        layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerDownload.setLayoutManager(layoutManager2);
        downloadedAdapter = new MineDownloadedAdapter(R.layout.item_mine_download, classDetails);
        recyclerDownload.setAdapter(downloadedAdapter);
        downloadedAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void loadData() {

    }

    @OnClick({R.id.rl_my_vip, R.id.tv_vip, R.id.rl_my_order, R.id.tv_order,
            R.id.rl_setting, R.id.rl_setting2, R.id.tv_sign, R.id
            .tv_company,R.id.rl_enterprise_open, R.id.rl_message, R.id.rl_message_center, R.id.ll_record, R.id
            .rl_study_record,
            R.id.ll_complete, R.id.ll_integral, R.id.ll_download})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_my_vip:
            case R.id.tv_vip:
                Navigator.startActivityWithAnim(getActivity(), OpenMemberActivity.class);
                break;
            case R.id.ll_complete:
                // Unlike the other entries, this one starts its activity through context with a
                // new task instead of the animated helper.
                Navigator.startActivityNewTask(context, CompleteClassActivity.class);
                break;
            case R.id.ll_integral:
                Navigator.startActivityWithAnim(getActivity(), IntegralDetailActivity.class);
                break;
            case R.id.ll_download:
                Navigator.startActivityWithAnim(getActivity(), MyDownloadActivity.class);
                break;
            case R.id.ll_record:
            case R.id.rl_study_record:
                Navigator.startActivityWithAnim(getActivity(), StudyHistoryActivity.class);
                break;
            case R.id.rl_my_order:
            case R.id.tv_order:
                Navigator.startActivityWithAnim(getActivity(), MyOrderActivity.class);
                break;
            case R.id.rl_message:
            case R.id.rl_message_center:
                Navigator.startActivityWithAnim(getActivity(), ShopNoticeActivity.class);
                break;
            case R.id.rl_setting:
            case R.id.rl_setting2:
                Navigator.startActivityWithAnim(getActivity(), SettingActivity.class);
                break;
            case R.id.rl_enterprise_open:
            case R.id.tv_company:
                Navigator.startActivityWithAnim(getActivity(), CompanyOpenActivity.class);
                break;
            case R.id.tv_sign:
                // A fresh presenter is made on each tap and not kept in a field. Its result
                // reaches showSignIn or showFailure on this fragment.
                SignInPresenter signInPresenter = new SignInPresenter();
                signInPresenter.attachView(this);
                ownLoadingDialog.show();
                signInPresenter.signIn();
                break;
        }
    }

    @Override
    public void showUserPref(UserPrefBean userPrefBean) {
        ownLoadingDialog.dismiss();
        // getUser is dereferenced directly, so the response must include a user object.
        tvName.setText(userPrefBean.getUser().getNickname());
        ImageLoader.loadHead(context, userPrefBean.getUser().getFace(), ivHead);
        // An is_agent value other than 0 or 1 leaves ivDai as it was.
        if (userPrefBean.getIs_agent() == 0) {
            ivDai.setVisibility(View.GONE);
        } else if (userPrefBean.getIs_agent() == 1) {
            ivDai.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(context, userPrefBean.getAgent_img(), ivDai);
        }
        vipStatus = userPrefBean.getVip();
        if (userPrefBean.getVip() == 0) {//未开通
            ivVip.setVisibility(View.GONE);
            tvOvertime.setVisibility(View.GONE);
            tvOpenVip.setVisibility(View.VISIBLE);
        } else if (userPrefBean.getVip() == -1) {//已过期
            ivVip.setVisibility(View.VISIBLE);
            ivVip.setImageResource(R.mipmap.icon_vip_gray);
            tvOpenVip.setVisibility(View.VISIBLE);
            tvOvertime.setVisibility(View.VISIBLE);
            tvOvertime.setText(userPrefBean.getExpire_time() + "已到期");
        } else if (userPrefBean.getVip() == 1) {//已开通
            ivVip.setVisibility(View.VISIBLE);
            tvOvertime.setVisibility(View.VISIBLE);
            tvOpenVip.setVisibility(View.GONE);
            tvOvertime.setVisibility(View.VISIBLE);
            tvOvertime.setText(userPrefBean.getExpire_time() + " 到期");
        } else if (userPrefBean.getVip() == 2) {
            ivVip.setVisibility(View.VISIBLE);
            tvOvertime.setVisibility(View.GONE);
        }
        //是否有我的会员入口 0:不显示，1:显示
        if (userPrefBean.getHavecard() != null && userPrefBean.getHavecard() == 0) {
            rlMyVip.setVisibility(View.GONE);
        } else {
            rlMyVip.setVisibility(View.VISIBLE);
        }
        tvComplete.setText(userPrefBean.getStudy_complete() + "");
        tvIntegral.setText(userPrefBean.getNow_integral() + "");
        // A signed-in day greys the button to 0.6 alpha and makes it unclickable, which stops taps
        // from reaching onViewClicked. Any other value restores it.
        if (userPrefBean.getIs_sign() == 1) {
            tvSign.setText("已签到");
            tvSign.setClickable(false);
            tvSign.setAlpha(0.6f);
        } else {
            tvSign.setText("签到");
            tvSign.setClickable(true);
            tvSign.setAlpha(1f);
        }
        daySigns.clear();
        // getWeek must be non-null, or addAll throws.
        daySigns.addAll(userPrefBean.getWeek());
        daySignAdapter.notifyDataSetChanged();

        AllNoticeNumBean numBean = new AllNoticeNumBean();
        // Either count being non-zero shows the dot. A null count is treated as zero, here and in
        // the sum.
        if ((userPrefBean.getNew_comment_num() != null && userPrefBean.getNew_comment_num() != 0)
                || (userPrefBean.getMessage_num() != null && userPrefBean.getMessage_num() != 0)) {
            tvMessagePot.setVisibility(View.VISIBLE);
            int num = (userPrefBean.getNew_comment_num() == null ? 0 : userPrefBean.getNew_comment_num())
                    + (userPrefBean.getMessage_num() == null ? 0 : userPrefBean.getMessage_num());
            tvMessageNum.setText(num + "");
            numBean.setNum(num);
        } else {
            tvMessagePot.setVisibility(View.GONE);
            numBean.setNum(0);
        }
        // The count is posted after every load, 0 included, so subscribers can clear their badges
        // as well as set them.
        EventBus.getDefault().post(numBean);
    }

    @Override
    public void showSignIn(SignInBean signInBean) {
        ownLoadingDialog.dismiss();
        ToastUtils.showToast(context, signInBean.getMsg());
        // The current integral text is parsed as an int, so non-numeric text throws
        // NumberFormatException. The reload that follows sets tvIntegral again from
        // getNow_integral.
        tvIntegral.setText(Integer.parseInt(tvIntegral.getText().toString()) + signInBean.getData() + "");
        userInfoPresenter.loadUserPref();
    }

    @Override
    public void showStudyRecords(List<StudyRecordBean> list) {
        ownLoadingDialog.dismiss();
        // An empty result hides the strip and returns before clearing studyRecords, so the old
        // entries stay in the adapter, hidden.
        if (list.size() == 0) {
            recyclerRecord.setVisibility(View.GONE);
            return;
        }
        recyclerRecord.setVisibility(View.VISIBLE);
        studyRecords.clear();
        // Same rule as the download strip: more than five records keep six, with the sixth as the
        // "more" entry.
        if (list.size() > 5) {
            studyRecords.addAll(list.subList(0, 6));
        } else {
            studyRecords.addAll(list);
        }
        recordAdapter.setTotalCount(list.size());
        recordAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestComplete() {
        ownLoadingDialog.dismiss();
    }

    @Override
    public void showFailure(String msg) {
        ownLoadingDialog.dismiss();
        ToastUtils.showToast(context, msg);
    }

    List<ClassDetailBean> classDetails = new ArrayList<>();

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter == recordAdapter) {
            // Position 5 exists only when more than five records came back. It opens the full
            // history instead of a course.
            if (position == 5) {
                Navigator.startActivityWithAnim(getActivity(), StudyHistoryActivity.class);
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("id", studyRecords.get(position).getCid());
                // goods_type 1 opens ClassDetailActivity and any other value opens
                // AudioClassActivity. Both get the course under the key "id", while the download
                // branch uses "cid".
                bundle.putInt("type", studyRecords.get(position).getGoods_type());
                if (studyRecords.get(position).getGoods_type() == 1) {
                    Navigator.startActivityWithBundle(getActivity(), ClassDetailActivity.class, bundle);
                } else {
                    Navigator.startActivityWithBundle(getActivity(), AudioClassActivity.class, bundle);
                }
            }
        } else if (adapter == downloadedAdapter && position == 5) {
            Navigator.startActivityWithAnim(getActivity(), MyDownloadActivity.class);
        } else if (adapter == downloadedAdapter) {
            Bundle bundle = new Bundle();
            bundle.putInt("cid", classDetails.get(position).getCid());
            bundle.putInt("type", classDetails.get(position).getGoods_type());
            bundle.putString("title", classDetails.get(position).getTitle());
            Navigator.startActivityWithBundle(getActivity(), DownloadDetailActivity.class, bundle);
        }
    }

    /**
     * Delivered on the main thread, so the view can be changed here directly. Only the value 5 has
     * an effect, and other Integer events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Integer event) {
        // event is unboxed for the comparison, so a null event would throw here.
        if (event == 5) {
            ivUp.setVisibility(View.VISIBLE);
        }
    }

}
