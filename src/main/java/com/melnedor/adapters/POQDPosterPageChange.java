/*
 * Keeps a ViewPager's indicator dots, title and POQDConstant.LoginNewsID in step with the selected
 * page. Pages are mapped to slots by curIndex % count, so a pager with more pages than count
 * cycles through the same dots, titles and ids. When built with only a count, the listener skips
 * the dots and title and reads ids from ADViewPagerNewsID instead of ViewPagerNewsID.
 */
package com.melnedor.adapters;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnedor.constant.POQDConstant;
import com.ellero.activity.R;

import java.util.List;

/**
 * POQD
 * ViewPager页面移动事件
 */
public class POQDPosterPageChange implements ViewPager.OnPageChangeListener {
	private List<ImageView> points = null;
	/**
	 * Number of slots. It must be positive, since every page index is taken modulo it.
	 */
	private int count;
	private int index;
	private TextView titleText;
	@SuppressWarnings("unused")
	private TextView Img_count = null;
	/**
	 * The five-argument constructor replaces this seven-element default; the one-argument path
	 * never reads it.
	 */
	private String[] textTitleSet = new String[7];
	public POQDPosterPageChange(int count){
		this.count = count;
	}
	public POQDPosterPageChange(List<ImageView> points, int count,int index,TextView text,String[] texts){
		this.points = points;
		this.count = count;
		this.index = index;
		this.titleText = text;
		this.textTitleSet = texts;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int curIndex) {	
		 if (points != null) {
		      index = curIndex;
		      // Clears all count dots first, so points needs at least count entries; only the
		      // current dot is then marked.
		      for(int i=0; i<count; i++){
		    	 
		    	  points.get(i).setBackgroundResource(R.drawable.feature_point_uncur);
		      }
		   
		   // Example: count 5 and curIndex 7 mark dot 2 and show textTitleSet[2].
		   points.get(curIndex%count).setBackgroundResource(R.drawable.feature_point_cured);
		   
		   titleText.setText(textTitleSet[curIndex%count]);
		
		   //获得最新的新闻id
		   POQDConstant.LoginNewsID = POQDConstant.ViewPagerNewsID[curIndex%count];
		 }else{
		  //获得最新的广告新闻id
			 POQDConstant.LoginNewsID = POQDConstant.ADViewPagerNewsID[curIndex%count];	 
		 }
		 
	}

}
