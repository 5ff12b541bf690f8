// Stand-in for XUI's com.xuexiang.xui.widget.grouplist.XUIGroupListView: a vertical list of
// sections, each a group of clickable XUICommonListItemView rows.
package com.xuexiang.xui.widget.grouplist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class XUIGroupListView extends LinearLayout {
    public XUIGroupListView(Context context) {
        this(context, null);
    }

    public XUIGroupListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public static Section newSection(Context context) {
        return new Section(context);
    }

    public XUICommonListItemView createItemView(CharSequence text) {
        XUICommonListItemView itemView = new XUICommonListItemView(getContext());
        itemView.setText(text);
        return itemView;
    }

    public static class Section {
        private final List<View> mItemViews = new ArrayList<>();

        /**
         * The context is ignored here; XUI's Section uses it to build its title and description
         * views.
         */
        public Section(Context context) {
        }

        public Section addItemView(View itemView, OnClickListener onClickListener) {
            if (onClickListener != null) {
                itemView.setOnClickListener(onClickListener);
            }
            mItemViews.add(itemView);
            return this;
        }

        /**
         * Adds only the rows, without a section title or separators.
         */
        public void addTo(XUIGroupListView groupListView) {
            for (View itemView : mItemViews) {
                groupListView.addView(itemView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
        }
    }
}
