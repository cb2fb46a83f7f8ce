package br.com.cw.ecv.camerazoom;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Pinch zoom on a view: the pinch moves an int zoom between 0 and the max zoom, and each change is
 * handed to notifyZoomChanged once the handler isPrepared().
 */
public abstract class AbstractZoomHandler {

	private float maxZoom;
	private float zoom;
	private int zoomAtual;

	public AbstractZoomHandler(View zoomView) {
		final ScaleGestureDetector detector = new ScaleGestureDetector(zoomView.getContext(),
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						// Each step moves the zoom by the span's relative change times the whole range.
						zoom = Math.max(0f, Math.min(maxZoom, zoom + (detector.getScaleFactor() - 1f) * maxZoom));
						int novoZoom = Math.round(zoom);
						if (novoZoom != zoomAtual && isPrepared()) {
							zoomAtual = novoZoom;
							notifyZoomChanged(novoZoom);
						}
						return true;
					}
				});
		zoomView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				detector.onTouchEvent(event);
				// A view that handles touches itself (click, long press) still gets every event;
				// one that doesn't leaves the gesture here, so the second finger arrives.
				return !v.isClickable() && !v.isLongClickable();
			}
		});
	}

	public void setMaxZoom(float maxZoom) {
		this.maxZoom = maxZoom;
	}

	public abstract void notifyZoomChanged(int zoom);

	public abstract boolean isPrepared();
}
