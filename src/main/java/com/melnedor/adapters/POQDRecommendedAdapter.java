package com.melnedor.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.melnedor.constant.POQDConstant;
import com.melnedor.fragments.POQDMyPromotionFragment;
import com.melnedor.fragments.POQDPromotionFragment;

/**
 * The promotion screen's pages, one per POQDConstant.RecommendedMessage title: "推广员" saves a
 * promoted phone, "我的推广" shows the bound phone and its visits.
 */
public class POQDRecommendedAdapter extends FragmentPagerAdapter {

	public POQDRecommendedAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		return "推广员".equals(POQDConstant.RecommendedMessage[position]) ? POQDPromotionFragment.newInstance(position)
				: POQDMyPromotionFragment.newInstance(position);
	}

	@Override
	public int getCount() {
		return POQDConstant.RecommendedMessage.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return POQDConstant.RecommendedMessage[position];
	}
}
