// Stand-in for XUI's com.xuexiang.xui.utils.WidgetUtils: sets up a grid RecyclerView.
package com.xuexiang.xui.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class WidgetUtils {
    public static void initGridRecyclerView(RecyclerView recyclerView, int spanCount, int dividerHeight) {
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), spanCount));
        if (dividerHeight > 0) {
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    // Leaves a gap right of and below each cell but draws no line, unlike XUI's
                    // drawn grid divider.
                    outRect.set(0, 0, dividerHeight, dividerHeight);
                }
            });
        }
    }
}
