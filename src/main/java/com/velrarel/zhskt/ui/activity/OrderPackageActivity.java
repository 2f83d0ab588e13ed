/*
 * Lists the courses in a course package. initViews wires a RecyclerView to an adapter over
 * classList, attaches a PackageDetailPresenter and asks it to load the package whose id came in
 * the intent. showPackageDetail refills classList in place and notifies the adapter, and a tapped
 * row opens the course screen chosen by its goods type.
 */
package com.velrarel.zhskt.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velrarel.zhskt.R;
import com.velrarel.zhskt.base.BaseActivity;
import com.velrarel.zhskt.presenter.PackageDetailPresenter;
import com.velrarel.zhskt.model.entity.ClassBean;
import com.velrarel.zhskt.model.entity.PackageDetailBean;
import com.velrarel.zhskt.ui.dialog.PackageDetailContract;
import com.velrarel.zhskt.ui.adapter.NewClassAdapter;
import com.velrarel.zhskt.util.Navigator;
import com.velrarel.zhskt.util.ToastUtils;
import com.velrarel.zhskt.util.AnalyticsUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderPackageActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener,
        PackageDetailContract.View {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private NewClassAdapter adapter;
    /**
     * The adapter is built over this same list instance, so the list must be changed in place, not
     * replaced, for the adapter to see new rows.
     */
    private List<ClassBean> classList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_package;
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsUtils.onPageResume();
    }

    @Override
    public void initViews() {
        getToolbarTitle().setText(R.string.package_detail);
        int id = getIntent().getIntExtra("id", 0);
        PackageDetailPresenter presenter = new PackageDetailPresenter();
        presenter.attachView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new NewClassAdapter(R.layout.item_new_class, classList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        // Nested scrolling is turned off, and fixed size tells the RecyclerView that item changes
        // do not alter its own size.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        loadingDialog.show();
        presenter.loadPackageDetail(id);
    }

    @Override
    public void showPackageDetail(PackageDetailBean bean) {
        loadingDialog.dismiss();
        // Clearing before adding replaces the rows instead of appending, so a repeated load shows
        // each course once.
        classList.clear();
        classList.addAll(bean.getCourse_list());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestComplete() {
        loadingDialog.dismiss();
    }

    @Override
    public void showFailure(String msg) {
        loadingDialog.dismiss();
        ToastUtils.showToast(context, msg);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // position indexes classList directly, which matches the adapter's rows because both share
        // the list. A goods_type of 1 opens ClassDetailActivity; any other value opens
        // AudioClassActivity.
        bundle.putInt("id", classList.get(position).getCid());
        bundle.putInt("type", classList.get(position).getGoods_type());
        if (classList.get(position).getGoods_type() == 1) {
            Navigator.startActivityWithBundle(this, ClassDetailActivity.class, bundle);
        } else {
            Navigator.startActivityWithBundle(this, AudioClassActivity.class, bundle);
        }
    }
}
