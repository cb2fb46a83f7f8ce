/*
 * Creates one SimpleZoomHandler for a View up front and applies each setter to it. build returns
 * that same instance, so setter calls made after build still change it.
 */
package br.com.cw.ecv.camerazoom;

import android.view.View;

public class SimpleZoomHandlerBuilder {

    private SimpleZoomHandler simpleZoomHandler;

    public static SimpleZoomHandlerBuilder forView(View view) {
        return new SimpleZoomHandlerBuilder(view);
    }

    private SimpleZoomHandlerBuilder(View view) {
        simpleZoomHandler = new SimpleZoomHandler(view);
    }

    public SimpleZoomHandlerBuilder setZoomListener(SimpleZoomHandler.IZoomHandlerListener listener) {
        simpleZoomHandler.setZoomHandlerListener(listener);
        return this;
    }

    public SimpleZoomHandlerBuilder setMaxZoom(float maxZoom) {
        simpleZoomHandler.setMaxZoom(maxZoom);
        return this;
    }

    /**
     * If setZoomListener was never called, the returned handler's isPrepared is false.
     */
    public SimpleZoomHandler build() {
        return simpleZoomHandler;
    }
}
