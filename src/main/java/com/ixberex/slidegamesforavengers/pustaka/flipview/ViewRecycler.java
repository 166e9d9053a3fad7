/*
 * Keeps detached views in per-view-type pools keyed by position so they can be reused.
 * setViewTypeCount must run first to create the pools. addScrapView then stores a view under its
 * type and position. getScrapView returns the view stored at that position or, failing that, the
 * one with the highest key in the same pool, removing it in either case. With one view type, every
 * call uses currentScrap.
 */
package com.ixberex.slidegamesforavengers.pustaka.flipview;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.SparseArray;
import android.view.View;

public class ViewRecycler {
	private SparseArray<ScrapView>[] scrapViews;
	private SparseArray<ScrapView> currentScrap;
	private int viewTypeCount;

	static ScrapView retrieveFromScrap(SparseArray<ScrapView> scrapViews, int position) {
		int size = scrapViews.size();
		// An empty pool yields null.
		if (size > 0) {
			ScrapView scrapView = scrapViews.get(position, null);
			if (scrapView != null) {
				scrapViews.remove(position);
				return scrapView;
			} else {
				// no exact match, reuse the last stored view
				scrapView = scrapViews.valueAt(size - 1);
				scrapViews.removeAt(size - 1);
				scrapView.inUse = false;
				return scrapView;
			}
		}
		return null;
	}

	ScrapView getScrapView(int position, int viewTypeId) {
		final SparseArray<ScrapView> scrap;
		if (viewTypeCount == 1) {
			scrap = currentScrap;
		} else {
			// Out-of-range type ids get no view rather than an exception.
			if (viewTypeId >= 0 && viewTypeId < scrapViews.length) {
				scrap = scrapViews[viewTypeId];
			} else {
				return null;
			}
		}
		return retrieveFromScrap(scrap, position);
	}

	void markAllUnused() {
		for (SparseArray<ScrapView> scraps : scrapViews) {
			for (int i = 0; i < scraps.size(); i++) {
				ScrapView scrapView = scraps.valueAt(i);
				scrapView.inUse = false;
			}
		}
	}

	void setViewTypeCount(int viewTypeCount) {
		if (viewTypeCount < 1) {
			throw new IllegalArgumentException(
					"Can't have a viewTypeCount < 1");
		}
		// The same count with pools already built keeps the existing pools and their views; any
		// other count discards every stored view.
		if (currentScrap != null && viewTypeCount == scrapViews.length) {
			return;
		}
		@SuppressWarnings("unchecked")
		SparseArray<ScrapView>[] scrapViews = new SparseArray[viewTypeCount];
		for (int i = 0; i < viewTypeCount; i++) {
			scrapViews[i] = new SparseArray<ScrapView>();
		}
		this.viewTypeCount = viewTypeCount;
		currentScrap = scrapViews[0];
		this.scrapViews = scrapViews;
	}

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	void addScrapView(View scrap, int position, int viewTypeId) {
		ScrapView scrapView = new ScrapView(scrap, true);
		SparseArray<ScrapView> scrapViews = viewTypeCount == 1 ? currentScrap
				: this.scrapViews[viewTypeId];
		scrapViews.put(position, scrapView);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			// Clears the accessibility delegate while the view sits in the pool; that method
			// exists only from API 14, hence the version check.
			scrap.setAccessibilityDelegate(null);
		}
	}

	static class ScrapView {
		View view;
		boolean inUse;

		public ScrapView(View view, boolean inUse) {
			this.view = view;
			this.inUse = inUse;
		}
	}

}
