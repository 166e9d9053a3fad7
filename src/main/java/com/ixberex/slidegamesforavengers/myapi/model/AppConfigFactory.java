/*
 * Hands out one shared AppConfiguration. A call that finds none cached builds one with a new
 * Volley request queue while holding a lock on AppConfiguration.class. Later calls return the
 * cached object.
 */
package com.ixberex.slidegamesforavengers.myapi.model;

import android.content.Context;

import com.android.volley.toolbox.Volley;

import de.greenrobot.event.EventBus;

public final class AppConfigFactory {

    /**
     * Cached instance; it stays null until the first obtainManager call.
     */
    private static AppConfiguration sharedManager = null;

    public static AppConfiguration obtainManager(Context context, EventBus eventBus) {
        if (sharedManager == null) {
            synchronized (AppConfiguration.class) {
                sharedManager = new AppConfiguration(context, Volley.newRequestQueue(context), eventBus);
            }
        }
        return sharedManager;
    }
}
