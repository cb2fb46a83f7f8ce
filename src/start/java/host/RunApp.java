package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.security.cert.CertificateFactory;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import backend.BackEnd;

/**
 * The start command: Robolectric is the app's host here. It starts the back-end stand-in, points
 * the JVM's HTTP proxy at it (BackEnd does), grants the manifest's permissions as a user would,
 * launches the manifest's launcher activity, then does each step of -Dclick (see step()),
 * following started activities and dialogs, and prints each screen's visible texts;
 * -Dscreenshot=true also writes PNGs under target/screens. -Dgps=latitude,longitude gives the
 * device a GPS fix, -Dgallery=path is the picture the user picks when the app asks the gallery
 * for one, and -Dobd=name,address pairs a Bluetooth OBD-II adapter (its car's VIN is -Dobd.vin).
 * The services the app starts run as the system runs them, and the notifications they post are
 * printed with the screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h780dp")
public class RunApp {

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private int screen;
    private ShadowActivity.PermissionsRequest answered;
    private Toast toast;
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private int starts;
    private final List<ActivityManager.RunningServiceInfo> running = new ArrayList<>();
    private final Set<Notification> notified = new HashSet<>();

    @Test
    public void run() throws Exception {
        BackEnd backEnd = BackEnd.start();
        try {
            Application app = device();
            if (System.getProperty("gps") != null) {
                String[] posicao = System.getProperty("gps").split(",");
                gps(Double.parseDouble(posicao[0]), Double.parseDouble(posicao[1]));
            }
            start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
            String steps = System.getProperty("click", "");
            for (String step : steps.split(",")) {
                if (step.isBlank()) {
                    continue;
                }
                step(step.trim());
                follow();
                print("after " + step.trim());
            }
        } finally {
            backEnd.stop();
        }
    }

    /**
     * The device's part, for the start command and the tests: a phone with external storage and a
     * back and a front camera, on which the user allows each permission the manifest asks for (also
     * installing apps from this one), and where the app is installed signed with its release
     * certificate.
     */
    public static Application device() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(info.requestedPermissions);
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        try (InputStream pem = RunApp.class.getResourceAsStream("sisecv-release.pem")) {
            List<Signature> release = List.of(new Signature(CertificateFactory.getInstance("X.509").generateCertificate(pem).getEncoded()));
            shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signingInfo =
                    new SigningInfo(2 /* APK Signature Scheme v2 */, release, null, release);
        }
        ShadowEnvironment.addExternalDir("sdcard");
        // Internal storage: a 64 GB data partition with 23 GB available, in 4 KB blocks.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 16_777_216, 6_029_312, 6_029_312);
        ShadowCamera.clearCameraInfo();
        for (int facing : new int[] {Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT}) {
            Camera.CameraInfo lens = new Camera.CameraInfo();
            lens.facing = facing;
            lens.orientation = facing == Camera.CameraInfo.CAMERA_FACING_BACK ? 90 : 270;
            ShadowCamera.addCameraInfo(facing, lens);
        }
        // The back camera records video: its low-quality profile (QCIF at 15 fps, H.264 and AAC in MP4).
        ShadowCamcorderProfile.addProfile(Camera.CameraInfo.CAMERA_FACING_BACK, CamcorderProfile.QUALITY_LOW,
                ShadowCamcorderProfile.createProfile(30, CamcorderProfile.QUALITY_LOW, MediaRecorder.OutputFormat.MPEG_4,
                        MediaRecorder.VideoEncoder.H264, 192_000, 15, 176, 144, MediaRecorder.AudioEncoder.AAC, 64_000, 16_000, 1));
        // Robolectric's media player must be told a medium's length: it plays each as a 10-second clip.
        ShadowMediaPlayer.setMediaInfoProvider(medium -> new ShadowMediaPlayer.MediaInfo(10_000, 0));
        // Bluetooth is on; -Dobd=name,address pairs the OBD-II adapter (device.AdaptadorObd answers on its socket).
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        shadowOf(bluetooth).setEnabled(true);
        if (System.getProperty("obd") != null) {
            String[] obd = System.getProperty("obd").split(",");
            BluetoothDevice adapter = bluetooth.getRemoteDevice(obd[1]);
            shadowOf(adapter).setName(obd[0]);
            shadowOf(adapter).setBondState(BluetoothDevice.BOND_BONDED);
            shadowOf(bluetooth).setBondedDevices(Set.of(adapter));
        }
        return app;
    }

    /** The device's GPS fix (-Dgps=latitude,longitude): the provider is on and reports this position. */
    public static void gps(double latitude, double longitude) {
        LocationManager gps = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location posicao = new Location(LocationManager.GPS_PROVIDER);
        posicao.setLatitude(latitude);
        posicao.setLongitude(longitude);
        posicao.setAccuracy(5);
        posicao.setTime(System.currentTimeMillis());
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(gps).simulateLocation(posicao);
    }

    private void start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        stack.push(Robolectric.buildActivity(type, intent).setup());
        settle();
        follow();
        print("started " + type.getSimpleName());
    }

    /** Starts the activities the current one asked for, and returns to the one below a finished one. */
    private void follow() throws Exception {
        while (!stack.isEmpty()) {
            Activity current = stack.peek().get();
            ShadowActivity shadow = shadowOf(current);
            ShadowActivity.IntentForResult next = shadow.getNextStartedActivityForResult();
            if (next != null && next.intent.getComponent() != null
                    && next.intent.getComponent().getPackageName().equals(current.getPackageName())) {
                start(next.intent);
                continue;
            }
            if (next != null) {
                System.out.println("  (intent for another app: " + next.intent + ")");
                Intent asked = next.intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
                String gallery = System.getProperty("gallery");
                if (gallery != null && Intent.ACTION_GET_CONTENT.equals((asked != null ? asked : next.intent).getAction())) {
                    // The gallery: the user picks the picture named by -Dgallery.
                    shadow.receiveResult(next.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(gallery))));
                    settle();
                    continue;
                }
            }
            ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
            if (asked != null && asked != answered) {
                // The system's permission dialog: the user allows all.
                answered = asked;
                shadowOf(current.getApplication()).grantPermissions(asked.requestedPermissions);
                int[] grants = new int[asked.requestedPermissions.length];
                current.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, grants);
                settle();
                continue;
            }
            if (current.isFinishing() && stack.size() > 1) {
                stack.pop().pause().stop().destroy();
                Activity below = stack.peek().get();
                shadowOf(below).receiveResult(current.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
                stack.peek().resume();
                settle();
                continue;
            }
            return;
        }
    }

    /**
     * A step: "id" taps the view (or the view without an id whose description is "id"), "id=text"
     * types into it, "id#N" taps item N of a list (e.g. a drawer entry), "id/n" clicks the view's
     * n-th child, "id~" draws a finger stroke across it, "id!" presses it long, "@text" taps the
     * view showing the text (such as a list or grid row or a tab), "@text!" long-presses it, "back"
     * presses the back key, "wait" lets the app run for another while, "relaunch" closes the app and
     * opens it again.
     */
    private void step(String step) throws Exception {
        if (step.equals("relaunch")) {
            // The user closes the app and opens it again from the launcher; what it stored stays.
            while (!stack.isEmpty()) {
                stack.pop().pause().stop().destroy();
            }
            Application app = RuntimeEnvironment.getApplication();
            start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
            return;
        }
        if (step.equals("wait")) {
            // The user waits, e.g. while a recording runs.
            settle();
            return;
        }
        Activity current = stack.peek().get();
        if (step.equals("back")) {
            current.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            current.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            settle();
            return;
        }
        if (step.startsWith("@")) {
            tap(step.substring(1));
            settle();
            return;
        }
        String name = step.contains("=") ? step.substring(0, step.indexOf('=')) : step.split("[#~/!]")[0];
        int id = current.getResources().getIdentifier(name, "id", current.getPackageName());
        View view = null;
        Dialog dialog = topDialog();
        if (dialog != null) {
            view = dialog.getWindow().getDecorView().findViewById(id);
        }
        if (view == null) {
            view = onScreen(current.getWindow().getDecorView(), id);
        }
        if (view == null) {
            // A view without an id, named by its description, e.g. the toolbar's "Abrir menu".
            ArrayList<View> described = new ArrayList<>();
            current.getWindow().getDecorView().findViewsWithText(described, name, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            view = described.isEmpty() ? null : described.get(0);
        }
        if (view == null) {
            throw new IllegalStateException("No view '" + name + "' on the screen");
        }
        if (step.contains("=")) {
            ((EditText) view).setText(step.substring(step.indexOf('=') + 1));
        } else if (step.contains("#")) {
            AdapterView<?> list = (AdapterView<?>) view;
            int position = Integer.parseInt(step.substring(step.indexOf('#') + 1));
            list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
        } else if (step.endsWith("~")) {
            long start = SystemClock.uptimeMillis();
            float[][] stroke = {{0.2f, 0.5f}, {0.4f, 0.3f}, {0.6f, 0.7f}, {0.8f, 0.5f}};
            for (int i = 0; i < stroke.length; i++) {
                int action = i == 0 ? MotionEvent.ACTION_DOWN : i == stroke.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
                view.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 20L, action,
                        stroke[i][0] * view.getWidth(), stroke[i][1] * view.getHeight(), 0));
            }
        } else if (step.contains("/")) {
            ((ViewGroup) view).getChildAt(Integer.parseInt(step.split("/")[1])).performClick();
        } else if (step.endsWith("!")) {
            view.performLongClick();
        } else {
            view.performClick();
        }
        settle();
    }

    /**
     * A finger on the view showing the text, on the top dialog or else on the screen: a row of a
     * list or grid (scrolled to when out of sight) is chosen as its item, another view's nearest
     * clickable view is clicked.
     */
    private void tap(String text) {
        boolean press = text.endsWith("!");
        String shown = press ? text.substring(0, text.length() - 1) : text;
        Dialog dialog = topDialog();
        if (!(dialog != null && tap(dialog.getWindow().getDecorView(), shown, press)) && !tap(stack.peek().get().getWindow().getDecorView(), shown, press)) {
            throw new IllegalStateException("No view showing '" + shown + "' on the screen");
        }
    }

    /** A tap, or with press a long press (on a row: on its first view that takes one). */
    private static boolean tap(View view, String text, boolean press) {
        if (!view.isShown()) {
            return false;
        }
        if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; i < list.getCount(); i++) {
                View row = list.getAdapter().getView(i, null, list);
                if (shows(row, text)) {
                    if (press) {
                        return longPress(row);
                    }
                    list.performItemClick(row, i, list.getItemIdAtPosition(i));
                    return true;
                }
            }
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (press ? v.isLongClickable() : v.isClickable()) {
                    if (press) {
                        v.performLongClick();
                    } else {
                        v.performClick();
                    }
                    return true;
                }
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (tap(((ViewGroup) view).getChildAt(i), text, press)) {
                return true;
            }
        }
        return false;
    }

    private static boolean longPress(View view) {
        if (view.isLongClickable()) {
            view.performLongClick();
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (longPress(((ViewGroup) view).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    /** The view with the id that is on the screen (the pages of a pager hold the same ids), else the first one. */
    private static View onScreen(View root, int id) {
        ArrayList<View> found = new ArrayList<>();
        withId(root, id, found);
        for (View view : found) {
            if (view.isShown() && view.getGlobalVisibleRect(new Rect())) {
                return view;
            }
        }
        return found.isEmpty() ? null : found.get(0);
    }

    private static void withId(View view, int id, List<View> found) {
        if (view.getId() == id) {
            found.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            withId(((ViewGroup) view).getChildAt(i), id, found);
        }
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The system's part for the services the app starts: a service is created once and its
     * onStartCommand hears of each start; the app's own services are listed as running.
     */
    private void startServices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(app.getPackageName())) {
                continue;
            }
            ServiceController<? extends Service> service = services.get(intent.getComponent().getClassName());
            if (service == null) {
                service = Robolectric.buildService(Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class), intent).create();
                services.put(intent.getComponent().getClassName(), service);
                ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
                info.service = intent.getComponent();
                running.add(info);
                shadowOf(app.getSystemService(ActivityManager.class)).setServices(running);
            }
            service.withIntent(intent).startCommand(0, ++starts);
        }
    }

    /** Lets the main looper, the app's services and its background threads run for a while, then draws the screen. */
    private void settle() throws Exception {
        long seconds = Long.getLong("settle", 4);
        for (int i = 0; i < seconds * 4; i++) {
            startServices();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // A frame is drawn, as on a device: what moves as it is drawn (an opening drawer, a pager
        // turning to a tab) gets there. The whole screen, so that no view is left out of it.
        View decor = stack.peek().get().getWindow().getDecorView();
        decor.draw(new Canvas(Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888)));
    }

    private void print(String title) throws Exception {
        Activity current = stack.peek().get();
        System.out.println("== " + title + ": " + current.getClass().getSimpleName());
        texts(current.getWindow().getDecorView(), "  ");
        Dialog dialog = topDialog();
        boolean dialogShown = dialog != null;
        if (dialogShown) {
            System.out.println("  -- dialog");
            texts(dialog.getWindow().getDecorView(), "    ");
        }
        if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast() != toast) {
            toast = ShadowToast.getLatestToast();
            System.out.println("  -- toast: " + ShadowToast.getTextOfLatestToast());
        }
        for (StatusBarNotification posted : current.getSystemService(NotificationManager.class).getActiveNotifications()) {
            if (notified.add(posted.getNotification())) {
                System.out.println("  -- notification " + posted.getId() + ": " + posted.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE)
                        + ": " + posted.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT));
            }
        }
        if (Boolean.getBoolean("screenshot")) {
            View root = current.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            root.draw(canvas);
            if (dialogShown) {
                View top = dialog.getWindow().getDecorView();
                canvas.drawARGB(120, 0, 0, 0);
                canvas.translate((bitmap.getWidth() - top.getWidth()) / 2f, (bitmap.getHeight() - top.getHeight()) / 2f);
                top.draw(canvas);
            }
            File out = new File("target/screens", String.format("%02d-%s.png", ++screen, current.getClass().getSimpleName()));
            out.getParentFile().mkdirs();
            try (FileOutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("  -- screenshot " + out);
        }
    }

    /** The dialog on top: the last shown that still shows (closing one uncovers the one beneath). */
    private static Dialog topDialog() {
        Dialog top = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getWindow() != null) {
                top = dialog;
            }
        }
        return top;
    }

    private void texts(View view, String indent) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String id = "";
            if (view.getId() != View.NO_ID && (view.getId() >>> 24) != 0) {
                id = "[" + view.getResources().getResourceEntryName(view.getId()) + "] ";
            }
            System.out.println(indent + id + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), indent);
            }
        }
    }
}
