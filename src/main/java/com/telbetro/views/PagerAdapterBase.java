package com.telbetro.views;

import android.os.Parcelable;
import android.view.View;

/**
 * The base adapter class for paged views.
 */
public abstract class PagerAdapterBase {
	/**
	 * Marker interface with no methods, so any object implementing it can be registered.
	 */
	interface DataSetObserver2 {
	}

	private DataSetObserver2 observer;

	/**
	 * Only one observer is held. A second call replaces the first.
	 */
	void setDataSetObserver(DataSetObserver2 observer) {
		this.observer = observer;
	}

	/**
	 * The number of items in the list
	 * @return the number of items
	 */
	public abstract int getCount();

	/**
	 * Create a view object
	 * @param parent
	 * @param position the index to be shown
	 * @return the view object
	 */
	public abstract Object instantiateItem(View parent, int position);

	/**
	 * Link the view object to a page
	 * @param view
	 * @param object
	 * @return true if view is from object
	 */
	public abstract boolean isViewFromObject(View view, Object object);

	/**
	 * Free the resource associated with the view object
	 * @param parent
	 * @param position
	 * @param object
	 */
	public abstract void destroyItem(View parent, int position,
			Object object);

	/**
	 * Return the current view hierarchy state
	 * @return return the bundle
	 */
	public abstract Parcelable saveState();

	/**
	 * Restore the current view hierarchy state
	 * @param state
	 * @param classLoader
	 */
	public abstract void restoreState(Parcelable state, ClassLoader classLoader);

	public abstract void startUpdate(View parent);

	public abstract void finishUpdate(View parent);

	/**
	 * The only callback with a default. Subclasses override it only if they track the primary
	 * page.
	 */
	public void setPrimaryItem(View parent, int position, Object object) {
	}

}
