// Stand-in for XUI's com.xuexiang.xui.widget.grouplist.XUICommonListItemView: one list row with an
// icon, a text and an optional chevron.
package com.xuexiang.xui.widget.grouplist;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class XUICommonListItemView extends LinearLayout {
    /** Accessory type that shows a chevron at the end of the row. */
    public static final int ACCESSORY_TYPE_CHEVRON = 1;

    private final ImageView mImageView;
    private final TextView mTextView;
    private final TextView mAccessoryView;

    public XUICommonListItemView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        mImageView = new ImageView(context);
        mImageView.setVisibility(GONE);
        addView(mImageView, new LayoutParams(padding * 2, padding * 2));
        mTextView = new TextView(context);
        mTextView.setPadding(padding, 0, padding, 0);
        addView(mTextView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mAccessoryView = new TextView(context);
        mAccessoryView.setText(">");
        mAccessoryView.setVisibility(GONE);
        addView(mAccessoryView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(CharSequence text) {
        mTextView.setText(text);
    }

    public void setImageDrawable(Drawable drawable) {
        mImageView.setImageDrawable(drawable);
        mImageView.setVisibility(drawable == null ? GONE : VISIBLE);
    }

    public void setAccessoryType(int type) {
        // Treats every type but chevron as no accessory; XUI's view shows a switch or a custom
        // view for its other types.
        mAccessoryView.setVisibility(type == ACCESSORY_TYPE_CHEVRON ? VISIBLE : GONE);
    }
}
