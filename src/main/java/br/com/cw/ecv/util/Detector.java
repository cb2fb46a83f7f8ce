package br.com.cw.ecv.util;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import br.com.cw.ecv.callbacks.ICallbackFing;

/**
 * Gesture listener for a GestureDetector: a mostly horizontal fling calls onLeft when the finger
 * moves to the left and onRight when it moves to the right. Other gestures are ignored.
 */
public class Detector implements GestureDetector.OnGestureListener {

    private final int distanciaMinima;
    private final int velocidadeMinima;
    private ICallbackFing callBack;

    public Detector(Context context) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        this.distanciaMinima = configuration.getScaledTouchSlop() * 4;
        this.velocidadeMinima = configuration.getScaledMinimumFlingVelocity();
    }

    public void setCallBack(ICallbackFing callBack) {
        this.callBack = callBack;
    }

    // True so the GestureDetector keeps receiving the rest of the gesture.
    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (e1 == null || e2 == null || callBack == null) {
            return false;
        }
        float dx = e2.getX() - e1.getX();
        float dy = e2.getY() - e1.getY();
        if (Math.abs(dx) < Math.abs(dy) || Math.abs(dx) < distanciaMinima || Math.abs(velocityX) < velocidadeMinima) {
            return false;
        }
        if (dx < 0) {
            callBack.onLeft();
        } else {
            callBack.onRight();
        }
        return true;
    }
}
