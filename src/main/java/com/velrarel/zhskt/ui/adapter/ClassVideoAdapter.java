/*
 * Binds each Chapter to an expandable section. The header shows the chapter name, and the body is
 * a nested list of the chapter's videos driven by a fresh VideoItemAdapter. open_type 0 shows the
 * body with a down triangle, and any other value hides it with an up triangle. Header taps reach
 * the adapter's child click listener. A tap on a video goes to onVideoClick, which reports the
 * chapter and video positions to the OnVideoClickListener and then posts that video on the default
 * EventBus.
 */
package com.velrarel.zhskt.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velrarel.zhskt.R;
import com.velrarel.zhskt.app.MyApplication;
import com.velrarel.zhskt.model.entity.Chapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ClassVideoAdapter extends BaseQuickAdapter<Chapter, BaseViewHolder> {

    private OnVideoClickListener listener;

    public ClassVideoAdapter(int layoutResId, @Nullable List<Chapter> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Chapter item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, Chapter bean) {
        Context context = MyApplication.getAppContext();
        helper.setText(R.id.tv_name, bean.getCate_name());
        RecyclerView recyclerView = helper.getView(R.id.recycler_view);
        // A new layout manager and a new VideoItemAdapter are created on every bind, and the inner
        // adapter is given the chapter's layout position.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        VideoItemAdapter adapter = new VideoItemAdapter(R.layout.item_class_name, bean.getVideo_list(), helper.getLayoutPosition());
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);//禁止嵌套滑动
        // The inner click position indexes this chapter's video list directly.
        adapter.setOnItemClickListener((adapter1, view, position) -> onVideoClick(helper, bean, adapter1, view, position));

        AppCompatImageView iv_triangle = helper.getView(R.id.iv_triangle);
        AnimationSet animationSetDown = (AnimationSet) AnimationUtils.loadAnimation(context, R.anim.anim_down);
        //然后将动画效果设置为true
        animationSetDown.setFillAfter(true);
        AnimationSet animationSetUp = (AnimationSet) AnimationUtils.loadAnimation(context, R.anim.anim_up);
        //然后将动画效果设置为true
        animationSetUp.setFillAfter(true);

        // Each branch sets both the icon and the body visibility, so a recycled section matches
        // this chapter's open_type.
        if (bean.getOpen_type() == 0) {
            iv_triangle.setImageResource(R.mipmap.icon_triangle_down);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            iv_triangle.setImageResource(R.mipmap.icon_triangle_up);
            recyclerView.setVisibility(View.GONE);
        }
        helper.addOnClickListener(R.id.rl_title);
    }

    /**
     * The listener is called first. Then the positions are written into the VideoBean before it is
     * posted, so EventBus subscribers read them.
     */
    private void onVideoClick(BaseViewHolder helper, Chapter parentBean, BaseQuickAdapter adapter, View view, int position) {
        // setListener must be called before any video is tapped, or this throws
        // NullPointerException.
        listener.onVideoItemClick(helper.getLayoutPosition(), position);
        parentBean.getVideo_list().get(position).setParentPosition(helper.getLayoutPosition());
        parentBean.getVideo_list().get(position).setOwnPosition(position);
        EventBus.getDefault().post(parentBean.getVideo_list().get(position));
    }

    public void setListener(OnVideoClickListener listener) {
        this.listener = listener;
    }

    public interface OnVideoClickListener {
        void onVideoItemClick(int parentPosition, int ownPosition);
    }
}
