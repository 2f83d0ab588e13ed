/*
 * Binds rows of the downloaded list: banner, title, total size with an M suffix, a download-state
 * icon, a video or audio count, and a checkbox area for selection. Selection lives in each bean's
 * checkType and is only displayed here. User toggles go to the registered OnCheckChangeListener
 * with the row's adapter position, and taps on the right and content views are registered as child
 * clicks, which the host receives through the base adapter's child-click listener.
 */
package com.velrarel.zhskt.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velrarel.zhskt.R;
import com.velrarel.zhskt.app.MyApplication;
import com.velrarel.zhskt.model.entity.ClassDetailBean;
import com.velrarel.zhskt.util.AnalyticsUtils;
import com.velrarel.zhskt.util.ImageLoader;

import java.util.List;

/**
 * description：已下载页签Adapter
 */
public class DownloadedAdapter extends BaseQuickAdapter<ClassDetailBean, BaseViewHolder> {

    /**
     * Receives checkbox toggles; it must be set through setListener before any checkbox can be
     * tapped, since onCheckChanged calls it without a check.
     */
    private OnCheckChangeListener listener;

    public DownloadedAdapter(int layoutResId, @Nullable List<ClassDetailBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassDetailBean item) {
        bindDownloaded(helper, item);
    }

    protected void bindDownloaded(BaseViewHolder holder, ClassDetailBean bean){
        Context context = MyApplication.getAppContext();
        final AppCompatImageView ivImg = holder.getView(R.id.iv_img);
        final AppCompatImageView ivState = holder.getView(R.id.iv_state);
        final AppCompatImageView ivPlayType = holder.getView(R.id.iv_play_type);
        ImageLoader.loadImage(context, bean.getBanner(), ivImg);
        holder.setText(R.id.tv_name, bean.getTitle())
                .setText(R.id.tv_money, AnalyticsUtils.formatSize(bean.getAllSize()) + "M");
        //根据getDownloadComplete设置ivState：0隐藏，1下载图标，2等待图标
        if (bean.getDownloadComplete() == 0){
            ivState.setVisibility(View.GONE);
        }else if (bean.getDownloadComplete() == 1) {
            ivState.setVisibility(View.VISIBLE);
            ivState.setImageResource(R.mipmap.icon_download_round);
        }else if (bean.getDownloadComplete() == 2) {
            ivState.setVisibility(View.VISIBLE);
            ivState.setImageResource(R.mipmap.icon_time_black);
        }
        //根据getGoods_type 1视频 2音频，设置ivPlayType图片和数量名称显示
        if (bean.getGoods_type() == 1) {
            ivPlayType.setImageResource(R.mipmap.icon_blue_play);
            holder.setText(R.id.tv_see_num, bean.getVideoNum() + "个视频");
        }else if (bean.getGoods_type() == 2) {
            ivPlayType.setImageResource(R.mipmap.icon_audio);
            holder.setText(R.id.tv_see_num, bean.getVideoNum() + "个音频");
        }
        final RelativeLayout rlCb = holder.getView(R.id.rl_cb);
        final AppCompatCheckBox checkBox = holder.getView(R.id.checkbox);
        // The listener of the row's last item is dropped first, so setting the state is not reported.
        checkBox.setOnCheckedChangeListener(null);
        // checkType 0 hides the checkbox area, 1 shows it unchecked and 2 shows it checked; this
        // runs while no listener is attached.
        if (bean.getCheckType() == 0){
            rlCb.setVisibility(View.GONE);
        }else if (bean.getCheckType() == 1) {
            rlCb.setVisibility(View.VISIBLE);
            checkBox.setChecked(false);
        }else if (bean.getCheckType() == 2) {
            rlCb.setVisibility(View.VISIBLE);
            checkBox.setChecked(true);
        }
        // Attached only after the state is set, so only later user taps reach onCheckChanged.
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> onCheckChanged(holder, buttonView, isChecked));
        // These ids go to the base adapter's child-click handling, not to OnCheckChangeListener.
        holder.addOnClickListener(R.id.right)
                .addOnClickListener(R.id.content);
    }

    /**
     * Callback for checkbox toggles in the row with the given adapter position.
     */
    public interface OnCheckChangeListener{
        void onItemChecked (int position, boolean isChecked);
    }

    private void onCheckChanged(BaseViewHolder holder, CompoundButton buttonView, boolean isChecked) {
        // getAdapterPosition is read when the box changes, not when the row was bound, so moves
        // after binding are reflected; it is RecyclerView.NO_POSITION if the row has left the
        // adapter.
        listener.onItemChecked(holder.getAdapterPosition(), isChecked);
    }

    public void setListener(OnCheckChangeListener listener) {
        this.listener = listener;
    }
}
