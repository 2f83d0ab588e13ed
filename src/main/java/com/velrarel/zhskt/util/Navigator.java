/*
 * Starts activities by target class: it builds an Intent, optionally adds extras from a Bundle,
 * and calls startActivity on the given context. The Activity-based variants then call
 * ActivityHelper.prepare. The NewTask variants add FLAG_ACTIVITY_NEW_TASK, which Android requires
 * when the context is not an Activity.
 */
package com.velrarel.zhskt.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Navigator {

    public static void startActivityWithIntent(Context context, Class<?> menu, Intent intent) {
        // setClass overwrites the caller's intent target, so the same Intent object leaves here
        // pointing at menu.
        intent.setClass(context, menu);

        context.startActivity(intent);
    }

    public static void startActivityNewTask(Context context, Class<?> target) {
        Intent intent = new Intent();
        intent.setClass(context, target);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startActivityWithAnim(Activity context, Class<?> target) {
        Intent intent = new Intent();
        intent.setClass(context, target);
        context.startActivity(intent);

        ActivityHelper.prepare(context);
    }

    public static void startActivityWithBundle(Activity context, Class<?> target, Bundle bundle) {
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(context, target);
        context.startActivity(intent);

        ActivityHelper.prepare(context);
    }


    public static void startActivityNewTaskWithBundle(Context context, Class<?> target, Bundle bundle) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        intent.setClass(context, target);
        context.startActivity(intent);
    }

}
