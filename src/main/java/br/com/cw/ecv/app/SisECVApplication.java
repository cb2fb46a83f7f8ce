/*
 * Installs a process-wide handler for uncaught exceptions when the application starts. onCreate
 * fills one EstCrashEnvio with device details; on a crash, the handler adds the exception message,
 * the stack trace and a screenshot. It then serializes the record with Gson, passes it to
 * WebService.WsExceptionInsertCrash and ends the process with status 2.
 */
package br.com.cw.ecv.app;

import android.app.Application;
import android.os.Build;

import br.com.cw.ecv.webservice.WebService;

import com.google.gson.Gson;

public class SisECVApplication extends Application {

    /**
     * Shared by onCreate and the handler; it is filled before the handler is registered, so it is
     * non-null whenever a crash is handled.
     */
    EstCrashEnvio crashEnvio = null;

    @Override
    public void onCreate() {
        super.onCreate();

        crashEnvio = new EstCrashEnvio();

        crashEnvio.setManufacturer(Build.MANUFACTURER);
        crashEnvio.setModel(Build.MODEL);
        crashEnvio.setVersion(Build.VERSION.SDK_INT);
        crashEnvio.setVersionRelease(Build.VERSION.RELEASE);
        crashEnvio.setDevice(Build.DEVICE);

        // Replaces the default handler without chaining to it, so the process is ended by the
        // System.exit call in this handler.
        Thread.setDefaultUncaughtExceptionHandler(new MyExceptionHandler());
    }

    private class MyExceptionHandler implements Thread.UncaughtExceptionHandler {

        @Override
        public void uncaughtException(Thread t, Throwable throwable) {

            // The message comes first and then one line per stack frame; a null message is
            // appended as the text "null", giving for example "null\n" followed by the first
            // frame.
            StringBuilder builder = new StringBuilder();
            builder.append(throwable.getMessage());

            for(StackTraceElement element : throwable.getStackTrace()){
                builder.append("\n");
                builder.append(element.toString());
            }


            crashEnvio.setThrowable(builder.toString());
            // Taken on the crashing thread; it is an empty string if the capture fails.
            crashEnvio.setScreenshot(ScreenShot.TakeScreenShot());

            SendCrash(crashEnvio);

            // Runs once SendCrash returns and ends the process with exit status 2.
            System.exit(2);
        }

        /**
         * The whole record, with device fields, trace and screenshot, is sent as one JSON string.
         */
        private void SendCrash(EstCrashEnvio objCrash) {
        Gson gson = new Gson();
        String json = gson.toJson(objCrash);
        new WebService(getApplicationContext()).WsExceptionInsertCrash(json);

    }
    }
}
