// Stand-in for the iknow Android utils (iknow.android.utils), written from this project's callers.
package iknow.android.utils;

import android.content.Context;

/**
 * Keeps the application context for the utilities.
 */
public final class BaseUtils {

    private static Context sContext;

    private BaseUtils() {
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
