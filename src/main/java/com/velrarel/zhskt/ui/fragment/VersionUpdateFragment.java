/*
 * Shows the version and notes of AppState.appVersion in a dialog. On confirm it downloads the file
 * at that version's URL and hands it to the package installer. ButterKnife binds the two text
 * views and the click handler in onCreateView and unbinds them in onDestroyView. The download
 * callbacks hold the activity, not the fragment, because the dialog is dismissed right after the
 * download starts, and LoadingDialog then carries the progress.
 */
package com.velrarel.zhskt.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.velrarel.zhskt.R;
import com.velrarel.zhskt.net.UpdateCallback;
import com.velrarel.zhskt.util.AppState;
import com.velrarel.zhskt.util.LoadingDialog;
import com.velrarel.zhskt.util.ToastUtils;
import com.vector.update_app.HttpManager;

import java.io.File;

/**
 * 新版本提示弹窗：展示 AppState.appVersion，立即更新时下载新版本安装包并显示下载进度，下载完成后安装。
 */
public class VersionUpdateFragment extends DialogFragment {

    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_content)
    TextView tvContent;

    private Unbinder binder;

    public static VersionUpdateFragment newInstance() {
        return new VersionUpdateFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View view = inflater.inflate(R.layout.fragment_version_update, container, false);
        binder = ButterKnife.bind(this, view);
        // AppState.appVersion must already be set when this view is created, since its version,
        // content and later its URL are read from it.
        tvVersion.setText("最新版本" + AppState.appVersion.getVersion());
        tvContent.setText(AppState.appVersion.getContent());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super clears the bound views, so the fragment keeps no references into a
        // destroyed view hierarchy.
        binder.unbind();
    }

    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                // getActivity is read while the dialog is still showing. The download callbacks
                // keep working after dismiss because they use that activity.
                download(getActivity());
                dismiss();
                break;
        }
    }

    //下载新版本安装包，进度显示在 LoadingDialog 中
    private void download(final Activity activity) {
        // The app's own external Downloads folder. The file is saved there under a name built from
        // the version, so version 2.1.0 gives zhskt2.1.0.apk.
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        new UpdateCallback().download(AppState.appVersion.getUrl(), dir.getAbsolutePath(),
                "zhskt" + AppState.appVersion.getVersion() + ".apk", new HttpManager.FileCallback() {
                    @Override
                    public void onBefore() {
                        LoadingDialog.show(activity, "正在下载新版本...", false);
                    }

                    @Override
                    public void onProgress(float progress, long total) {
                        // The progress is scaled by 100 to a whole percent for the dialog, so 0.37
                        // becomes 37.
                        LoadingDialog.setProgress((int) (progress * 100));
                    }

                    @Override
                    public void onError(String error) {
                        // Closes the progress dialog and shows the error text as a toast. No retry
                        // is made.
                        LoadingDialog.dismiss();
                        ToastUtils.showToast(activity, error);
                    }

                    //下载完成后交给系统安装器安装
                    @Override
                    public void onResponse(File file) {
                        LoadingDialog.dismiss();
                        // A FileProvider content URI is used because the installer is another app.
                        // This needs a provider declared with the authority package name plus
                        // .fileprovider. FLAG_GRANT_READ_URI_PERMISSION lets the installer read
                        // that URI, and the package-archive MIME type routes the intent to it.
                        Uri apk = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
                        activity.startActivity(new Intent(Intent.ACTION_VIEW)
                                .setDataAndType(apk, "application/vnd.android.package-archive")
                                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                });
    }
}
