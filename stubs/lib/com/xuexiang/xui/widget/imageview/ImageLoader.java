// Stand-in for XUI's com.xuexiang.xui.widget.imageview.ImageLoader: shows a Drawable at once and
// loads any other source (URL, path) with Glide.
package com.xuexiang.xui.widget.imageview;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public final class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader get() {
        return INSTANCE;
    }

    public void loadImage(ImageView imageView, Object path) {
        if (path instanceof Drawable) {
            imageView.setImageDrawable((Drawable) path);
        } else {
            Glide.with(imageView).load(path).into(imageView);
        }
    }
}
