/*
 * Shows a title-less confirm dialog built from fragment_log_out. Cancel only closes it; confirm
 * closes it and then calls the listener given through setListener. The buttons are wired with
 * plain findViewById lambdas, so nothing has to be released in onDestroyView.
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
 * 退出登录确认弹窗：确定后由 listener 完成退出。
 */
public class LogOutFragment extends DialogFragment {

    private LogOutListener listener;

    public void setListener(LogOutListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A transparent window background leaves only what the layout draws visible.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View view = inflater.inflate(R.layout.fragment_log_out, container, false);
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            // The dialog is dismissed before the listener runs, so the logout work starts while
            // the dialog is already closing.
            dismiss();
            listener.onLogoutConfirmed();
        });
        return view;
    }

    public interface LogOutListener {
        void onLogoutConfirmed();
    }
}
