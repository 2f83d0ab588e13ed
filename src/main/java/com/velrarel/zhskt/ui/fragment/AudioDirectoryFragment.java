/*
 * Shows one chapter's audio items in a vertical list and keeps each item's show flag and showType
 * in step with playback. A tap marks only the tapped item and posts its AudioBean, stamped with
 * its index, on the default EventBus. String events move the mark to the previous, next or first
 * item, and ClassPlayState events say which item carries a play type. Every path edits audioList
 * in place and then refreshes the adapter.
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
import com.velrarel.zhskt.model.entity.ClassPlayState;
import com.velrarel.zhskt.ui.adapter.AudioItemAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AudioDirectoryFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private ArrayList<AudioBean> audioList;

    private AudioItemAdapter adapter;

    /**
     * Stored under "chapter_audio", the key onCreate reads back.
     */
    public static AudioDirectoryFragment newInstance(ArrayList<AudioBean> audioList) {
        AudioDirectoryFragment fragment = new AudioDirectoryFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("chapter_audio", audioList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribed from here until onDestroy, so both onMessageEvent handlers run for the whole
        // fragment lifetime.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            audioList = getArguments().getParcelableArrayList("chapter_audio");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_audio_directory;
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void initViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new AudioItemAdapter(R.layout.item_class_name, audioList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the tapped row keeps show true; for a tap on row 2, rows 0, 1, 3 and on are cleared
        // before the redraw, and the bean is posted with position 2.
        for (int i = 0; i < audioList.size(); i++) {
            if (i == position) {
                audioList.get(i).setShow(true);
            } else {
                audioList.get(i).setShow(false);
            }
        }
        adapter.notifyDataSetChanged();
        AudioBean audioBean = audioList.get(position);
        audioBean.setPosition(position);
        EventBus.getDefault().post(audioBean);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        // The text holds the direction first and the current index second: "1,3" clears item 3 and
        // marks item 4 with show true and showType 1, "0,3" marks item 2 instead, "2,3" marks item
        // 0 and redraws the whole list, and any other type only clears item 3.
        String[] split = event.split(",");
        int position = Integer.parseInt(split[1]);
        int type = Integer.parseInt(split[0]);
        //type 0是上一集   1 是下一集
        audioList.get(position).setShow(false);
        audioList.get(position).setShowType(0);
        adapter.notifyItemChanged(position);
        if (type == 0) {
            audioList.get(position - 1).setShow(true);
            audioList.get(position - 1).setShowType(1);
            adapter.notifyItemChanged(position - 1);
        } else if (type == 1) {
            audioList.get(position + 1).setShow(true);
            audioList.get(position + 1).setShowType(1);
            adapter.notifyItemChanged(position + 1);
        } else if (type == 2) {
            audioList.get(0).setShow(true);
            audioList.get(0).setShowType(1);
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ClassPlayState event) {
        // Only showType changes here: the item at the event's position takes its play type, all
        // others get 0, and show flags stay as they were.
        for (int i = 0; i < audioList.size(); i++) {
            if (i == event.getPosition()) {
                audioList.get(i).setShowType(event.getPlayType());
            } else {
                audioList.get(i).setShowType(0);
            }
        }
        adapter.notifyDataSetChanged();
    }


}
