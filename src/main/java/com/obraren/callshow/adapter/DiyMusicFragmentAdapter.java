/*
 * Adds nothing to RingFragmentAdapter and only passes the fragment manager up, so these pages
 * behave as the ring pages do.
 */
package com.obraren.callshow.adapter;

import androidx.fragment.app.FragmentManager;

import com.obraren.callshow.ring.adapter.RingFragmentAdapter;

/** The DIY music picker's pages, one titled fragment per category. */
public class DiyMusicFragmentAdapter extends RingFragmentAdapter {

    public DiyMusicFragmentAdapter(FragmentManager fm) {
        super(fm);
    }
}
