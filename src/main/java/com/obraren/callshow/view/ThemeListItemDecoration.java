/*
 * Gives every grid item 2 dp on each side, so neighbouring covers sit 4 dp apart and the outer
 * covers keep 2 dp from the grid's edge.
 */
package com.obraren.callshow.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.DensityUtil;

/** Spaces the covers of a theme grid 4 dp apart. */
public class ThemeListItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Uses 2 dp per side, since the gaps of two neighbours add up to 4 dp.
        int space = DensityUtil.dp2px(view.getContext(), 2);
        outRect.set(space, space, space, space);
    }
}
