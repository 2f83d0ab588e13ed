/*
 * Shows a list of image URLs as ViewPager pages that can be swiped almost endlessly, because the
 * page count is a large constant and each page index is reduced modulo the list size to pick its
 * image. Each page inflates a layout, loads its image through ImageLoader, and on a tap posts a
 * BannerPosition event with the image index to the default EventBus, so a subscriber gets clicks
 * without holding the adapter.
 */
package com.velrarel.zhskt.widget.ViewPagerGallery.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velrarel.zhskt.R;
import com.velrarel.zhskt.model.entity.BannerPosition;
import com.velrarel.zhskt.util.ImageLoader;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BannerPagerAdapter extends PagerAdapter {
	private List<String> images;
	private Context context;
	private int errorImageId = R.mipmap.ic_banner_error;
	private int position = -1;

	public BannerPagerAdapter(List<String> images, Context context) {
		super();
		this.images = images;
		this.context = context;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	@Override
	public int getCount() {
		// Independent of the list size; with 3 images, pages 0, 3, 6 and so on all show image 0.
		return 500000;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		View view = LayoutInflater.from(context).inflate(R.layout.banner_img_layout, container, false);
		ImageView imageView = view.findViewById(R.id.img);
		// Page index to image index, e.g. page 2000 with 3 images gives 2000 % 3 = 2; an empty
		// list makes this divide by zero.
		final int p = position % images.size();
		loadImage(images.get(p),imageView);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				postBannerClick(p,view);
			}
		});
		// The returned view is the page key: isViewFromObject compares by identity and destroyItem
		// removes it.
		container.addView(view);
		return view;
	}

	private static void postBannerClick(int p, View view) {
		BannerPosition bannerPosition=new BannerPosition();
		bannerPosition.setPosition(p);
		EventBus.getDefault().post(bannerPosition);

	}

	/**
	 * 图片加载
	 */
	public void loadImage(String url, ImageView target) {
		ImageLoader.loadCover(context,url,target);
	}
}
