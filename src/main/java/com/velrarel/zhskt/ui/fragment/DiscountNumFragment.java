/*
 * Shows a title-less dialog with a code field and two buttons. Cancel closes it. Confirm only
 * hands the trimmed text to the listener given through setListener and leaves the dialog open.
 * Views are bound in onCreateView and released in onDestroyView, so etCode can be used only
 * between those two calls.
 */
package com.velrarel.zhskt.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.velrarel.zhskt.R;

/**
 * 优惠码输入弹窗：确定后把输入的优惠码交给 listener；校验成功后由调用方关闭。
 */
public class DiscountNumFragment extends DialogFragment {

    @BindView(R.id.et_code)
    EditText etCode;

    private Unbinder binder;

    private OnDiscountConfirmListener listener;

    public void setListener(OnDiscountConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A theme of 0 keeps the default dialog theme; only the title bar is dropped.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Making the window background transparent means only what the inflated layout draws
        // shows, not the default dialog frame.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View view = inflater.inflate(R.layout.fragment_discount_num, container, false);
        binder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears etCode and removes both button listeners, so a tap after the view is gone no
        // longer reaches onViewClicked.
        binder.unbind();
    }

    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                // Leading and trailing spaces are trimmed, so "  AB1 " is sent as "AB1"; a blank
                // field is sent as an empty string and the dialog stays up.
                listener.onConfirm(etCode.getText().toString().trim());
                break;
        }
    }

    public interface OnDiscountConfirmListener {
        void onConfirm(String code);
    }
}
