/*
 * Toast whose text goes to a custom view: setView remembers the message TextView, and setText
 * writes there instead of using the default text handling.
 */
package toast;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 使用自定义视图的 Toast，文字写入视图中 id 为 android.R.id.message 的 TextView
 */
public class AppOpsCompat extends Toast {
    private TextView messageView;

    public AppOpsCompat(Context context) {
        super(context);
    }

    @Override
    public void setView(View view) {
        super.setView(view);
        // The view may itself be the TextView; otherwise it is looked up by id.
        messageView = view instanceof TextView ? (TextView) view : view.findViewById(android.R.id.message);
    }

    /**
     * setView must run first, or messageView is still null.
     */
    @Override
    public void setText(CharSequence text) {
        messageView.setText(text);
    }
}
