package com.miterix.library_common.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The live activities, in the order they were created. The base activity adds itself on create and
 * removes itself on destroy.
 */
public class ActivityStack {
    private static final ActivityStack INSTANCE = new ActivityStack();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public void add(Activity activity) {
        activities.add(activity);
    }

    public void remove(Activity activity) {
        activities.remove(activity);
    }

    public void finish(Class<? extends Activity> clazz) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() == clazz) {
                activities.remove(activity);
                activity.finish();
            }
        }
    }

    public void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
