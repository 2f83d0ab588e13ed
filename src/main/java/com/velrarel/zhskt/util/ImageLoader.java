/*
 * Loads remote images into ImageViews through Glide, each method applying a fixed request setup: a
 * placeholder and error image, a 400 by 400 decode size, center crop, no fade-in, and disk caching
 * of the transformed result. Banner and head loads add a rounded-corner or circle transform taken
 * from two lazily created shared instances. The methods differ in how they complete the address
 * with MyApplication.host. loadBanner and loadCover always prefix it, while loadHead and loadImage
 * prefix it only to addresses without "http".
 */
package com.velrarel.zhskt.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.velrarel.zhskt.R;
import com.velrarel.zhskt.app.MyApplication;
import com.velrarel.zhskt.util.transform.CircleTransform;
import com.velrarel.zhskt.util.transform.RoundedTransform;

public class ImageLoader {

    private static CircleTransform circleTransform;
    /**
     * 获取图片变换器
     *
     * @return 图片变换器
     */
    public static CircleTransform getCircleTransform(Context context) {
        if ( circleTransform == null ) {
            circleTransform = new CircleTransform();
        }
        return circleTransform;
    }

    private static RoundedTransform roundedTransform;

    /**
     * Only the first call's px takes effect. Later calls return the cached transform whatever
     * radius they pass, so every rounded load shares the corner size set first.
     */
    public static RoundedTransform getRoundedTransform(Context context, int px ) {
        if ( roundedTransform == null ) {
            roundedTransform = new RoundedTransform(context, px);
        }
        return roundedTransform;
    }

    /**
     * 加载圆角图片，地址前补全主机地址
     * @param context   上下文
     * @param url       链接地址
     * @param imageView  显示容器
     */
    public static void loadBanner(Context context, String url, ImageView imageView, int px) {
        RequestOptions options = new RequestOptions()
                .placeholder( R.mipmap.ic_banner_error )
                .error( R.mipmap.ic_banner_error )
                .override(400,400)
                .centerCrop()
                .dontAnimate()
                .transform(getRoundedTransform(context, px))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

        // The host is prefixed unconditionally, so url must be a path: "/img/a.png" becomes host +
        // "/img/a.png". A null url loads an empty string instead.
        Glide.with( context ).load( url == null ? "" : MyApplication.host + url ).apply(options).into( imageView );
    }

    /**
     * 加载头像，相对地址补全为完整地址
     * @param context   上下文
     * @param url       链接地址
     * @param imageView  显示容器
     */
    public static void loadHead(Context context, String url, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .placeholder( R.mipmap.icon_default_head )
                .error( R.mipmap.icon_default_head )
                .override(400,400)
                .centerCrop()
                .dontAnimate()
                .circleCrop()
                .transform(getCircleTransform(context))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        // Any address containing "http" is taken as absolute and left alone. Others get the host
        // prepended, and null is passed on as an empty string.
        if(url != null && !url.contains("http")){
            url = MyApplication.host + url;
        }

        Glide.with( context ).load( url == null ? "" : url ).apply(options).into( imageView );
    }


    /**
     * 加载图片，相对地址补全为完整地址
     * @param context   上下文
     * @param url       链接地址
     * @param imageView  显示容器
     */
    public static void loadImage(Context context, String url, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .placeholder( R.mipmap.ic_banner_error )
                .error( R.mipmap.ic_banner_error )
                .override(400,400)
                .centerCrop()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

        if(url != null && !url.contains("http")){
            url = MyApplication.host + url;
        }

        Glide.with( context ).load( url == null ? "" : url ).apply(options).into( imageView );
    }

    /**
     * 加载图片，地址前补全主机地址
     * @param context   上下文
     * @param url       链接地址
     * @param imageView  显示容器
     */
    public static void loadCover(Context context, String url, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .placeholder( R.mipmap.ic_banner_error )
                .error( R.mipmap.ic_banner_error )
                .override(400,400)
                .centerCrop()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

        Glide.with( context ).load( url == null ? "" : MyApplication.host + url ).apply(options).into( imageView );
    }
}
