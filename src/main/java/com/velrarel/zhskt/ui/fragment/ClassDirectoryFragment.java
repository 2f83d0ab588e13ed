/*
 * Lists a course's chapters, each with nested video lessons, and keeps one lesson marked as
 * selected across taps and playback events. The type argument decides which list is read, and the
 * adapter is built on chapterList. A tap on a chapter row toggles its open_type. Lesson taps,
 * ChangeBean events and ClassPlayState events with changeType 1 all go through
 * updateVideoSelection, which clears every lesson and marks one. The EventBus subscription lasts
 * from onCreate to onDestroy.
 */
package com.velrarel.zhskt.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velrarel.zhskt.R;
import com.velrarel.zhskt.base.BaseFragment;
import com.velrarel.zhskt.model.entity.AudioBean;
import com.velrarel.zhskt.model.entity.ChangeBean;
import com.velrarel.zhskt.model.entity.Chapter;
import com.velrarel.zhskt.model.entity.ClassPlayState;
import com.velrarel.zhskt.ui.adapter.ClassVideoAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClassDirectoryFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener, ClassVideoAdapter.OnVideoClickListener {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private ArrayList<Chapter> chapterList;

    private ArrayList<AudioBean> audioList;

    private ClassVideoAdapter adapter;

    private int type;

    /**
     * All three values are stored, though onCreate reads back only the list that type selects.
     */
    public static ClassDirectoryFragment newInstance(int type, ArrayList<AudioBean> audioList, ArrayList<Chapter> chapterList) {
        ClassDirectoryFragment fragment = new ClassDirectoryFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putParcelableArrayList("chapter_audio", audioList);
        args.putParcelableArrayList("chapter_video", chapterList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Type 1 reads the video chapters and type 2 the audio list. Any other type leaves
            // both null. The adapter in initViews is always given chapterList, and without
            // chapters the event handlers below leave the list alone.
            type = getArguments().getInt("type");
            if (type == 1) {
                chapterList = getArguments().getParcelableArrayList("chapter_video");
            } else if (type == 2) {
                audioList = getArguments().getParcelableArrayList("chapter_audio");
            }
        }
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_class_directory;
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void initViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ClassVideoAdapter(R.layout.item_class_directory, chapterList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        adapter.setListener(this);
    }

    /**
     * open_type flips between 0 and 1, with any non-zero value going to 0 (so 2 becomes 0);
     * isFirst is set to 1 and only that chapter row is redrawn.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (chapterList.get(position).getOpen_type() == 0) {
            chapterList.get(position).setOpen_type(1);
        } else {
            chapterList.get(position).setOpen_type(0);
        }
        chapterList.get(position).setIsFirst(1);
        adapter.notifyItemChanged(position);
    }

    /**
     * Reached through the listener set in initViews, with the chapter index and the lesson index
     * inside that chapter.
     */
    @Override
    public void onVideoItemClick(int parentPosition, int childPosition) {
        updateVideoSelection(parentPosition, childPosition);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ClassPlayState event) {
        if (chapterList == null) return;
        // changeType 0 sets just one lesson's showType to the play type and leaves every other
        // lesson and every show flag as is; changeType 1 moves the selection as a lesson tap does;
        // other change types do nothing.
        if (event.getChangeType() == 0) {
            chapterList.get(event.getParentPosition()).getVideo_list().get(event.getPosition()).setShowType(event.getPlayType());
            adapter.notifyDataSetChanged();
        } else if (event.getChangeType() == 1) {
            updateVideoSelection(event.getParentPosition(), event.getPosition());
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChangeBean event) {
        if (chapterList == null) return;
        // A ChangeBean without chapters keeps the current ones and only moves the selection.
        // Clearing and refilling in place keeps chapterList the same object the adapter was built
        // with.
        if (event.getChapters() != null) {
            chapterList.clear();
            chapterList.addAll(event.getChapters());
        }
        updateVideoSelection(event.getChapterPosition(), event.getLessonPosition());
    }

    /**
     * At most one lesson, at childPosition inside chapter parentPosition, ends with show true and
     * showType 1, and every other lesson gets false and 0. For parentPosition 1 and childPosition
     * 2, chapter 1's third lesson is marked and the lessons of all other chapters are cleared. An
     * index outside the lists marks nothing, so all lessons end up cleared.
     */
    private void updateVideoSelection(int parentPosition, int childPosition) {
        for (int i = 0; i < chapterList.size(); i++) {
            if (i == parentPosition) {
                for (int j = 0; j < chapterList.get(parentPosition).getVideo_list().size(); j++) {
                    if (j == childPosition) {
                        chapterList.get(parentPosition).getVideo_list().get(j).setShow(true);
                        chapterList.get(parentPosition).getVideo_list().get(j).setShowType(1);
                    } else {
                        chapterList.get(parentPosition).getVideo_list().get(j).setShow(false);
                        chapterList.get(parentPosition).getVideo_list().get(j).setShowType(0);
                    }
                }
            } else {
                for (int j = 0; j < chapterList.get(i).getVideo_list().size(); j++) {
                    chapterList.get(i).getVideo_list().get(j).setShow(false);
                    chapterList.get(i).getVideo_list().get(j).setShowType(0);
                }
            }
        }
        // A full refresh, because lessons in several chapters may have changed.
        adapter.notifyDataSetChanged();

    }

}
