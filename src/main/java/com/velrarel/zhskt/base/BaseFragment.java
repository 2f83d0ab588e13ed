/*
 * Fragment base that inflates and binds its layout, builds a loading dialog and calls initViews in
 * onCreateView. It holds back loadData until the view has been created and
 * setUserVisibleHint(true) has been received, in either order. Both flags are reset after each
 * load, so another load needs both events again. onDestroyView cancels the calls tagged with this
 * fragment, dismisses the dialog and unbinds.
 */
package com.velrarel.zhskt.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.tu.loadingdialog.LoadingDailog;
import com.velrarel.zhskt.app.MyApplication;
import com.velrarel.zhskt.net.HttpUtil;

import okhttp3.Call;

public abstract class BaseFragment extends Fragment {
    private Unbinder unbinder;

    private boolean viewCreated;

    /**
     * Starts false and is set only by setUserVisibleHint, so loadData never runs unless the host
     * calls setUserVisibleHint(true).
     */
    private boolean visibleToUser;

    public LoadingDailog loadingDialog;

    public Context context;

    protected abstract void initViews();

    protected abstract void loadData();

    protected abstract int getLayoutId();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        // If the visible hint came first, this call triggers the load; otherwise the later hint
        // does.
        tryLoadData();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        context = MyApplication.getAppContext();
        unbinder = ButterKnife.bind(this, view);

        // Built with the host activity, since a dialog needs a window; the context field above
        // holds the application context.
        loadingDialog = new LoadingDailog.Builder(getActivity())
                .setMessage("加载中...")
                .setCancelable(true)
                .setCancelOutside(false)
                .create();
        initViews();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            this.visibleToUser = true;
            tryLoadData();
        } else {
            this.visibleToUser = false;
        }
    }

    private void tryLoadData() {
        if (viewCreated && visibleToUser) {
            // The calls made while loading are tagged with this fragment.
            Object screen = HttpUtil.screen;
            HttpUtil.screen = this;
            loadData();
            // Restores whatever screen was current before, so requests made after loadData returns
            // are not tagged with this fragment.
            HttpUtil.screen = screen;
            //数据加载完毕,恢复标记,防止重复加载
            viewCreated = false;
            visibleToUser = false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the pending calls that loadData made for this fragment; the host's and other
        // fragments' calls carry their own tag.
        for (Call call : HttpUtil.calls) {
            if (null != call && call.request().tag() == this && !call.isCanceled()) {
                call.cancel();
                HttpUtil.calls.remove(call);
            }
        }
        // A load that is cancelled or dropped with the view never dismisses its dialog.
        loadingDialog.dismiss();

        // Unbinding runs last; ButterKnife throws if it is called twice for one binding.
        unbinder.unbind();
    }
}
