/*
 * Base of custom ConstraintLayout views. Every constructor ends in the three-argument one, which
 * inflates getLayoutId() into the view itself and then runs initView. setOnClickListener(id) wires
 * a child so its clicks reach onViewClick with that id.
 */
package com.obraren.callshow.base.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * A ConstraintLayout that inflates getLayoutId() into itself, then calls initView; children
 * registered with setOnClickListener(id) report their clicks to onViewClick(id).
 */
public abstract class BaseConstraintLayout extends ConstraintLayout {

    public BaseConstraintLayout(Context context) {
        this(context, null);
    }

    public BaseConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs during the superclass construction chain, before subclass field initialisers, so a
        // subclass's getLayoutId and initView must not rely on its own fields.
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        initView(context, attrs);
    }

    public abstract int getLayoutId();

    public void initView(Context context, AttributeSet attrs) {
    }

    public void onViewClick(int id) {
    }

    /**
     * Skipped when the child is missing. Each call replaces the child's earlier listener.
     */
    public void setOnClickListener(int id) {
        View child = findViewById(id);
        if (child != null) {
            child.setOnClickListener(v -> onViewClick(id));
        }
    }
}
