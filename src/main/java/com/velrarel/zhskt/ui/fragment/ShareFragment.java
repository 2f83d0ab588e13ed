/*
 * A bottom sheet that shares a course or package link to WeChat chat, WeChat Moments, QQ or Qzone.
 * The content comes from one of three sources. With shareType 1 it is classBean; otherwise it is
 * packageDetail if set, or else classDetail. The matching setters must be called before a click,
 * because every click path dereferences the chosen object. WeChat shares first load the banner as
 * a bitmap through Glide and send it as thumbnail bytes. QQ and Qzone shares pass the banner URL
 * to the Tencent SDK, and a ShareListener reports their outcome as toasts. All four targets link
 * to the URL built by buildTargetUrl.
 */
package com.velrarel.zhskt.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.tu.loadingdialog.LoadingDailog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.velrarel.zhskt.R;
import com.velrarel.zhskt.app.MyApplication;
import com.velrarel.zhskt.live.util.LogUtils;
import com.velrarel.zhskt.model.entity.ClassBean;
import com.velrarel.zhskt.model.entity.ClassDetailBean;
import com.velrarel.zhskt.model.entity.PackageDetailBean;
import com.velrarel.zhskt.util.AppState;
import com.velrarel.zhskt.util.Preferences;
import com.velrarel.zhskt.util.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class ShareFragment extends BottomSheetDialogFragment {

    @BindView(R.id.tv_wechat)
    TextView tvWechat;
    @BindView(R.id.tv_wechat_cricle)
    TextView tvWechatCricle;
    @BindView(R.id.tv_qq)
    TextView tvQq;
    @BindView(R.id.tv_qzone)
    TextView tvQzone;

    private Unbinder binder;
    /**
     * Created in initShareSdk. It stays visible during the Glide banner load for WeChat shares and
     * is dismissed in both Glide callbacks.
     */
    public LoadingDailog progressDialog;
    private Tencent tencent;

    /**
     * 1 selects the single class in classBean; any other value selects detail mode, using
     * packageDetail or classDetail.
     */
    private int shareType = 0;
    private ClassDetailBean classDetail;
    private PackageDetailBean packageDetail;
    private ClassBean classBean;

    /**
     * These values live only in fields, not in the arguments bundle, so a fragment recreated by
     * the system has none of them.
     */
    public void setClassDetail(ClassDetailBean classDetail) {
        this.classDetail = classDetail;
    }

    public void setPackageDetail(PackageDetailBean packageDetail) {
        this.packageDetail = packageDetail;
    }

    public void setShareTarget(int shareType, ClassBean classBean) {
        this.shareType = shareType;
        this.classBean = classBean;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share, null);
        binder = ButterKnife.bind(this, view);

        // Runs on each view creation, so the Tencent instance and loading dialog exist before any
        // click can arrive.
        initShareSdk();

        return view;
    }

    private void initShareSdk() {
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getActivity().getApplicationContext());
        progressDialog = new LoadingDailog.Builder(getActivity())
                .setMessage("加载中...")
                .setCancelable(true)
                .setCancelOutside(false)
                .create();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binder.unbind();
    }

    @OnClick({R.id.tv_wechat, R.id.tv_wechat_cricle, R.id.tv_qq, R.id.tv_qzone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_wechat:
                // 0 and 1 are passed on as the WeChat scene, chat session and Moments
                // respectively.
                shareToWechat(0);
                break;
            case R.id.tv_wechat_cricle:
                shareToWechat(1);
                break;
            case R.id.tv_qq:
                if (shareType == 1) {
                    // In single-class mode the description comes from getDetails; the detail
                    // objects use getDesc instead.
                    shareToQq(classBean.getTitle(),
                            classBean.getDetails(), classBean.getBanner());
                } else {
                    // packageDetail takes priority over classDetail, the same order buildTargetUrl
                    // uses, so the text and the link describe the same item.
                    if (packageDetail == null) {
                        shareToQq(classDetail.getTitle(),
                                classDetail.getDesc(), classDetail.getBanner());
                    } else {
                        ClassBean packageInfo = packageDetail.getPackage_info();
                        shareToQq(packageInfo.getTitle(),
                                packageInfo.getDesc(), packageInfo.getBanner());
                    }
                }
                break;
            case R.id.tv_qzone:
                if (shareType == 1) {
                    shareToQzone(classBean.getTitle(),
                            classBean.getDetails(), classBean.getBanner());
                } else {
                    if (packageDetail == null) {
                        shareToQzone(classDetail.getTitle(),
                                classDetail.getDesc(), classDetail.getBanner());
                    } else {
                        ClassBean packageInfo = packageDetail.getPackage_info();
                        shareToQzone(packageInfo.getTitle(),
                                packageInfo.getDesc(), packageInfo.getBanner());
                    }
                }
                break;
        }
    }

    private void shareToWechat(int type) {
        if (shareType == 1) {
            loadImageAndShare(classBean.getTitle(),
                    classBean.getDetails(), classBean.getBanner(), type);
        } else {
            if (packageDetail == null) {
                loadImageAndShare(classDetail.getTitle(),
                        classDetail.getDesc(), classDetail.getBanner(), type);
            } else {
                ClassBean packageInfo = packageDetail.getPackage_info();
                loadImageAndShare(packageInfo.getTitle(),
                        packageInfo.getDesc(), packageInfo.getBanner(), type);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the result back to the Tencent SDK so a QQ or Qzone share started from this
        // fragment reaches a ShareListener.
        Tencent.onActivityResultData(requestCode, resultCode, data, new ShareFragment.ShareListener());
    }

    /**
     * Appends query parameters to a base URL from AppState.courseShare. For example, shareType 1
     * with class id 42 gives live + "&id=42&from=singlemessage&isappinstalled=0&uname=" + uname.
     * In detail mode a package uses the packages base. Otherwise goods_type 1 picks the video base
     * and any other value the audio base.
     */
    private String buildTargetUrl() {
        String url;
        if (shareType == 1) {
            url = AppState.courseShare.getLive() + "&id=" + classBean.getId()
                    + "&from=singlemessage&isappinstalled=0&uname=" + Preferences.getUname(getActivity());
        } else {
            if (packageDetail != null) {
                url = AppState.courseShare.getPackages() + "&id=" + packageDetail.getPackage_info().getId()
                        + "&uname=" + Preferences.getUname(getActivity());
            } else {
                if (classDetail.getGoods_type() == 1) {
                    url = AppState.courseShare.getVideo_course()
                            + "&id=" + classDetail.getCid() + "&uname=" + Preferences.getUname(getActivity());
                } else {
                    url = AppState.courseShare.getAudio_course()
                            + "&id=" + classDetail.getCid() + "&uname=" + Preferences.getUname(getActivity());
                }
            }
        }
        return url;
    }

    private void loadImageAndShare(final String title, final String des, String bannerUrl, final int type) {

        progressDialog.show();
        // submit(200, 200) asks for a 200x200 bitmap. Both callbacks dismiss the loading dialog
        // and send the share, so a failed banner load still shares.
        Glide.with(getActivity())
                .asBitmap()
                .load(MyApplication.host + bannerUrl)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        progressDialog.dismiss();
                        LogUtils.log("error", "分享图片生成失败");
                        // Falls back to the launcher icon scaled to 300x300. The unscaled original
                        // is recycled once the scaled copy exists.
                        Bitmap bmp = BitmapFactory.decodeResource(getActivity().getResources(), R.mipmap.ic_launcher);
                        int THUMB_SIZE = 300;
                        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
                        bmp.recycle();
                        sendWechatWebpage(title, des, thumbBmp, type);
                        // Returning false lets Glide go on with its normal handling of the
                        // request.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        progressDialog.dismiss();
                        sendWechatWebpage(title, des, resource, type);
                        return false;
                    }
                })
                .submit(200, 200);

    }

    private void sendWechatWebpage(String title, String des, Bitmap resource, int type) {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID", true);
        // The app is registered on every share before the request is sent.
        api.registerApp("YOUR_WECHAT_APP_ID");
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = buildTargetUrl();
        WXMediaMessage msg = new WXMediaMessage(webpageObject);

        msg.title = title;
        msg.description = des;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The bitmap is encoded as JPEG at quality 100 and sent as raw thumbnail bytes, unlike QQ
        // and Qzone, which receive a URL.
        resource.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        msg.thumbData = baos.toByteArray();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage";
        req.message = msg;
        // type is the 0 or 1 that onViewClicked chose, selecting chat or Moments.
        req.scene = type;
        api.sendReq(req);
    }

    private void shareToQq(String title, String des, String bannerUrl) {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", des);
        params.putString("targetUrl", buildTargetUrl());
        // The banner goes to QQ as an absolute URL built from MyApplication.host.
        params.putString("imageUrl", MyApplication.host + bannerUrl);
        params.putString("cflag", "其它附加功能");
        tencent.shareToQQ(getActivity(), params, new ShareFragment.ShareListener());
    }

    private void shareToQzone(String title, String des, String bannerUrl) {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", des);
        params.putString("targetUrl", buildTargetUrl());
        ArrayList<String> images = new ArrayList<>();
        images.add(MyApplication.host + bannerUrl);
        // Qzone takes a list of image URLs under the same key; here it always holds the single
        // banner.
        params.putStringArrayList("imageUrl", images);
        params.putString("cflag", "其它附加功能");
        tencent.shareToQzone(getActivity(), params, new ShareFragment.ShareListener());
    }

    /**
     * An inner class, so its toasts can use the fragment's getActivity. Each callback shows the
     * raw SDK data: the response, the error message or a plain cancel notice.
     */
    class ShareListener implements IUiListener {

        @Override
        public void onCancel() {
            ToastUtils.showToast(getActivity(), "onCancel: ");
        }

        @Override
        public void onComplete(Object response) {
            ToastUtils.showToast(getActivity(), "onComplete: " + response.toString());
        }

        @Override
        public void onError(UiError e) {
            ToastUtils.showToast(getActivity(), "onError: " + e.errorMessage);
        }
    }

}
