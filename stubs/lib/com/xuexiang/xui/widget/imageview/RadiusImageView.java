// Stand-in for XUI's com.xuexiang.xui.widget.imageview.RadiusImageView: an ImageView that can be
// clipped to a circle.
package com.xuexiang.xui.widget.imageview;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

public class RadiusImageView extends ImageView {
    public RadiusImageView(Context context) {
        super(context);
    }

    public RadiusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Clips to an oval that fills the view, while XUI draws a true circle in a non-square view.
     */
    public void setCircle(boolean isCircle) {
        setOutlineProvider(isCircle ? new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        } : ViewOutlineProvider.BACKGROUND);
        setClipToOutline(isCircle);
    }
}
