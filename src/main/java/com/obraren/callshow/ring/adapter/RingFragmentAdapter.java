/*
 * Supplies pager pages from two parallel lists: page count and fragments come from fragments, and
 * titles come from titles at the same index.
 */
package com.obraren.callshow.ring.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class RingFragmentAdapter extends FragmentStatePagerAdapter {

	public List<Fragment> fragments = new ArrayList<>();

	public List<String> titles = new ArrayList<>();

	public RingFragmentAdapter(FragmentManager fm) {
		super(fm);
	}

	public void addFragment(Fragment fragment) {
		fragments.add(fragment);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Nullable
	@Override
	public CharSequence getPageTitle(int position) {
		// Needs a title at every shown index; pages added by the one-argument addFragment have
		// none, so the two lists fall out of step.
		return titles.get(position);
	}

	public void addFragment(Fragment fragment, String title) {
		fragments.add(fragment);
		titles.add(title);
	}

	public List<Fragment> getFragments() {
		return fragments;
	}
}
