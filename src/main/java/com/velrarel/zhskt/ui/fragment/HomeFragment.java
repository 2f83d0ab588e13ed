/*
 * Loads the home feed through HomePresenter when the views are first set up and again on each
 * pull-to-refresh, and gets the result back through the HomeContract.View callbacks. showHomeData
 * rebuilds two lists that last across refreshes. sections is shared with the adapter by reference,
 * and banners backs both the pager images and the position lookup in onBannerEvent. Taps from the
 * adapter and the banner all end in Navigator, which picks a detail or list activity from a
 * numeric type. Failures close the spinner and stop the refresh before the message is shown.
 */
package com.velrarel.zhskt.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velrarel.zhskt.R;
import com.velrarel.zhskt.base.BaseFragment;
import com.velrarel.zhskt.model.entity.BannerPosition;
import com.velrarel.zhskt.model.entity.ClassBean;
import com.velrarel.zhskt.model.entity.HomeDataBean;
import com.velrarel.zhskt.presenter.HomePresenter;
import com.velrarel.zhskt.ui.activity.AllClassActivity;
import com.velrarel.zhskt.ui.activity.AudioClassActivity;
import com.velrarel.zhskt.ui.activity.ClassDetailActivity;
import com.velrarel.zhskt.ui.activity.LiveDetailActivity;
import com.velrarel.zhskt.ui.activity.LiveListActivity;
import com.velrarel.zhskt.ui.activity.MorePackageActivity;
import com.velrarel.zhskt.ui.activity.PackageDetailActivity;
import com.velrarel.zhskt.ui.adapter.HomeDataAdapter;
import com.velrarel.zhskt.ui.dialog.HomeContract;
import com.velrarel.zhskt.util.Navigator;
import com.velrarel.zhskt.util.ToastUtils;
import com.velrarel.zhskt.widget.ViewPagerGallery.views.BannerViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页. The type-1 section of the home data feeds the banner; every other section goes to
 * HomeDataAdapter. A banner tap arrives as a BannerPosition event and opens that course.
 */
public class HomeFragment extends BaseFragment implements HomeContract.View, HomeDataAdapter.ClassActionListener,
        SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.banner_view)
    BannerViewPager bannerView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private HomePresenter presenter;
    private HomeDataAdapter adapter;
    /**
     * Handed to HomeDataAdapter once. It is cleared and refilled in place and never replaced, so
     * the adapter always sees the current sections.
     */
    private List<HomeDataBean> sections = new ArrayList<>();
    /**
     * Indexes follow the banner image order, which onBannerEvent relies on to map a tapped
     * position back to a course.
     */
    private List<ClassBean> banners = new ArrayList<>();
    /**
     * Set after the first setup, so later refreshes only swap the images instead of setting up the
     * pager again.
     */
    private boolean bannerReady;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so banner events arrive for the whole
        // fragment lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // presenter is created only in initViews.
        presenter.detachView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initViews() {
        // HomePresenter takes the view in its constructor, while the other presenters in these
        // fragments use attachView.
        presenter = new HomePresenter(this);
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new HomeDataAdapter(sections);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        // Only this first load shows the dialog; a pull-to-refresh shows only the refresh spinner.
        loadingDialog.show();
        presenter.loadHomeData();
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onRefresh() {
        presenter.loadHomeData();
    }

    @Override
    public void showHomeData(List<HomeDataBean> homeDataBeans) {
        loadingDialog.dismiss();
        refreshLayout.setRefreshing(false);
        // Both lists are emptied before refilling, so a refresh replaces the feed instead of
        // appending to it.
        sections.clear();
        banners.clear();
        for (HomeDataBean bean : homeDataBeans) {
            if (bean.getType() == 1) {
                if (bean.getContent() != null) {
                    // The type-1 content arrives untyped, and a JSON round trip through Gson turns
                    // it into a List<ClassBean>. If there are several type-1 sections, their items
                    // are added one after another.
                    banners.addAll(new Gson().fromJson(new Gson().toJson(bean.getContent()),
                            new TypeToken<List<ClassBean>>(){}.getType()));
                }
            } else {
                sections.add(bean);
            }
        }
        adapter.notifyDataSetChanged();
        // Runs after the lists are rebuilt, so a reply with no banners hides the pager even if it
        // showed images before.
        showBanner();
    }

    /**
     * The pager divides by the image count, so an empty banner section hides it instead.
     */
    private void showBanner() {
        if (banners.size() == 0) {
            bannerView.setVisibility(View.GONE);
            return;
        }
        bannerView.setVisibility(View.VISIBLE);
        List<String> images = new ArrayList<>();
        for (ClassBean bean : banners) {
            images.add(bean.getBanner());
        }
        if (bannerReady) {
            // Later refreshes only hand over the new image list.
            bannerView.updateImages(images);
        } else {
            // The chained setup runs once per fragment. bannerReady keeps a refresh from running
            // it again.
            bannerView.setup(images, true).showIndicators(6).attachLayout().startAutoScroll(5);
            bannerReady = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBannerEvent(BannerPosition event) {
        // The event position indexes banners directly. For example, position 2 opens the third
        // banner's course, using that banner's goods_type.
        ClassBean bean = banners.get(event.getPosition());
        onCourseClick(bean.getCid(), bean.getGoods_type());
    }

    /**
     * The section types: 6 packages, 7 lives, the others courses.
     */
    @Override
    public void onMoreClick(int type) {
        if (type == 6) {
            Navigator.startActivityWithAnim(getActivity(), MorePackageActivity.class);
        } else if (type == 7) {
            Navigator.startActivityWithAnim(getActivity(), LiveListActivity.class);
        } else {
            // Any type other than 6 or 7, unknown ones included, falls through to the full course
            // list.
            Navigator.startActivityWithAnim(getActivity(), AllClassActivity.class);
        }
    }

    /**
     * goodsType 4 is a live (HomeDataAdapter's live list), 1 a video course, 2 an audio course.
     */
    @Override
    public void onCourseClick(int id, int goodsType) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putInt("type", goodsType);
        if (goodsType == 4) {
            Navigator.startActivityWithBundle(getActivity(), LiveDetailActivity.class, bundle);
        } else if (goodsType == 1) {
            Navigator.startActivityWithBundle(getActivity(), ClassDetailActivity.class, bundle);
        } else {
            // Every goodsType other than 4 and 1 opens the audio page, so a new goods type would
            // land here.
            Navigator.startActivityWithBundle(getActivity(), AudioClassActivity.class, bundle);
        }
    }

    @Override
    public void onPackageClick(int id) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        Navigator.startActivityWithBundle(getActivity(), PackageDetailActivity.class, bundle);
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        loadingDialog.dismiss();
    }

    /**
     * Both failure callbacks reset the spinner and the refresh state the same way; status is not
     * used.
     */
    @Override
    public void showErrorMessage(int status, String message) {
        loadingDialog.dismiss();
        refreshLayout.setRefreshing(false);
        ToastUtils.showToast(context, message);
    }

    @Override
    public void showThrowable(Throwable throwable, String message) {
        loadingDialog.dismiss();
        refreshLayout.setRefreshing(false);
        ToastUtils.showToast(context, message);
    }
}
