/*
 * A centred text view that serves as the footer a refresh layout shows while more items load;
 * getView hands the layout this view itself.
 */
package com.obraren.callshow.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.obraren.callshow.R;
import com.scwang.smartrefresh.layout.api.RefreshFooter;

/** The footer shown under a list while it loads more. */
public class CallShowRefreshFooter extends AppCompatTextView implements RefreshFooter {

    public CallShowRefreshFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setText(R.string.refresh_footer_loading);
    }

    @Override
    public View getView() {
        return this;
    }
}
