/*
 * Tracks the live activities in one process-wide list so that a logout or an exit can close every
 * screen at once. addActivity and removeActivity keep the list up to date. finishAllActivities
 * finishes every activity it holds and then empties the list.
 */
package com.velrarel.zhskt.app;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the live activities so that a logout or an exit can finish them all.
 */
public class AccountManager {

    /**
     * An ArrayList keeps duplicates, and remove drops only the first match.
     */
    private final List<Activity> activities = new ArrayList<>();

    /**
     * The holder class is loaded on the first getInstance call, so the single instance is created
     * lazily and thread-safely through class initialization.
     */
    private static class SingletonHolder {
        private static final AccountManager instance = new AccountManager();
    }

    public static AccountManager getInstance() {
        return SingletonHolder.instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finishAllActivities() {
        // Loops over a copy, so a removeActivity call made during the loop cannot change the list
        // under the iterator.
        for (Activity activity : new ArrayList<>(activities)) {
            // Activities that are already finishing are skipped rather than finished twice.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Emptied here, so the list ends up empty even for activities that never call
        // removeActivity.
        activities.clear();
    }

    /**
     * Finishes every screen; the caller opens the login screen afterwards.
     */
    public void logout() {
        finishAllActivities();
    }

    public void appExit(Context context) {
        finishAllActivities();
    }
}
