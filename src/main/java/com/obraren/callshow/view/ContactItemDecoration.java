/*
 * Decorates a contact list with a grey letter header above the first contact of each letter.
 * getHeader decides, from the list it was given, whether a position starts a group. getItemOffsets
 * reserves headerHeight above such a row, and onDraw paints the header into that reserved gap for
 * each visible child.
 */
package com.obraren.callshow.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obraren.callshow.bean.ContactInfo;

import java.util.List;

/** Puts a header with the index letter above the first contact of each letter. */
public class ContactItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Kept by reference, so headers follow the list's current contents once the view is laid out
     * again.
     */
    private final List<ContactInfo> contacts;
    private final int headerHeight;
    private final Paint background = new Paint();
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ContactItemDecoration(Context context, List<ContactInfo> contacts) {
        this.contacts = contacts;
        float density = context.getResources().getDisplayMetrics().density;
        // 28 dp in pixels; for example, at density 3 this is 84 px.
        headerHeight = (int) (28 * density);
        background.setColor(Color.parseColor("#F2F2F2"));
        text.setColor(Color.DKGRAY);
        text.setTextSize(14 * density);
    }

    /** The letter when the item at position starts a group, else null. */
    public String getHeader(int position) {
        // Also rejects the -1 that getChildAdapterPosition gives for a view with no adapter
        // position, such as one being removed.
        if (contacts == null || position < 0 || position >= contacts.size()) {
            return null;
        }
        String letter = contacts.get(position).getLetter();
        // For letters A, A, B, headers fall at positions 0 and 2. TextUtils.equals treats two null
        // letters as equal, so null letters form a single group.
        return position == 0 || !TextUtils.equals(letter, contacts.get(position - 1).getLetter()) ? letter : null;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only a row that starts a group is pushed down, and the space it leaves is where onDraw
        // paints.
        outRect.set(0, getHeader(parent.getChildAdapterPosition(view)) != null ? headerHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            String header = getHeader(parent.getChildAdapterPosition(child));
            if (header != null) {
                // Fills the reserved strip between the list's left and right padding, from
                // headerHeight above the child's top down to the top itself.
                c.drawRect(parent.getPaddingLeft(), child.getTop() - headerHeight, parent.getWidth() - parent.getPaddingRight(), child.getTop(), background);
                // Places the baseline half the leftover height above the child. At density 3 the
                // header is 84 px and the text 42 px, so the baseline sits 21 px above the child's
                // top and the text starts 42 px in from the padding.
                c.drawText(header, parent.getPaddingLeft() + headerHeight / 2f, child.getTop() - (headerHeight - text.getTextSize()) / 2, text);
            }
        }
    }
}
