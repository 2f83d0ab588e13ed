package com.velrarel.zhskt.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.velrarel.zhskt.R;
import com.velrarel.zhskt.util.transform.ImageTransform;
import com.velrarel.zhskt.util.transform.RoundedTransform;

/**
 * Four loaders share a 400×400 request setup; they differ in placeholder, transform and how a
 * relative url gets the host prefix.
 */
public class ImageLoader {

    private static ImageTransform circleTransform;
    /**
     * 获取图片变换器
     *
     * @return 图片变换器
     */
    public static ImageTransform getCircleTransform(Context context) {
        if ( circleTransform == null ) {
            circleTransform = new ImageTransform();
        }
        return circleTransform;
    }

    private static RoundedTransform roundedTransform;

    /**
     * The first call's context and px are kept for good; px passed on later calls has no effect.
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
        com.bumptech.glide.f.g options = new com.bumptech.glide.f.g()
                .a( R.mipmap.ic_banner_error )
                .b( R.mipmap.ic_banner_error )
                .a(400,400)
                .j()
                .g()
                .a(getRoundedTransform(context, px))
                .b(com.bumptech.glide.c.b.i.a)
                .b(com.bumptech.glide.c.b.i.b)
                .b(com.bumptech.glide.c.b.i.c)
                .b(com.bumptech.glide.c.b.i.d);

        // A null url is not prefixed; it becomes an empty string.
        Glide.with( context ).a( url == null ? "" : "https://learning.example" + url ).a(options).a( imageView );
    }

    /**
     * 加载头像，相对地址补全为完整地址
     * @param context   上下文
     * @param url       链接地址
     * @param imageView  显示容器
     */
    public static void loadHead(Context context, String url, ImageView imageView) {
        com.bumptech.glide.f.g options = new com.bumptech.glide.f.g()
                .a( R.mipmap.icon_default_head )
                .b( R.mipmap.icon_default_head )
                .a(400,400)
                .j()
                .g()
                .i()
                .a(getCircleTransform(context))
                .b(com.bumptech.glide.c.b.i.a)
                .b(com.bumptech.glide.c.b.i.b)
                .b(com.bumptech.glide.c.b.i.c)
                .b(com.bumptech.glide.c.b.i.d);
        // Only urls with no "http" anywhere get the host prefix, so absolute urls pass unchanged.
        if(url != null && !url.contains("http")){
            url = "https://learning.example" + url;
        }

        Glide.with( context ).a( url == null ? "" : url ).a(options).a( imageView );
    }


    /**
     * 加载图片，相对地址补全为完整地址
     * @param context   上下文
     * @param url       链接地址
     * @param imageView  显示容器
     */
    public static void loadImage(Context context, String url, ImageView imageView) {
        com.bumptech.glide.f.g options = new com.bumptech.glide.f.g()
                .a( R.mipmap.ic_banner_error )
                .b( R.mipmap.ic_banner_error )
                .a(400,400)
                .j()
                .g()
                .b(com.bumptech.glide.c.b.i.a)
                .b(com.bumptech.glide.c.b.i.b)
                .b(com.bumptech.glide.c.b.i.c)
                .b(com.bumptech.glide.c.b.i.d);

        // Same prefix rule as loadHead: any url containing "http" is left as is.
        if(url != null && !url.contains("http")){
            url = "https://learning.example" + url;
        }

        Glide.with( context ).a( url == null ? "" : url ).a(options).a( imageView );
    }

    /**
     * 加载图片，地址前补全主机地址
     * @param context   上下文
     * @param url       链接地址
     * @param imageView  显示容器
     */
    public static void loadCover(Context context, String url, ImageView imageView) {
        com.bumptech.glide.f.g options = new com.bumptech.glide.f.g()
                .a( R.mipmap.ic_banner_error )
                .b( R.mipmap.ic_banner_error )
                .a(400,400)
                .j()
                .g()
                .b(com.bumptech.glide.c.b.i.a)
                .b(com.bumptech.glide.c.b.i.b)
                .b(com.bumptech.glide.c.b.i.c)
                .b(com.bumptech.glide.c.b.i.d);

        Glide.with( context ).a( url == null ? "" : "https://learning.example" + url ).a(options).a( imageView );
    }
}
