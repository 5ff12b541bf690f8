// Stand-in for XUI's com.xuexiang.xui.widget.actionbar.TitleBar: a bar with a left (back) button
// and a title. The title can be given in the layout as android:text.
package com.xuexiang.xui.widget.actionbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleBar extends LinearLayout {
    private final TextView mLeftText;
    private final TextView mCenterText;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        mLeftText = new TextView(context);
        // Shows a "<" character where XUI's TitleBar shows a back arrow icon.
        mLeftText.setText("<");
        mLeftText.setTextSize(20);
        mLeftText.setPadding(padding, padding, padding, padding);
        addView(mLeftText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mCenterText = new TextView(context);
        mCenterText.setTextSize(18);
        mCenterText.setGravity(Gravity.CENTER);
        mCenterText.setPadding(0, padding, padding * 4, padding);
        addView(mCenterText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        mCenterText.setText(array.getText(0));
        array.recycle();
    }

    public TitleBar setTitle(CharSequence title) {
        mCenterText.setText(title);
        return this;
    }

    public TitleBar setLeftClickListener(OnClickListener listener) {
        mLeftText.setOnClickListener(listener);
        return this;
    }
}
