/*
 * Sets up the guide screen in initViews: clears the first-open flag, attaches GuideAdapter over
 * the images list, creates a GuidePresenter and starts the image load, then authorizes when the
 * launching link carries a token. The presenter answers through the GuideContract.View methods:
 * showGuideImages refills images and refreshes the pager, and the loading and error callbacks show
 * or hide loadingDialog or toast. Tapping enter picks login or main from the stored token and
 * finishes. onDestroy detaches the presenter that initViews created.
 */
package com.velrarel.zhskt.ui.activity;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velrarel.zhskt.R;
import com.velrarel.zhskt.base.BaseActivity;
import com.velrarel.zhskt.presenter.GuidePresenter;
import com.velrarel.zhskt.ui.dialog.GuideContract;
import com.velrarel.zhskt.util.AnalyticsUtils;
import com.velrarel.zhskt.util.ImageLoader;
import com.velrarel.zhskt.util.Navigator;
import com.velrarel.zhskt.util.Preferences;
import com.velrarel.zhskt.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页：首次打开时展示服务器给出的引导图，并记下首次打开已完成。
 * 由链接(?token=)打开时，先用链接 token 授权登录；进入时没有 token 去登录页，否则去主页。
 */
public class GuidePageActivity extends BaseActivity implements GuideContract.View {

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Shared by the activity and GuideAdapter, which reads it on every call; showGuideImages
     * refills it in place, so the adapter never holds a stale list.
     */
    private final List<String> images = new ArrayList<>();
    private GuidePresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide_page;
    }

    @Override
    protected void initViews() {
        // Written before the images load, so the flag is cleared even if loading fails or the user
        // leaves without tapping enter.
        Preferences.setFirstOpen(context, false);
        // Set before the presenter starts, so viewPager.getAdapter() in showGuideImages is not
        // null when results arrive.
        viewPager.setAdapter(new GuideAdapter());
        presenter = new GuidePresenter(this);
        presenter.loadGuideImages();
        // A token query parameter is read only from an intent that carries link data; a missing or
        // empty token skips authorization.
        if (!AnalyticsUtils.hasNoLinkData(getIntent())) {
            String token = getIntent().getData().getQueryParameter("token");
            if (!TextUtils.isEmpty(token)) {
                presenter.authorize(token);
            }
        }
    }

    @OnClick(R.id.bt_enter)
    public void onViewClicked(View view) {
        // Read at tap time, so the choice follows whatever token is stored at that moment; a null
        // or empty token goes to login.
        if (TextUtils.isEmpty(Preferences.getToken(context))) {
            Navigator.startActivityWithAnim(this, LoginActivity.class);
        } else {
            Navigator.startActivityWithAnim(this, MainActivity.class);
        }
        finish();
    }

    @Override
    public void showGuideImages(List<String> imageUrls) {
        // Cleared first, so a null list leaves zero pages instead of the previous images.
        images.clear();
        if (imageUrls != null) {
            images.addAll(imageUrls);
        }
        viewPager.getAdapter().notifyDataSetChanged();
    }

    //授权登录成功
    @Override
    public void showMessage(String msg) {
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        loadingDialog.dismiss();
    }

    @Override
    public void showErrorMessage(int status, String message) {
        ToastUtils.showToast(this, message);
    }

    @Override
    public void showThrowable(Throwable throwable, String message) {
        ToastUtils.showToast(this, message);
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    /**
     * One full-size, centre-cropped ImageView per URL, created when the pager asks for a position
     * and removed when the pager drops it.
     */
    private class GuideAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the ImageView itself as the page key, so an identity
            // comparison is enough.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(GuidePageActivity.this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.loadImage(GuidePageActivity.this, images.get(position), imageView);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
