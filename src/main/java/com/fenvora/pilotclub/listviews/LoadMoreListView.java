/*
 * Scroll callbacks drive a small state machine. scrollState records whether the user is touching
 * or flinging, and isLoading blocks repeat calls until the owner calls onLoadMoreComplete. The
 * owner must call it after every onLoadMore, including on failure; otherwise no further page is
 * ever requested and the progress bar stays visible.
 */
package com.fenvora.pilotclub.listviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.fenvora.pilotclub.R;

/**
 * A ListView that calls its OnLoadMoreListener once when the user scrolls to the last row, and
 * shows the load_more_footer progress bar until onLoadMoreComplete.
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	private OnLoadMoreListener onLoadMoreListener;
	private boolean isLoading;
	private int scrollState = SCROLL_STATE_IDLE;
	private View progressBar;

	public LoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The footer goes in before any setAdapter, and is not a clickable item.
		View footer = LayoutInflater.from(context).inflate(R.layout.load_more_footer, this, false);
		progressBar = footer.findViewById(R.id.load_more_progressBar);
		progressBar.setVisibility(View.GONE);
		// Passing false for selectable keeps the footer out of selection; null means the footer
		// carries no data.
		addFooterView(footer, null, false);
		// The list is its own scroll listener, so a caller that sets another OnScrollListener
		// replaces this one and loading stops.
		setOnScrollListener(this);
	}

	public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
		this.onLoadMoreListener = onLoadMoreListener;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.scrollState = scrollState;
	}

	/**
	 * Only scrolling by the user triggers a load, so layout passes that end at the last row do not
	 * loop through onLoadMore and onLoadMoreComplete.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// visibleItemCount < totalItemCount skips lists that fit on one screen. totalItemCount
		// includes the footer. For example, 20 rows plus the footer make 21; first 12 plus 9
		// visible reaches 21, so loading starts.
		if (onLoadMoreListener != null && !isLoading && scrollState != SCROLL_STATE_IDLE
				&& visibleItemCount < totalItemCount && firstVisibleItem + visibleItemCount >= totalItemCount) {
			isLoading = true;
			progressBar.setVisibility(View.VISIBLE);
			onLoadMoreListener.onLoadMore();
		}
	}

	public void onLoadMoreComplete() {
		isLoading = false;
		progressBar.setVisibility(View.GONE);
	}
}
