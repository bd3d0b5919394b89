/*
 * Serves pages from its own list, which setFragments replaces. It records whichever fragment the
 * pager makes primary, so callers can reach the visible page.
 */
package com.obraren.callshow.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of fragments. The pages learn they are shown through setUserVisibleHint; currentFragment
 * is the page on screen.
 */
public class FragmentAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();
    /**
     * This is null until the pager first calls setPrimaryItem.
     */
    public Fragment currentFragment;

    public FragmentAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
    }

    public void setFragments(List<Fragment> list) {
        fragments.clear();
        // The list is copied, so later changes to the caller's list do not reach the pager.
        fragments.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        // The pager calls this with the page it treats as current, which keeps this field on the
        // page in view.
        currentFragment = (Fragment) object;
    }
}
