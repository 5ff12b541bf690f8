// Stand-in for XUI's com.xuexiang.xui.widget.edittext.MultiLineEditText: a multi-line EditText.
package com.xuexiang.xui.widget.edittext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;

/**
 * Is an EditText itself; XUI's is a layout holding an EditText and a character counter.
 */
public class MultiLineEditText extends EditText {
    public MultiLineEditText(Context context) {
        this(context, null);
    }

    public MultiLineEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(false);
        setGravity(Gravity.TOP | Gravity.START);
    }

    public String getContentText() {
        return getText().toString();
    }

    public MultiLineEditText setHintText(String hintText) {
        setHint(hintText);
        return this;
    }
}
