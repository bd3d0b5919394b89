/*
 * A vertical group with a title view inflated at construction; each addTask call appends one
 * inflated row with a task name and an action button.
 */
package com.obraren.callshow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obraren.callshow.R;

/** One group of the task centre: a title over rows of a task's name and its go button. */
public class TaskView extends LinearLayout {

    public TaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Inflated first, so the title is always the first child and rows are added below it in
        // call order.
        LayoutInflater.from(context).inflate(R.layout.view_task_title, this, true);
    }

    public void setTitle(String title) {
        ((TextView) findViewById(R.id.tv_task_title)).setText(title);
    }

    public void addTask(String name, String action, View.OnClickListener listener) {
        // Not attached while inflating, so the row takes its layout parameters from this
        // LinearLayout before addView adds it.
        View row = LayoutInflater.from(getContext()).inflate(R.layout.item_task, this, false);
        ((TextView) row.findViewById(R.id.tv_task_name)).setText(name);
        TextView button = row.findViewById(R.id.tv_task_action);
        button.setText(action);
        // Only the action button reacts to taps; the rest of the row has no listener.
        button.setOnClickListener(listener);
        addView(row);
    }
}
