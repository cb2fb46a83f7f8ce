// Stand-in for CameraX, written for this project: binds use cases to a lens of the camera device for a lifecycle and unbinds them (also when the lifecycle is destroyed).
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.camera.core.impl.DoneFuture;
import androidx.camera.core.impl.StandInCamera;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();

    private final StandInCamera back = new StandInCamera(CameraSelector.LENS_FACING_BACK);
    private final StandInCamera front = new StandInCamera(CameraSelector.LENS_FACING_FRONT);
    /** Each bound use case with the lifecycle it is bound to. */
    private final Map<UseCase, LifecycleOwner> bound = new LinkedHashMap<>();
    private final Set<LifecycleOwner> observed = Collections.newSetFromMap(new WeakHashMap<LifecycleOwner, Boolean>());

    private ProcessCameraProvider() {
    }

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        // The future is already done and the context is ignored here; CameraX completes it only
        // after initializing the camera service.
        return DoneFuture.of(INSTANCE);
    }

    public Camera bindToLifecycle(final LifecycleOwner lifecycleOwner, CameraSelector cameraSelector, UseCase... useCases) {
        if (lifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED)
            throw new IllegalArgumentException("Trying to create use case mediator with destroyed lifecycle.");
        // Any selector not asking for the front lens gets the back lens here, and no check is made
        // that such a camera exists; CameraX throws IllegalArgumentException when no camera
        // matches.
        StandInCamera camera = cameraSelector.getLensFacing() == CameraSelector.LENS_FACING_FRONT ? front : back;
        for (UseCase useCase : useCases) {
            LifecycleOwner owner = bound.get(useCase);
            if (owner != null && owner != lifecycleOwner)
                throw new IllegalStateException("Use case " + useCase + " already bound to a different lifecycle.");
            if (useCase.getCamera() != null && useCase.getCamera() != camera)
                throw new IllegalStateException("Use case " + useCase + " already bound to a different camera.");
        }
        if (observed.add(lifecycleOwner)) {
            lifecycleOwner.getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        observed.remove(source);
                        unbindOwner(source);
                    }
                }
            });
        }
        // The lens opens at once, whatever state the lifecycle is in; CameraX makes a bound camera
        // active only while its lifecycle is started.
        camera.setOpen(true);
        for (UseCase useCase : useCases) {
            if (useCase.getCamera() == null) {
                bound.put(useCase, lifecycleOwner);
                useCase.onAttach(camera);
            }
        }
        return camera;
    }

    public void unbindAll() {
        List<UseCase> useCases = new ArrayList<>(bound.keySet());
        bound.clear();
        for (UseCase useCase : useCases)
            useCase.onDetach();
        back.setOpen(false);
        front.setOpen(false);
    }

    private void unbindOwner(LifecycleOwner owner) {
        List<UseCase> useCases = new ArrayList<>();
        for (Map.Entry<UseCase, LifecycleOwner> entry : bound.entrySet())
            if (entry.getValue() == owner)
                useCases.add(entry.getKey());
        for (UseCase useCase : useCases) {
            bound.remove(useCase);
            useCase.onDetach();
        }
        boolean backUsed = false, frontUsed = false;
        for (UseCase useCase : bound.keySet()) {
            backUsed |= useCase.getCamera() == back;
            frontUsed |= useCase.getCamera() == front;
        }
        if (!backUsed)
            back.setOpen(false);
        if (!frontUsed)
            front.setOpen(false);
    }
}
