package com.obraren.content.info;

import androidx.fragment.app.Fragment;

/** Stand-in for the maker's content SDK (not served): makes the page of a loaded feed. */
public interface InfoLoader {
    Fragment loadFragment(String channel);
}
