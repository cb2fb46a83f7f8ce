/*
 * Draws a filled circle in the chosen colour, sized to the view's smaller side, with an optional
 * drawable centred on it. The Builder converts every size and margin from dp to pixels with the
 * activity's density as it is set. create then builds the view, applies the colour and adds the
 * view to the FrameLayout with those layout params. Clicks are set on the returned view.
 */
package br.com.cw.ecv.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Round button drawn by hand: a circle in the button colour with the drawable centred on it.
 * Built and added to a FrameLayout through the Builder; clicks come through setOnClickListener.
 */
public class FloatingActionButton extends View {

    private final Paint paintButton = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable drawable;

    public FloatingActionButton(Context context) {
        super(context);
        paintButton.setStyle(Paint.Style.FILL);
        // Makes sure onDraw is called, since all of this view's drawing happens there.
        setWillNotDraw(false);
    }

    public void setColorButton(int color) {
        paintButton.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Using the smaller side keeps the circle inside a non-square view. For example, at
        // 144x144 px the radius is 72 and the icon is 72 px square with its top-left corner at
        // 36,36.
        float raio = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, raio, paintButton);
        if (drawable != null) {
            // Icon in the middle, half the button wide.
            int lado = (int) raio;
            int left = (getWidth() - lado) / 2;
            int top = (getHeight() - lado) / 2;
            drawable.setBounds(left, top, left + lado, top + lado);
            drawable.draw(canvas);
        }
    }

    public static class Builder {
        private final Activity activity;
        private final FrameLayout parent;
        private final float density;
        private Drawable drawable;
        /**
         * If withButtonColor is never called, the colour stays 0, which as an ARGB colour is fully
         * transparent.
         */
        private int color;
        private int gravity = Gravity.BOTTOM | Gravity.RIGHT;
        private int size;
        private int left, top, right, bottom;

        public Builder(Activity activity, FrameLayout parent) {
            this.activity = activity;
            this.parent = parent;
            this.density = activity.getResources().getDisplayMetrics().density;
            // The default of 72dp is converted here; withButtonSize replaces it.
            this.size = dp(72);
        }

        public Builder withDrawable(Drawable drawable) {
            this.drawable = drawable;
            return this;
        }

        public Builder withButtonColor(int color) {
            this.color = color;
            return this;
        }

        public Builder withGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        // Size and margins in dp.
        public Builder withButtonSize(int size) {
            this.size = dp(size);
            return this;
        }

        public Builder withMargins(int left, int top, int right, int bottom) {
            this.left = dp(left);
            this.top = dp(top);
            this.right = dp(right);
            this.bottom = dp(bottom);
            return this;
        }

        public FloatingActionButton create() {
            FloatingActionButton button = new FloatingActionButton(activity);
            // The drawable is assigned before the view is added to the parent, so the first draw
            // already includes it.
            button.drawable = drawable;
            button.setColorButton(color);

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
            params.gravity = gravity;
            params.setMargins(left, top, right, bottom);
            // Each call to create adds another new view to the parent.
            parent.addView(button, params);
            return button;
        }

        private int dp(int valor) {
            // Adding 0.5 rounds to the nearest pixel: 5dp at density 1.5 is 7.5, which gives 8 px
            // rather than 7.
            return (int) (valor * density + 0.5f);
        }
    }
}
