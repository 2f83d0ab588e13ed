/*
 * A small stand-in for LitePal 1.x (org.litepal), written for this app: opens the one SQLite database
 * ("litepal.db") that the DataSupport models are kept in.
 */
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public final class LitePal {
    /**
     * The name is fixed here, unlike LitePal, which reads the database name, version and mapped
     * classes from assets/litepal.xml.
     */
    private static final String DATABASE_NAME = "litepal.db";

    private static Context context;
    private static SQLiteDatabase database;

    private LitePal() {
    }

    /** Also drops the open database, so the next use opens it for the new context. */
    public static void initialize(Context context) {
        LitePal.context = context.getApplicationContext();
        database = null;
    }

    /** Without initialize(), the running Application (ActivityThread.currentApplication()) is used. */
    public static synchronized SQLiteDatabase getDatabase() {
        if (database == null) {
            // Falls back to the running Application, unlike LitePal, which throws when no context
            // was given.
            if (context == null) {
                context = currentApplication();
            }
            database = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
        }
        return database;
    }

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication")
                    .invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("LitePal.initialize(context) was not called", e);
        }
    }
}
