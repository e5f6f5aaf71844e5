/*
 * Adds a fixed gap above every RecyclerView item by setting the top offset to the given margin in
 * pixels, leaving the other sides as passed in.
 */
package com.weldevex.nilesh.multiedge.List;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecycleViewMargin  extends RecyclerView.ItemDecoration{

    private int margin;

    public RecycleViewMargin(int margin) {
        this.margin = margin;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = margin;
    }

}
