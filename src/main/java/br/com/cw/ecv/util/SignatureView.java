/*
 * Every stroke is appended to one Path. Touch events extend it and invalidate the view, onDraw
 * strokes it with the paint, and clear resets it so nothing is drawn.
 */
package br.com.cw.ecv.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Drawing area for the signature: the finger's path is drawn as a black stroke. The background
 * is left to the layout (FuncoesStaticas.getBitmapFromView paints white under it).
 */
public class SignatureView extends View {

    private final Path path = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // 3 dp in pixels, e.g. 8.25 px at density 2.75.
        paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
    }

    public void clear() {
        path.reset();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // moveTo starts a new subpath, so a new stroke is not joined to the previous one.
                path.moveTo(x, y);
                // A tap alone leaves a dot.
                path.lineTo(x + 0.1f, y + 0.1f);
                break;
            case MotionEvent.ACTION_MOVE:
                // Points batched since the last MOVE event are added too, so a fast stroke keeps
                // its curve instead of becoming straight chords.
                for (int i = 0; i < event.getHistorySize(); i++) {
                    path.lineTo(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                path.lineTo(x, y);
                break;
            case MotionEvent.ACTION_UP:
                path.lineTo(x, y);
                break;
            default:
                // Other actions, such as a cancel, are left unhandled. Returning true for DOWN is
                // what lets the view receive the MOVE and UP events that follow.
                return false;
        }
        invalidate();
        return true;
    }
}
