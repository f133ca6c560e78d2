/*
 * Reserves HEIGHT pixels below each row through getItemOffsets, then paints that gap in onDraw
 * with a drawable in the divider colour. The line spans the list's width inside its padding.
 */
package com.jalnovo.whatsappstatus.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnovo.whatsappstatus.R;

/**
 * Draws a 1 px line in the divider colour below every row but the last.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private static final int HEIGHT = 1;
    private final ColorDrawable divider;

    public DividerItemDecoration(Context context) {
        divider = new ColorDrawable(ContextCompat.getColor(context, R.color.divider));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every row gets the gap, the last one included, so the last row keeps an empty 1 px strip
        // under it.
        outRect.set(0, 0, 0, HEIGHT);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // Only attached children are visited; with 5 of them, i runs from 0 to 3, so lines go
        // under the first four.
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            int top = parent.getChildAt(i).getBottom();
            divider.setBounds(left, top, right, top + HEIGHT);
            divider.draw(canvas);
        }
    }
}
