package com.telbetro.views;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal pager of full-screen images fed by a PagerAdapterBase. Its page listener is told
 * the page left as well as the page selected, so the screens can reset the zoom of the page left.
 * It is a HackyViewPager because the two still viewers share one layout (film_detail_image) and
 * read its pager as either type.
 */
public class ImageViewPager extends HackyViewPager {

	/** Page callbacks; onPageSelected also gets the page that was selected before. */
	public interface OnPageChangeListener {
		void onPageSelected(int position, int oldPosition);

		void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

		void onPageScrollStateChanged(int state);
	}

	public ImageViewPager(Context context) {
		super(context);
	}

	public ImageViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(PagerAdapterBase adapter) {
		AdapterBridge bridge = new AdapterBridge(adapter);
		adapter.setDataSetObserver(bridge);
		super.setAdapter(bridge);
	}

	public void setOnPageChangeListener(final OnPageChangeListener listener) {
		super.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			private int selected = getCurrentItem();

			public void onPageSelected(int position) {
				int oldPosition = selected;
				selected = position;
				listener.onPageSelected(position, oldPosition);
			}

			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}

			public void onPageScrollStateChanged(int state) {
				listener.onPageScrollStateChanged(state);
			}
		});
	}

	/** Hands the pager's adapter calls on to the PagerAdapterBase, with this pager as container. */
	private static class AdapterBridge extends PagerAdapter implements PagerAdapterBase.DataSetObserver2 {

		private final PagerAdapterBase adapter;

		AdapterBridge(PagerAdapterBase adapter) {
			this.adapter = adapter;
		}

		@Override
		public int getCount() {
			return adapter.getCount();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			return adapter.instantiateItem(container, position);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			adapter.destroyItem(container, position, object);
		}

		@Override
		public void setPrimaryItem(View container, int position, Object object) {
			adapter.setPrimaryItem(container, position, object);
		}

		@Override
		public void startUpdate(View container) {
			adapter.startUpdate(container);
		}

		@Override
		public void finishUpdate(View container) {
			adapter.finishUpdate(container);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return adapter.isViewFromObject(view, object);
		}

		@Override
		public Parcelable saveState() {
			return adapter.saveState();
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
			adapter.restoreState(state, loader);
		}
	}
}
