// Stand-in for XUI's com.xuexiang.xui.widget.button.roundbutton.RoundButton: a plain Button.
package com.xuexiang.xui.widget.button.roundbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Unlike XUI's RoundButton, this stub reads none of its own XML attributes, so no rounded
 * background is drawn.
 */
public class RoundButton extends Button {
    public RoundButton(Context context) {
        super(context);
    }

    public RoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
