/*
 * A dialog styled as a bottom sheet that shows a code image above a tip text and lets the user
 * save the image to the device's pictures. newInstance stores the URL, the text and the type as
 * fragment arguments, and onCreate reads them back. onCreateView binds the views and fills them.
 * For type 0 the image comes from a URL: saving downloads it through Glide on an AsyncTask and
 * copies the file into a Pictures subfolder. Any other type draws a QR code locally from the same
 * string and inserts that bitmap through AnalyticsUtils.insertImage. Toasts report each outcome.
 */
package com.velrarel.zhskt.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.AppCompatImageView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.velrarel.zhskt.R;
import com.velrarel.zhskt.app.MyApplication;
import com.velrarel.zhskt.util.AnalyticsUtils;
import com.velrarel.zhskt.util.ImageLoader;
import com.velrarel.zhskt.util.ToastUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Save Code
 */

public class SaveCodeFragment extends DialogFragment {

    /**
     * Set by SaveCodeFragment_ViewBinding when ButterKnife.bind runs, and set back to null by
     * unbind.
     */
    @BindView(R.id.iv_code)
    AppCompatImageView ivCode;
    @BindView(R.id.tv_tips)
    TextView tvTips;

    /**
     * Created in onCreateView and released in onDestroyView, so it lives exactly as long as the
     * view.
     */
    private Unbinder binder;

    /**
     * For type 0 this is an image path: downloadCode puts MyApplication.host in front of it. For
     * any other type it is the text encoded into the QR code.
     */
    private String codeUrl;
    private String content;
    private int type;

    /**
     * The values go into the arguments bundle, so a recreated fragment reads them again in
     * onCreate.
     */
    public static SaveCodeFragment newInstance(String codeUrl, String content, int type) {
        SaveCodeFragment fragment = new SaveCodeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("codeUrl", codeUrl);
        bundle.putString("content", content);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog is built after onCreate, so the theme must be set here to take effect.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
        if (getArguments() != null) {
            codeUrl = getArguments().getString("codeUrl");
            content = getArguments().getString("content");
            // A missing key falls back to 0, the URL path. If there are no arguments at all, all
            // three fields stay null or 0.
            type = getArguments().getInt("type", 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_save_code, null);
        // Binding must come before updateView, which dereferences tvTips and ivCode.
        binder = ButterKnife.bind(this, view);
        updateView();
        return view;
    }

    private void updateView() {
        tvTips.setText(content);
        if (type == 0) {
            ImageLoader.loadImage(getActivity(), codeUrl, ivCode);
        } else {
            // The QR bitmap is 160dp square, converted to pixels for the current screen.
            ivCode.setImageBitmap(AnalyticsUtils.createQrCode(codeUrl, AnalyticsUtils.dipToPx(getActivity(), 160.0F)
            , AnalyticsUtils.dipToPx(getActivity(), 160.0F)));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; the save task may finish after this, which is why it uses only
        // the application context.
        binder.unbind();
    }

    /**
     * Both the save button and the close icon route here, and the view id tells them apart.
     */
    @OnClick({R.id.bt_save, R.id.iv_fork})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_save:
                if (type == 0) {
                    // Returns at once and the result arrives later as a toast; on this path the
                    // dialog is not dismissed.
                    downloadCode(codeUrl);
                } else {
                    try {
                        // The QR bitmap is rebuilt at the same size rather than read back from
                        // ivCode. The current time in milliseconds serves as the title.
                        AnalyticsUtils.insertImage(getActivity().getContentResolver(),
                                AnalyticsUtils.createQrCode(codeUrl, AnalyticsUtils.dipToPx(getActivity(), 160.0F)
                                        , AnalyticsUtils.dipToPx(getActivity(), 160.0F)),
                                System.currentTimeMillis() + "", "a photo from zhskt", "zhskt");
                    } catch (Exception e) {
                        e.printStackTrace();
                        // On failure the method returns here and the dialog stays open.
                        ToastUtils.showToast(getActivity(), "图片保存失败");
                        return;
                    }
                    // This broadcast, the toast and dismiss run only once the insert above
                    // succeeded.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(Uri.fromFile(new File("/sdcard/image.jpg")));
                    getActivity().sendBroadcast(intent);
                    ToastUtils.showToast(getActivity(), "图片已成功保存");
                    dismiss();
                }
                break;
            case R.id.iv_fork:
                dismiss();
                break;
        }
    }

    /**
     * The anonymous AsyncTask keeps a reference to this fragment, which is what the lint
     * suppression covers.
     */
    @SuppressLint("StaticFieldLeak")
    public void downloadCode(final String url){
        // No input parameters, Integer progress values and a File result, which is null on
        // failure.
        new AsyncTask<Void, Integer, File>() {
            @Override
            protected File doInBackground(Void... voids) {
                return saveImage(voids);
            }

            @Override
            protected void onPostExecute(File result) {
                showSavedMessage(result);
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                // Passes any progress values to reportProgress, which only calls the base
                // implementation.
                reportProgress(values);
            }

            // Runs on the background thread; the Glide get() call blocks until the file is ready.
            // Any exception makes the return value null, so showSavedMessage reports the failure.
            protected File saveImage(Void... params) {

                // Both start as null so the catch block can reset saveFile whatever step failed.
                File cacheFile = null;
                File saveFile = null;
                try {
                    // url is treated as a path below the app's image host.
                    cacheFile = Glide.with(MyApplication.getAppContext())
                            .load(MyApplication.host + url)
                            .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE)
                            .get();

                    File file = Environment
                            .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

                    // If the folder can't be created, opening the output stream in copyFile
                    // throws, and the catch turns that into a null result.
                    File aSaveFile = new File(file.getAbsoluteFile(), "zhsktWechatCode");
                    if (!aSaveFile.exists() ){
                        aSaveFile.mkdirs();
                    }

                    // The name comes from the current time in milliseconds, giving a name like
                    // <millis>.jpg.
                    String fileName = System.currentTimeMillis()+".jpg";
                    saveFile = new File(aSaveFile, fileName);
                    // Copies from Glide's cache file, so the saved picture is independent of later
                    // cache eviction.
                    copyFile(cacheFile, saveFile);

                    //通知相册更新
                    MyApplication.getAppContext().sendBroadcast(
                            new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                    Uri.fromFile(new File(saveFile.getPath())))
                    );

                } catch (Exception e) {
                    Log.e("", e.toString());
                    saveFile = null;
                }
                // Returns the copy under Pictures, which the toast names.
                return saveFile;
            }

            // Runs on the main thread, also after the dialog was closed, so the application context
            // is used here and in saveImage.
            protected void showSavedMessage(File savedFile) {
                // Null means some step of saveImage threw, whether the download, the folder, the
                // copy or the broadcast.
                if (savedFile == null) {
                    ToastUtils.showToast(MyApplication.getAppContext(), "图片保存失败");
                    return;
                }
                ToastUtils.showToast(MyApplication.getAppContext(), "图片已保存在" + savedFile.getAbsolutePath());
            }

            protected void reportProgress(Integer... params) {
                super.onProgressUpdate(params);
            }
        }.execute();
    }

    /**
     * Copies in 1024-byte chunks until read reports end of stream. Exceptions are printed and
     * rethrown, so a missing or partial target file reaches the caller; a failure to close is only
     * printed.
     */
    public void copyFile(File fromFile, File toFile) throws IOException {

        // Both start as null so the finally block closes only the streams that were actually
        // opened.
        FileInputStream ins = null;
        FileOutputStream out = null;
        try {

            ins = new FileInputStream(fromFile);
            out = new FileOutputStream(toFile);
            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at end of stream. A FileInputStream reading into a non-empty buffer
            // does not return 0 before then, so the loop copies the whole file.
            while((length = ins.read(buffer))>0) {
                out.write(buffer, 0, length);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Catching Exception and rethrowing it still compiles under throws IOException because
            // Java's precise rethrow keeps the narrower checked type.
            throw e;
        } finally {
            try {
                if (ins != null) ins.close();
                if (out != null) out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
