/*
 * Shows one row per chapter, each with its own nested RecyclerView of lessons bound by
 * VideoItemDownloadAdapter. A lesson click reaches VideoDownloadClickListener as the chapter
 * position plus the lesson position, except for lessons with hasDownload 2, which are ignored.
 * Every bind builds a fresh inner adapter and layout manager.
 */
package com.velrarel.zhskt.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velrarel.zhskt.R;
import com.velrarel.zhskt.app.MyApplication;
import com.velrarel.zhskt.model.entity.Chapter;
import com.velrarel.zhskt.model.entity.VideoBean;

import java.util.List;

public class VideoDownloadAdapter extends BaseQuickAdapter<Chapter,BaseViewHolder> {

    public VideoDownloadAdapter(int layoutResId, @Nullable List<Chapter> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Chapter item) {
        bindChapter(helper,item);
    }

    protected void bindChapter(BaseViewHolder holder, Chapter chapter) {
        Context context = MyApplication.getAppContext();
        holder.setText(R.id.tv_title,chapter.getCate_name());

        RecyclerView recyclerView = holder.getView(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The chapter's layout position becomes the inner adapter's numbering index, so position 1
        // makes its lessons show 2.1, 2.2 and so on.
        VideoItemDownloadAdapter itemAdapter = new VideoItemDownloadAdapter(R.layout.item_audio_download,chapter.getVideo_list(),holder.getLayoutPosition());
        recyclerView.setAdapter(itemAdapter);
        // With nested scrolling off, the inner list moves with the outer one instead of scrolling
        // by itself.
        recyclerView.setNestedScrollingEnabled(false);
        itemAdapter.setOnItemClickListener((adapter1, view, position) -> {
            onChapterItemClick(chapter,holder,adapter1,view,position);
        });
    }

    /**
     * Finds the clicked lesson in the chapter's list by its inner position. State 2 returns
     * without calling the listener; any other state reports the outer holder's current layout
     * position together with the lesson index.
     */
    private void onChapterItemClick(Chapter chapter, BaseViewHolder holder, BaseQuickAdapter adapter, View view, int position) {
        VideoBean video = chapter.getVideo_list().get(position);
        if(video.getHasDownload() == 2){
            return;
        }
        listener.onVideoClick(holder.getLayoutPosition(),position);
    }

    private VideoDownloadClickListener listener ;

    public void setListener(VideoDownloadClickListener listener) {
        this.listener = listener;
    }

    public interface VideoDownloadClickListener {
        void onVideoClick(int chapterPosition,int videoPosition);
    }
}
