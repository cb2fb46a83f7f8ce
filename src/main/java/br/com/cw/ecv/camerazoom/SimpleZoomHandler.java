package br.com.cw.ecv.camerazoom;

import android.view.View;

/**
 * A zoom handler for general zooming.
 */
public class SimpleZoomHandler extends AbstractZoomHandler {

	private IZoomHandlerListener zoomHandlerListener;

	/**
	 * Package-visible constructor.
	 */
	SimpleZoomHandler(View zoomView) {
		super(zoomView);
	}

	/**
	 * Sets a listener to be notified of zoom changes.
	 */
	public void setZoomHandlerListener(IZoomHandlerListener zoomHandlerListener) {
		this.zoomHandlerListener = zoomHandlerListener;
	}

	@Override
	public void notifyZoomChanged(int zoom) {
		// Call only after isPrepared() returns true, because the listener is used here without a
		// null check.
		zoomHandlerListener.onZoomChanged(zoom);
	}

	@Override
	public boolean isPrepared() {
		// The handler counts as prepared once a listener is set. The view and the max zoom play no
		// part in this check.
		return zoomHandlerListener != null;
	}

	/**
	 * An interface for notifying zoom changes.
	 */
	public interface IZoomHandlerListener {

		/**
		 * Triggered when the value of the zoom changes.
		 *
		 * @param zoom The new value of the zoom.
		 */
		void onZoomChanged(int zoom);
	}
}
