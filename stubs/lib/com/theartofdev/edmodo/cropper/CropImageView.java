// Stand-in for Android-Image-Cropper, written for this project: an ImageView showing a picture with a centred crop rectangle over its middle 80 %, and the cropped picture.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.widget.ImageView;

/**
 * This stub extends ImageView, while the library's CropImageView is a FrameLayout that holds its
 * own image view and crop overlay.
 */
public class CropImageView extends ImageView {
    /** Share of the picture's width and height that the crop rectangle keeps. */
    private static final float CROP_SHARE = 0.8f;

    public enum Guidelines {
        OFF, ON
    }

    private final Paint shade = new Paint();
    private final Paint border = new Paint();
    private final Paint lines = new Paint();
    private Bitmap bitmap;
    private Guidelines guidelines = Guidelines.ON;

    public CropImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
        shade.setColor(Color.argb(119, 0, 0, 0));
        border.setColor(Color.argb(170, 255, 255, 255));
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(3);
        lines.setColor(Color.argb(170, 255, 255, 255));
        lines.setStrokeWidth(1);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        super.setImageBitmap(bitmap);
    }

    public void setGuidelines(Guidelines guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    /** The crop rectangle in the picture's pixels. */
    public Rect getCropRect() {
        // The rectangle is always the centred 80 % share, and no touch handling exists to move or
        // resize it, unlike the library, where the user drags the crop window.
        if (bitmap == null)
            return null;
        int w = Math.round(bitmap.getWidth() * CROP_SHARE);
        int h = Math.round(bitmap.getHeight() * CROP_SHARE);
        int left = (bitmap.getWidth() - w) / 2;
        int top = (bitmap.getHeight() - h) / 2;
        return new Rect(left, top, left + w, top + h);
    }

    public Bitmap getCroppedImage() {
        Rect crop = getCropRect();
        if (crop == null)
            return null;
        return Bitmap.createBitmap(bitmap, crop.left, crop.top, crop.width(), crop.height());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect crop = getCropRect();
        if (crop == null)
            return;
        RectF shown = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF window = new RectF(crop);
        getImageMatrix().mapRect(shown);
        getImageMatrix().mapRect(window);
        shown.offset(getPaddingLeft(), getPaddingTop());
        window.offset(getPaddingLeft(), getPaddingTop());
        canvas.drawRect(shown.left, shown.top, shown.right, window.top, shade);
        canvas.drawRect(shown.left, window.bottom, shown.right, shown.bottom, shade);
        canvas.drawRect(shown.left, window.top, window.left, window.bottom, shade);
        canvas.drawRect(window.right, window.top, shown.right, window.bottom, shade);
        if (guidelines == Guidelines.ON) {
            for (int i = 1; i < 3; i++) {
                float x = window.left + window.width() * i / 3;
                float y = window.top + window.height() * i / 3;
                canvas.drawLine(x, window.top, x, window.bottom, lines);
                canvas.drawLine(window.left, y, window.right, y, lines);
            }
        }
        canvas.drawRect(window, border);
    }
}
