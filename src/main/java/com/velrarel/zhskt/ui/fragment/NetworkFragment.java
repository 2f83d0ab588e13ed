/*
 * Shows a two-button confirm dialog whose message and confirm label depend on an int type read
 * from the arguments, and reports only a confirm tap to an OnConfirmListener. newInstance stores
 * the type, the caller then calls setCount and setListener, and onCreateView reads type and count
 * once to fill the texts. Cancel only dismisses the dialog. Confirm dismisses it and then calls
 * the listener.
 */
package com.velrarel.zhskt.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrarel.zhskt.R;

/**
 * Confirm dialog about caching and mobile data. type 1 and 2: cache all count videos / audio
 * tracks; 3: play on mobile data; 4: caching on mobile data is off, the confirm leads to settings.
 */
public class NetworkFragment extends DialogFragment {

    /**
     * Read from the arguments in onCreate. A value outside 1 to 4 matches no branch in
     * onCreateView, so the layout's own texts stay.
     */
    private int type;
    /**
     * Shown only for types 1 and 2. It is not kept in the arguments, so setCount has to be called
     * before onCreateView runs. For example, setCount(12) with type 1 puts 12 in the video text.
     */
    private int count;
    private OnConfirmListener listener;

    public static NetworkFragment newInstance(int type) {
        NetworkFragment fragment = new NetworkFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        type = getArguments().getInt("type");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A transparent window background means only the inflated layout's own background and
        // shape show.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View view = inflater.inflate(R.layout.fragment_network, container, false);
        TextView tvContent = view.findViewById(R.id.tv_content);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        if (type == 1) {
            tvContent.setText("确定缓存全部" + count + "个视频吗？");
            tvConfirm.setText(R.string.text_confirm);
        } else if (type == 2) {
            tvContent.setText("确定缓存全部" + count + "个音频吗？");
            tvConfirm.setText(R.string.text_confirm);
        } else if (type == 3) {
            tvContent.setText("当前为非WiFi网络，继续播放将使用移动数据流量");
            tvConfirm.setText("继续播放");
        } else if (type == 4) {
            tvContent.setText("当前设置仅在WIFI下缓存，如需使用移动网络缓存请至「设置」开启");
            tvConfirm.setText("去设置");
        }
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        // The dialog is dismissed before the listener runs, so whatever the listener starts
        // happens after the dialog is gone.
        tvConfirm.setOnClickListener(v -> {
            dismiss();
            listener.onConfirm();
        });
        return view;
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
