/*
 * Sets up the xUtils library when the application starts and tracks activities in one static list
 * from creation to destruction, so exit() can finish all of them from anywhere; the lifecycle
 * callbacks fill and empty that list.
 */
package com.welvonix.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * The application base: starts xUtils and keeps the open activities, so the app can close them all.
 */
public class BaseApp extends Application {

    /**
     * A public flag that other code reads and writes; nothing in this class changes it.
     */
    public static boolean isExitGame = false;

    private static final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.init(this);
        // Only the created and destroyed callbacks are used; the other five do nothing.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /**
     * Finishes every open activity.
     */
    public static void exit() {
        // Loops over a copy so removals made by onActivityDestroyed cannot change the list being
        // iterated.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
