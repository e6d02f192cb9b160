package com.melnedor.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.melnedor.constant.POQDConstant;
import com.melnedor.fragments.POQDLocalFragment;

/**
 * One news list page per channel title. Pages are removed when the adapter is replaced, so a
 * rebuilt strip gets fresh pages in its new order.
 */
public class POQDNewsPagerAdapter extends FragmentStatePagerAdapter {
	private final String[] titles = POQDConstant.POQHorizontalScrollViewTitle;

	public POQDNewsPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		return POQDLocalFragment.newInstance(titles[position]);
	}

	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}
}
