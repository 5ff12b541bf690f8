// Stand-in for XUI's com.xuexiang.xui.widget.imageview.crop.CropImageView: shows an image with a
// crop rectangle on it. The rectangle starts 10% inside the image's edges; dragging a finger over
// the image draws a new one. getActualCropRect returns it in the bitmap's own pixels.
package com.xuexiang.xui.widget.imageview.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class CropImageView extends ImageView {
    /** Guidelines: 0 never, 1 while touching, 2 always. */
    private int mGuidelines = 1;
    private boolean mFixAspectRatio;
    private Bitmap mBitmap;
    /** The crop rectangle in bitmap pixels. */
    private final RectF mCropRect = new RectF();
    private float mStartX;
    private float mStartY;
    private boolean mTouching;
    private final Paint mBorderPaint = new Paint();
    private final Paint mGuidelinePaint = new Paint();
    private final Paint mShadePaint = new Paint();

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        float density = getResources().getDisplayMetrics().density;
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.WHITE);
        mBorderPaint.setStrokeWidth(2 * density);
        mGuidelinePaint.setStyle(Paint.Style.STROKE);
        mGuidelinePaint.setColor(0xAAFFFFFF);
        mGuidelinePaint.setStrokeWidth(density);
        mShadePaint.setColor(0xB0000000);
    }

    public void setImagePath(String imagePath) {
        setImageBitmap(BitmapFactory.decodeFile(imagePath));
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        super.setImageBitmap(bitmap);
        if (bitmap == null) {
            mCropRect.setEmpty();
        } else {
            mCropRect.set(bitmap.getWidth() * 0.1f, bitmap.getHeight() * 0.1f,
                    bitmap.getWidth() * 0.9f, bitmap.getHeight() * 0.9f);
        }
        invalidate();
    }

    public void setGuidelines(int guidelines) {
        mGuidelines = guidelines;
        invalidate();
    }

    public void setFixedAspectRatio(boolean fixAspectRatio) {
        mFixAspectRatio = fixAspectRatio;
    }

    public RectF getActualCropRect() {
        return new RectF(mCropRect);
    }

    /** Maps bitmap pixels to view coordinates. */
    private Matrix bitmapToView() {
        Matrix matrix = new Matrix();
        Drawable drawable = getDrawable();
        matrix.setScale(drawable.getIntrinsicWidth() / (float) mBitmap.getWidth(),
                drawable.getIntrinsicHeight() / (float) mBitmap.getHeight());
        matrix.postConcat(getImageMatrix());
        matrix.postTranslate(getPaddingLeft(), getPaddingTop());
        return matrix;
    }

    /**
     * Each drag replaces the rectangle with the one spanned from where the finger went down,
     * instead of moving or resizing the current window by its edges and corners as XUI does. A
     * drag of under one bitmap pixel in either direction keeps the old rectangle.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Matrix viewToBitmap = new Matrix();
        if (mBitmap == null || !bitmapToView().invert(viewToBitmap)) {
            return super.onTouchEvent(event);
        }
        float[] point = {event.getX(), event.getY()};
        viewToBitmap.mapPoints(point);
        float x = Math.max(0, Math.min(mBitmap.getWidth(), point[0]));
        float y = Math.max(0, Math.min(mBitmap.getHeight(), point[1]));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = x;
                mStartY = y;
                mTouching = true;
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float dx = x - mStartX;
                float dy = y - mStartY;
                // A fixed ratio here is always 1:1, made by cutting the longer side of the drag to
                // the length of the shorter.
                if (mFixAspectRatio) {
                    float side = Math.min(Math.abs(dx), Math.abs(dy));
                    dx = Math.signum(dx) * side;
                    dy = Math.signum(dy) * side;
                }
                if (Math.abs(dx) >= 1 && Math.abs(dy) >= 1) {
                    mCropRect.set(Math.min(mStartX, mStartX + dx), Math.min(mStartY, mStartY + dy),
                            Math.max(mStartX, mStartX + dx), Math.max(mStartY, mStartY + dy));
                }
                mTouching = event.getActionMasked() == MotionEvent.ACTION_MOVE;
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null || mCropRect.isEmpty()) {
            return;
        }
        Matrix matrix = bitmapToView();
        RectF image = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        matrix.mapRect(image);
        RectF crop = new RectF();
        matrix.mapRect(crop, mCropRect);
        canvas.drawRect(image.left, image.top, image.right, crop.top, mShadePaint);
        canvas.drawRect(image.left, crop.bottom, image.right, image.bottom, mShadePaint);
        canvas.drawRect(image.left, crop.top, crop.left, crop.bottom, mShadePaint);
        canvas.drawRect(crop.right, crop.top, image.right, crop.bottom, mShadePaint);
        canvas.drawRect(crop, mBorderPaint);
        if (mGuidelines == 2 || (mGuidelines == 1 && mTouching)) {
            float thirdWidth = crop.width() / 3;
            float thirdHeight = crop.height() / 3;
            for (int i = 1; i < 3; i++) {
                canvas.drawLine(crop.left + thirdWidth * i, crop.top, crop.left + thirdWidth * i, crop.bottom, mGuidelinePaint);
                canvas.drawLine(crop.left, crop.top + thirdHeight * i, crop.right, crop.top + thirdHeight * i, mGuidelinePaint);
            }
        }
    }
}
