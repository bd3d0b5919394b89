/*
 * Reuses RecommendShowFragment for the featured page and changes only the source key it reports
 * and the listener built for the theme sheet. The static methods let code that holds a fragment
 * read and set the inherited themeDialog, isDefaultType and isRingTheme fields and call
 * applyTheme.
 */
package com.obraren.callshow.fragment.trial;

import android.app.Dialog;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obraren.callshow.fragment.RecommendShowFragment;

import unnamed.ThemeDataLoader;

/** 首页-精选: the featured themes, as the recommend page shows its own. */
public class FeaturedShowFragment extends RecommendShowFragment {

    public TextView loadingSetShowAdText;

    public static Dialog getThemeDialog(FeaturedShowFragment fragment) {
        return fragment.themeDialog;
    }

    public static void setThemeDialog(FeaturedShowFragment fragment, Dialog dialog) {
        fragment.themeDialog = dialog;
    }

    public static void saveThemeTypeIsFull(FeaturedShowFragment fragment, boolean isFull) {
        fragment.isDefaultType = isFull;
    }

    public static void saveThemeIsRing(FeaturedShowFragment fragment, boolean isRing) {
        fragment.isRingTheme = isRing;
    }

    /**
     * Only forwards to applyTheme; isRingTheme changes only through saveThemeIsRing.
     */
    public static void applyRingTheme(FeaturedShowFragment fragment, boolean isRing) {
        fragment.applyTheme(isRing);
    }

    @Override
    protected String getSource() {
        return ThemeDataLoader.SOURCE_LOADER_FEATURED;
    }

    @Override
    protected View.OnClickListener newSheetListener(RadioGroup ringGroup, RadioGroup typeGroup) {
        // A new listener is made on each call, holding this fragment and both radio groups.
        return new ThemeDialogClickListener(this, ringGroup, typeGroup);
    }
}
