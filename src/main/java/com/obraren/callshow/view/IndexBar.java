/*
 * Draws the contact list's letters in a column of equal cells and turns a touch into a scroll.
 * setDataSource builds the letters from the contacts. Touching a letter shows it in the toast view
 * and moves the layout manager to the first contact under it, and lifting or cancelling the touch
 * hides the toast again. The layout manager and toast view are optional; without them, touches
 * still pick letters but have no effect outside this view.
 */
package com.obraren.callshow.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.obraren.callshow.bean.ContactInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The column of index letters beside a contact list. Touching a letter shows it in the toast view
 * and scrolls the list to the first contact under it.
 */
public class IndexBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> letters = new ArrayList<>();
    /**
     * Kept by reference, so the scroll target is looked up in the caller's current list.
     */
    private List<ContactInfo> contacts = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private TextView toastView;

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    /** The letters shown are those the contacts are listed under, in list order. */
    public void setDataSource(List<ContactInfo> contacts) {
        // A null list becomes an empty one, so onDraw and onTouchEvent can treat both cases the
        // same way.
        this.contacts = contacts == null ? new ArrayList<>() : contacts;
        letters.clear();
        for (ContactInfo contact : this.contacts) {
            // Letters are kept in order of first appearance. A letter that comes back later in the
            // list is not added twice.
            if (!letters.contains(contact.getLetter())) {
                letters.add(contact.getLetter());
            }
        }
        invalidate();
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public void setToastView(TextView toastView) {
        this.toastView = toastView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.isEmpty()) {
            return;
        }
        // The height is shared equally among the letters. For example, 600 px and 20 letters give
        // 30 px cells, and letter i's baseline is at 30i plus half of 30 plus the text size.
        float cell = (float) getHeight() / letters.size();
        for (int i = 0; i < letters.size(); i++) {
            canvas.drawText(letters.get(i), getWidth() / 2f, cell * i + (cell + paint.getTextSize()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.isEmpty()) {
            // Returning false with no letters lets the touch fall through to the views below.
            return false;
        }
        // Up and cancel only hide the toast. Returning true here and below keeps the move events
        // of the gesture coming to this view.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (toastView != null) {
                toastView.setVisibility(GONE);
            }
            return true;
        }
        // Maps y to a cell and clamps the result. With 600 px and 20 letters, y 299 gives 9; a
        // touch dragged above the view gives 0, and one below it gives 19.
        int index = Math.max(0, Math.min(letters.size() - 1, (int) (event.getY() * letters.size() / getHeight())));
        String letter = letters.get(index);
        if (toastView != null) {
            toastView.setText(letter);
            toastView.setVisibility(VISIBLE);
        }
        for (int i = 0; i < contacts.size(); i++) {
            if (letter.equals(contacts.get(i).getLetter())) {
                if (layoutManager != null) {
                    // Puts the first contact with that letter at the very top of the list.
                    layoutManager.scrollToPositionWithOffset(i, 0);
                }
                break;
            }
        }
        return true;
    }
}
