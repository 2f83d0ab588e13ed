/*
 * Builds an image banner by inflating a layout with a ViewPager and a row of indicator dots, then
 * chaining setup, showIndicators, attachLayout and startAutoScroll; setup must run first because
 * the others use the pager, adapter and image list it creates. Pages come from BannerPagerAdapter
 * and start at a high page index, so both directions can be swiped. currentPosition holds the
 * image index (page index modulo image count) and is kept current by page selection and by the
 * auto-scroll task, which advances one page per interval through a Handler. The indicator dots and
 * the tap callback both read that index.
 */
package com.velrarel.zhskt.widget.ViewPagerGallery.views;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.velrarel.zhskt.R;
import com.velrarel.zhskt.widget.ViewPagerGallery.adapter.BannerPagerAdapter;
import com.velrarel.zhskt.widget.ViewPagerGallery.transformer.ZoomPageTransformer;

import java.util.ArrayList;
import java.util.List;

public class BannerViewPager extends RelativeLayout implements ViewPager.OnPageChangeListener, View.OnTouchListener {

	private Activity activity;
    private ViewPager viewPager;
	private View layout;
	private BannerPagerAdapter adapter;
	private List<String> images;
	private LinearLayout indicatorLayout;
	private OnBannerClickListener listener;
	private ImageView[] indicators;
	private int currentPosition = 0;
	/**
	 * Starting far inside the adapter's 500000 pages leaves room to swipe left about 2000 times.
	 */
	private int startPosition = 2000;
	private long upTime = 0, downTime = 0;
	private Handler handler = null;
	private AutoScrollTask autoScrollTask = null;
	private int interval = 5000;
	private int selectedDrawable = R.drawable.round_2dp_white_bg;
	private int unselectedDrawable = R.drawable.circle_gray;
	private boolean hasIndicators = false;

	public BannerViewPager(Context context) {
		super(context);
		this.activity = (Activity) context;
	}

	public BannerViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		// setup and the helpers use activity, which each constructor assigns; the context passed
		// here must be an Activity.
		this.activity = (Activity) context;
	}

	public BannerViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.activity = (Activity) context;
	}

	public View getLayout() {
		return layout;
	}

	public BannerViewPager setup(List<String> images, boolean zoomEnable) {
		// A copy is kept, so updateImages refills it without touching the caller's list.
		this.images = new ArrayList<>(images);
		// Inflated without a parent, so nothing is shown until attachLayout adds it to this view.
		layout = LayoutInflater.from(activity).inflate(R.layout.banner_view_layout, null);
		viewPager = layout.findViewById(R.id.viewPager);
		indicatorLayout = layout.findViewById(R.id.lineIndicator);
		// Matches the image shown at startPosition, e.g. 2000 % 3 = 2 with three images, so the
		// first selected dot is correct.
		currentPosition = startPosition%this.images.size();
		adapter = new BannerPagerAdapter(this.images, activity);
		viewPager.setAdapter(adapter);
		if (zoomEnable) {
			viewPager.setPageTransformer(true, new ZoomPageTransformer());
		}
		viewPager.setCurrentItem(startPosition);
		viewPager.setOffscreenPageLimit(2);
		// onTouch always returns false, so the ViewPager still handles its own swipes.
		viewPager.setOnTouchListener(this);
		viewPager.addOnPageChangeListener(this);
		return this;
	}

	public void updateImages(List<String> images) {
		this.images.clear();
		this.images.addAll(images);
		// The adapter still holds the same list object, now refilled; a new adapter is set and the
		// pager returns to startPosition.
		currentPosition = startPosition%this.images.size();
		adapter = new BannerPagerAdapter(this.images, activity);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(startPosition);
		viewPager.setPageTransformer(true, new ZoomPageTransformer());
		viewPager.setOffscreenPageLimit(2);
	}

	/**
	 * @param position ViewPager item的下标
	 */
	public BannerViewPager setClickPosition(int position) {
		adapter.setPosition(position);
		return this;
	}

	/**
	 * 轮播指示器
	 */
	public BannerViewPager showIndicators(int space) {
		hasIndicators = true;
		indicators = new ImageView[images.size()];
		for (int i = 0; i < images.size(); i++) {
			ImageView imageView = new ImageView(activity);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// Half the gap on each side gives a full gap between dots, e.g. space 8 at density 2
			// is 16 px, 8 px per side.
			params.setMargins(dpToPx(space) / 2, 0, dpToPx(space) / 2, 0);
			imageView.setLayoutParams(params);
			if (i == currentPosition) {
				imageView.setImageResource(selectedDrawable);
			} else {
				imageView.setImageResource(unselectedDrawable);
			}
			indicators[i] = imageView;
			indicatorLayout.addView(imageView);
		}
		return this;
	}

	/**
	 * 轮播指示器的padding
	 */
	public BannerViewPager setIndicatorPadding(int dp) {
		indicatorLayout.setPadding(0, 0, 0, dpToPx(dp));
		return this;
	}

	/**
	 * 把自定义view挂到BannerViewPager下
	 */
	public BannerViewPager attachLayout() {
		addView(layout);
		return this;
	}

	/**
	 * @param interval 开启自动轮播，单位秒
	 */
	public BannerViewPager startAutoScroll(int interval) {
		this.interval = interval;
		// The handler and task are created once and reused; start posts only when the task is not
		// running, so repeated calls do not stack posts. The stored interval is multiplied by 1000
		// when posted.
		if (handler == null) {
			handler = new Handler();
		}
		if (autoScrollTask == null) {
			autoScrollTask = new AutoScrollTask();
		}
		autoScrollTask.start();
		return this;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (listener != null) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					downTime = System.currentTimeMillis();
					break;
				case MotionEvent.ACTION_MOVE:
					return false;
				case MotionEvent.ACTION_UP:
					upTime = System.currentTimeMillis();
					// A press and release within 100 ms counts as a tap and reports the image
					// index. Swipes that send ACTION_MOVE return early. Without a listener nothing
					// is timed.
					if ((upTime - downTime) < 100) {
						listener.onBannerClick(currentPosition);
					}
					break;
			}
		}
		return false;
	}

	public int dpToPx(float dp) {
		float scale = activity.getResources().getDisplayMetrics().density;
		// Adds 0.5 to round, e.g. 3 dp at density 1.5 gives 4.5 + 0.5, which truncates to 5 px.
		return (int) (dp * scale + 0.5f);
	}

	public interface OnBannerClickListener {
		void onBannerClick(int position);
	}

	private class AutoScrollTask implements Runnable {
		boolean running = false;

		@Override
		public void run() {
			if (running) {
				// Steps from the pager's page index, not from currentPosition, then takes the
				// modulo to get the image index back. The task reposts itself, so it repeats until
				// running is cleared.
				int nextItem = viewPager.getCurrentItem() + 1;
				viewPager.setCurrentItem(nextItem);
				currentPosition =nextItem% images.size();
				markIndicator(currentPosition);
				handler.postDelayed(this, interval * 1000);
			}
		}

		public void start() {
			if (!running) {
				running = true;
				// Drops any pending post first, so one chain of posts is active at a time.
				handler.removeCallbacks(this);
				handler.postDelayed(this, interval * 1000);
			}
		}
	}


	/**
	 * Auto scroll stops while the view is off its window, so its posts do not keep the view and
	 * its Activity alive, and goes on when the view is attached again.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (autoScrollTask != null) {
			autoScrollTask.start();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (autoScrollTask != null) {
			// Clearing the flag lets start post again when the view is attached again.
			autoScrollTask.running = false;
			handler.removeCallbacks(autoScrollTask);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Also called for the task's own setCurrentItem, so the dots follow both swipes and
		// auto-scroll.
		currentPosition = position%images.size();
		markIndicator(currentPosition);
	}

	private void markIndicator(int selectedIndex) {
		// No-op until showIndicators has created the dots. selectedIndex must be an image index, not
		// a page index.
		if (hasIndicators) {
			for (int i = 0; i < indicators.length; i++) {
				if (i == selectedIndex) {
					indicators[i].setImageResource(selectedDrawable);
				} else {
					indicators[i].setImageResource(unselectedDrawable);
				}
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

}
