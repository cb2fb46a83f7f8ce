// Stand-in for the Microsoft App Center SDK, written for this project: records the start (secret and services) for inspection and sends nothing.
package com.microsoft.appcenter;

import android.app.Application;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AppCenter {
    private static String appSecret;
    private static final List<Class<?>> services = new ArrayList<>();

    private AppCenter() {
    }

    public static synchronized void start(Application application, String appSecret, Class<?>... services) {
        if (application == null)
            throw new IllegalArgumentException("Application context may not be null.");
        AppCenter.appSecret = appSecret;
        for (Class<?> service : services)
            if (!AppCenter.services.contains(service))
                AppCenter.services.add(service);
    }

    public static synchronized boolean isConfigured() {
        return appSecret != null;
    }

    /** The secret the last start was given (null before any start). */
    public static synchronized String getAppSecret() {
        return appSecret;
    }

    /** The services started so far, in order. */
    public static synchronized List<Class<?>> getStartedServices() {
        return Collections.unmodifiableList(new ArrayList<>(services));
    }
}
