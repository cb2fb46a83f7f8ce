// Device stand-in for Robolectric: a SurfaceView gets its surface once it is shown, as on a device: its holder's callbacks hear surfaceCreated and then surfaceChanged after the view is attached to its window, and surfaceDestroyed when it leaves it; Robolectric's own shadow never calls them.
package device;

import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.ArrayList;

@Implements(SurfaceView.class)
public class Superficie extends ShadowSurfaceView {

    @RealObject
    private SurfaceView view;

    @Implementation
    protected void onAttachedToWindow() {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (SurfaceHolder.Callback callback : new ArrayList<>(getFakeSurfaceHolder().getCallbacks())) {
                callback.surfaceCreated(getFakeSurfaceHolder());
                callback.surfaceChanged(getFakeSurfaceHolder(), PixelFormat.OPAQUE, view.getWidth(), view.getHeight());
            }
        });
    }

    @Implementation
    protected void onDetachedFromWindow() {
        for (SurfaceHolder.Callback callback : new ArrayList<>(getFakeSurfaceHolder().getCallbacks())) {
            callback.surfaceDestroyed(getFakeSurfaceHolder());
        }
    }
}
