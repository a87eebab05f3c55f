package com.telbetro.views;

import android.os.Parcelable;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * Adapter superclass almost universally expects that actual
 * data set indices will be used to access adapter contents; this
 * class uses virtual indices to allow an infinitely long looping
 * sequence.
 */
public class LoopPagerAdapter extends PagerAdapter {
	private PagerAdapter realAdapter;
	private boolean infiniteLoop;
	/**
	 * Items whose destruction was deferred at the first or last virtual position, keyed by virtual
	 * position.
	 */
	private SparseArray objects = new SparseArray();

	LoopPagerAdapter(PagerAdapter adapter) {
		this.realAdapter = adapter;
	}

	void setInfiniteLoop(boolean infiniteLoop) {
		this.infiniteLoop = infiniteLoop;
	}

	/**
	 * Translates a virtual position to a real adapter position.
	 */
	int toRealPosition(int position) {
		int count = getRealCount();
		// An empty real adapter maps every position to 0 rather than dividing by zero.
		if (count == 0) {
			return 0;
		}
		// Virtual 0 copies the last real page and virtual count + 1 copies the first. With 3 real
		// pages, virtual 0 gives -1 % 3 = -1, corrected to 2, and virtual 4 gives 0.
		int realPosition = (position - 1) % count;
		if (realPosition < 0) {
			realPosition += count;
		}
		return realPosition;
	}

	/**
	 * Translates a real position to one of a plausible virtual position.
	 */
	public int toVirtualPosition(int position) {
		// Always lands on the inner copy, never on the edge duplicates at 0 or count + 1.
		return (position + 1);
	}

	private int getFirstPosition() {
		return 1;
	}

	private int getLastPosition() {
		return getFirstPosition() + getRealCount() - 1;
	}

	/**
	 * Returns count as two more than the real adapter count (for the duplicate
	 * before/after).
	 */
	@Override
	public int getCount() {
		// Even an empty real adapter yields 2 here.
		return realAdapter.getCount() + 2;
	}

	/** Returns the count of the original adapter */
	public int getRealCount() {
		return realAdapter.getCount();
	}

	public PagerAdapter getRealAdapter() {
		return this.realAdapter;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		int realPosition = position;
		// Fragment adapters receive the virtual position untranslated. All others get the real
		// one.
		if (!(realAdapter instanceof FragmentPagerAdapter)
				&& !(realAdapter instanceof FragmentStatePagerAdapter)) {
			realPosition = toRealPosition(position);
		}

		// An object kept back by destroyItem is handed out once and then dropped from the cache.
		if (infiniteLoop) {
			ItemInfo info = (ItemInfo) objects.get(position);
			if (info != null) {
				objects.remove(position);
				return info.object;
			}
		}
		return realAdapter.instantiateItem(container, realPosition);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		int first = getFirstPosition();
		int last = getLastPosition();
		int realPosition = position;

		if (!(realAdapter instanceof FragmentPagerAdapter)
				&& !(realAdapter instanceof FragmentStatePagerAdapter)) {
			realPosition = toRealPosition(position);
		}

		// In loop mode the edge pages are cached instead of destroyed, so instantiateItem can
		// return the same object when that position is needed again.
		if (infiniteLoop && (position == first || position == last)) {
			objects.put(position, new ItemInfo(container, realPosition, object));
		} else {
			realAdapter.destroyItem(container, realPosition, object);
		}
	}

	@Override
	public void startUpdate(ViewGroup container) {
		realAdapter.startUpdate(container);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return realAdapter.isViewFromObject(view, object);
	}

	@Override
	public void restoreState(Parcelable bundle, ClassLoader classLoader) {
		realAdapter.restoreState(bundle, classLoader);
	}

	@Override
	public Parcelable saveState() {
		return realAdapter.saveState();
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		realAdapter.finishUpdate(container);
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		// The virtual position is passed through untranslated.
		realAdapter.setPrimaryItem(container, position, object);
	}

	static class ItemInfo {
		ViewGroup container;
		int position;
		Object object;

		public ItemInfo(ViewGroup container, int position, Object object) {
			this.container = container;
			this.position = position;
			this.object = object;
		}
	}
}
