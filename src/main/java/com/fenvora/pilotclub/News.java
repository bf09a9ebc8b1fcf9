/*
 * News list screen built on MainActivity: it inflates activity_news into the inherited include
 * container and shows a LoadMoreListView backed by the static x_news list. NewsAsync is started in
 * one of three modes, "onCreate", "loadmore" or "fromDB", chosen in onResume, and again with
 * "loadmore" when the list reaches its end. showNews copies DataFactory.getNews() into x_news and
 * refreshes the list. Tapping a row opens NewsDetail with the row position, and countries and
 * assets are fetched only when their caches are empty.
 */
package com.fenvora.pilotclub;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenvora.pilotclub.adapters.NewsAdapter;
import com.fenvora.pilotclub.async.CountryAsync;
import com.fenvora.pilotclub.async.NewsAsync;
import com.fenvora.pilotclub.async.OAssetsAsync_x;
import com.fenvora.pilotclub.dao.NewsDAO;
import com.fenvora.pilotclub.datamanager.DataFactory;
import com.fenvora.pilotclub.engine.util.CommonFunctions;
import com.fenvora.pilotclub.engine.util.LocationManager;
import com.fenvora.pilotclub.engine.util.NetworkManager;
import com.fenvora.pilotclub.listviews.LoadMoreListView;

import java.util.ArrayList;

public class News extends MainActivity {
	private LoadMoreListView newslistview;
	/**
	 * onCreate replaces this list, and the adapter keeps a reference to it. showNews therefore
	 * clears and refills this same list rather than assigning a new one.
	 */
	public static ArrayList<NewsDAO> x_news = new ArrayList<NewsDAO>();
	private NewsAdapter news_adapter; 
	ArrayList<NewsDAO> news_list;
	final Handler mHandler = new Handler();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LocationManager.getLocationManager(getApplicationContext()).getLocation();
		if(DataFactory.getCountries().size()<=0)
			new CountryAsync(getApplicationContext()).execute();
		if(DataFactory.getOasset_list().size()<=0)
			new OAssetsAsync_x(getApplicationContext()).execute();
		x_news = new ArrayList<NewsDAO>();
		LinearLayout baseLayout = (LinearLayout) findViewById(R.id.include);

		 RelativeLayout inflatedLayout;
	    inflatedLayout                         = new RelativeLayout( this );
	    // The RelativeLayout created on the line above is discarded and replaced by the inflated
	    // layout.
	    inflatedLayout                         = (RelativeLayout)getLayoutInflater().inflate(R.layout.activity_news, null);
	    
	    baseLayout.addView( inflatedLayout ); 
		
		newslistview = (LoadMoreListView) findViewById(R.id.listView);
		
        newslistview.setBackgroundResource(android.R.color.transparent);
        newslistview.setDivider(getResources().getDrawable(android.R.color.transparent));
        // The 5 px transparent divider acts as a gap between rows.
        newslistview.setDividerHeight(5);	
		
		news_adapter = new NewsAdapter(this, x_news);
		newslistview.setAdapter(news_adapter);
		newslistview.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
			public void onLoadMore() {
				// Do the work to load more items at the end of list here
				new NewsAsync(News.this).execute("loadmore");
			}
		});
		newslistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped row's position is passed under the extra key "Argument".
				startActivity(new Intent(News.this, NewsDetail.class).putExtra("Argument", position));
				overridePendingTransition(R.anim.hold, R.anim.hold);
			}
		});
		// This second adapter replaces the one set above on the same list; the listeners already
		// attached stay in place.
		news_adapter = new NewsAdapter(this, x_news);
		newslistview.setAdapter(news_adapter);
		initialize_views();
		put_values();
	}

	private void put_values() {		
	}
	private void initialize_views() {	
	}
	/**
	 * Replaces the whole list rather than appending: with 10 news items cached before and 20 now,
	 * the list shows the 20. When there is no news, x_news is left as it was and a toast appears.
	 * If the adapter reports no rows it is rebuilt. The list is always refreshed and taken out of
	 * its loading state.
	 */
	public void showNews() {
		System.out.println("club data news act");
		if (DataFactory.getNews()!=null && DataFactory.getNews().size()>0) {
			x_news.clear();
			x_news.addAll(DataFactory.getNews());
		} else {
			CommonFunctions.showToast(getApplicationContext(), getString(R.string.no_result_found));
		}
		if(news_adapter.getCount()<=0){
			news_adapter = new NewsAdapter(this, x_news);
			newslistview.setAdapter(news_adapter);
		}
		news_adapter.notifyDataSetChanged();
		newslistview.onLoadMoreComplete();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the first one right after onCreate. Online with news
		// already cached it uses "loadmore", online with an empty cache it uses "onCreate", and
		// offline it uses "fromDB".
		if(NetworkManager.isConnectedToNetwork(getApplicationContext())){
		if (DataFactory.getNews().size()>0) {
			new NewsAsync(this).execute("loadmore");		
		} else {
			new NewsAsync(this).execute("onCreate");
		}
		}else{
			new NewsAsync(this).execute("fromDB");
		}
	}
}
