/*
 * Shows a dialog with no title on a transparent window: cancel only dismisses, while confirm
 * dismisses and then calls the listener. setListener must be called before confirm is tapped,
 * because onConfirm is called on the field without a null check.
 */
package com.velrarel.zhskt.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velrarel.zhskt.R;

/**
 * 清除缓存确认弹窗：确定后由 listener 清除缓存。
 */
public class CleanDataFragment extends DialogFragment {

    private OnCleanConfirmListener listener;

    public void setListener(OnCleanConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set before the dialog is created, which is why it goes in onCreate; a
        // theme of 0 keeps the default.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View view = inflater.inflate(R.layout.fragment_clean_data, container, false);
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            dismiss();
            listener.onConfirm();
        });
        return view;
    }

    public interface OnCleanConfirmListener {
        void onConfirm();
    }
}
