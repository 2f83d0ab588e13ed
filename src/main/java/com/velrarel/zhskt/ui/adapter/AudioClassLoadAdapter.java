/*
 * Binds each AudioBean of a downloaded-audio sub-list to a row showing its number, title, length,
 * size, a circular download progress ring and a selection checkbox. convert hands each bean to
 * bindAudio. bindAudio uses the bean's download state (hasDownload) to pick the state icon, the
 * size text and whether the row may be swiped left. It uses the bean's checkType to show or tick
 * the checkbox. Checkbox changes go through onCheckChanged to the OnItemCheckListener registered
 * with setListener. Taps on the row content and on its swipe-menu item reach the adapter's child
 * click listener.
 */
package com.velrarel.zhskt.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;
import com.velrarel.zhskt.R;
import com.velrarel.zhskt.app.MyApplication;
import com.velrarel.zhskt.model.entity.AudioBean;
import com.velrarel.zhskt.util.AnalyticsUtils;
import com.velrarel.zhskt.widget.CircularProgressBar;

import java.util.List;

/**
 * Description: 音频下载子列表
 */
public class AudioClassLoadAdapter extends BaseQuickAdapter<AudioBean, BaseViewHolder> {

    public AudioClassLoadAdapter(int layoutResId, @Nullable List<AudioBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AudioBean item) {
        bindAudio(helper, item);
    }

    protected void bindAudio(BaseViewHolder helper, AudioBean bean) {
        Context context = MyApplication.getAppContext();
        // Integer addition runs before string concatenation, so position 0 is shown as "1".
        helper.setText(R.id.tv_num, bean.getPosition() + 1 + "")
                .setText(R.id.tv_title, bean.getTitle())
                .setText(R.id.tv_time, bean.getLenght())
                .setText(R.id.tv_size, "/" + bean.getSize() + "M");
        CircularProgressBar progressBar = helper.getView(R.id.progress_bar);
        // A maximum of 100 means the bean's progress is read as a percentage.
        progressBar.setMax(100);
        progressBar.setBackgroundColor(context.getResources().getColor(R.color.circle_bg_gray));
        progressBar.setPrimaryColor(context.getResources().getColor(R.color.theme_blue));
        progressBar.setProgress(bean.getProgress());
        TextView tv_seek = helper.getView(R.id.tv_seek);
        // State 2 shows the full size without the leading slash and hides the downloaded amount.
        // Every other state shows the downloaded megabytes in front of the total.
        if (bean.getHasDownload() == 2) {
            helper.setText(R.id.tv_size, bean.getSize() + "M");
            tv_seek.setVisibility(View.GONE);
        } else {
            tv_seek.setVisibility(View.VISIBLE);
            // Downloaded size is total × progress / 100.0, and the 100.0 keeps the fraction: size
            // "20" at progress 35 gives 7.0 before formatting. A size that is not numeric makes
            // parseDouble throw.
            helper.setText(R.id.tv_seek, AnalyticsUtils.formatSize(Double.parseDouble(bean.getSize()) * (bean.getProgress() / 100.0)) + "M");
        }
        helper.addOnClickListener(R.id.right).addOnClickListener(R.id.content);
        EasySwipeMenuLayout swipeMenuLayout = helper.getView(R.id.swipe);
        RelativeLayout rl_circle = helper.getView(R.id.rl_circle);
        AppCompatImageView iv_state = helper.getView(R.id.iv_state);
        // States 1, 3 and 4 keep the progress ring with a download, waiting or paused icon, and
        // state 2 drops the ring. Of these four states, state 1 is the only one that blocks the
        // left swipe.
        if (bean.getHasDownload() == 2) {
            rl_circle.setVisibility(View.GONE);
            swipeMenuLayout.setCanLeftSwipe(true);
        } else if (bean.getHasDownload() == 1) {
            rl_circle.setVisibility(View.VISIBLE);
            iv_state.setImageResource(R.mipmap.icon_download_blue);
            swipeMenuLayout.setCanLeftSwipe(false);
        } else if (bean.getHasDownload() == 3) {
            rl_circle.setVisibility(View.VISIBLE);
            iv_state.setImageResource(R.mipmap.icon_blue_wait);
            swipeMenuLayout.setCanLeftSwipe(true);
        } else if (bean.getHasDownload() == 4) {
            rl_circle.setVisibility(View.VISIBLE);
            iv_state.setImageResource(R.mipmap.icon_pause_transport);
            swipeMenuLayout.setCanLeftSwipe(true);
        }

        RelativeLayout rl_cb = helper.getView(R.id.rl_cb);
        AppCompatCheckBox cb = helper.getView(R.id.checkbox);
        // checkType 0 hides the checkbox, 1 shows it unticked and 2 shows it ticked.
        if (bean.getCheckType() == 0) {
            rl_cb.setVisibility(View.GONE);
        } else if (bean.getCheckType() == 1) {
            rl_cb.setVisibility(View.VISIBLE);
            cb.setChecked(false);
        } else if (bean.getCheckType() == 2) {
            rl_cb.setVisibility(View.VISIBLE);
            cb.setChecked(true);

        }
        cb.setOnCheckedChangeListener((buttonView, isChecked) -> onCheckChanged(helper,buttonView,isChecked));
    }

    private void onCheckChanged(BaseViewHolder helper, CompoundButton buttonView, boolean isChecked) {
        // Reports the holder's current adapter position, not the bound bean. setListener must have
        // been called first, or this throws NullPointerException.
        listener.onItemChecked(helper.getAdapterPosition(),isChecked);
    }

    public void setListener(OnItemCheckListener listener) {
        this.listener = listener;
    }

    private OnItemCheckListener listener;
    public interface OnItemCheckListener{
        void onItemChecked(int position, boolean isChecked);
    }
}
