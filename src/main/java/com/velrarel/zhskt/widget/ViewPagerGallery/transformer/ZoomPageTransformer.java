package com.velrarel.zhskt.widget.ViewPagerGallery.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ZoomPageTransformer implements ViewPager.PageTransformer {

	/**
	 * With baseAlpha and CENTER_ALPHA both 1.0 the alpha never changes; the formula fades linearly
	 * from center to edge if either value is changed.
	 */
	private float baseAlpha=1.0f;
	//mCenterScale表示两侧view的缩放比例，mCenterAlpha表示中间view的透明度
	private static final float SIDE_SCALE = 0.92f;
	private static final float CENTER_ALPHA = 1.0f;

	@Override
	public void transformPage(View view, float position) {

		if (position < -1) { // [-Infinity,-1)
			// This page is way off-screen to the left.
			view.setScaleX(SIDE_SCALE);
			view.setScaleY(SIDE_SCALE);
			view.setAlpha(baseAlpha);

		} else if (position < 1) { // [-1,1)
			// 缩放比例在 SIDE_SCALE 与 1 之间
			float scaleFactor = (1f - Math.abs(position)) * (1f - SIDE_SCALE) + SIDE_SCALE;
			if (position > 0) {
				view.setTranslationX(-scaleFactor);
			} else if (position < 0) {
				view.setTranslationX(scaleFactor);
			}

			view.setScaleY(scaleFactor);
			view.setScaleX(scaleFactor);
			//设置透明度变化效果。完整透明是0f
			view.setAlpha(baseAlpha+(CENTER_ALPHA-baseAlpha)*(1-Math.abs(position)));

		} else { // [1,+Infinity]
			// This page is way off-screen to the right.
			view.setScaleX(SIDE_SCALE);
			view.setScaleY(SIDE_SCALE);
			view.setAlpha(baseAlpha);
		}
	}
}
