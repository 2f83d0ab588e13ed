/*
 * A small stand-in for LitePal 1.x (org.litepal.crud), written for this app: the base of the stored
 * models - save/delete of one object and the static find/update/delete over a model's table.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.util.List;

public class DataSupport {
    /** The row id; 0 while not saved. */
    long baseObjId;

    /**
     * Takes no ids, unlike LitePal's findAll(modelClass, long... ids), which can limit the result
     * to the given ids.
     */
    public static synchronized <T> List<T> findAll(Class<T> modelClass) {
        ModelTable table = ModelTable.of(modelClass);
        return table.read(LitePal.getDatabase().query(table.name, null, null, null, null, null, null));
    }

    public static ClusterQuery select(String... columns) {
        ClusterQuery query = new ClusterQuery();
        query.columns = columns;
        return query;
    }

    /** conditions[0] is the WHERE clause with ? placeholders, the rest its arguments; none = all rows. */
    public static synchronized int deleteAll(Class<?> modelClass, String... conditions) {
        ModelTable table = ModelTable.of(modelClass);
        return LitePal.getDatabase().delete(table.name, ModelTable.where(conditions), ModelTable.whereArgs(conditions));
    }

    public static synchronized int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        ModelTable table = ModelTable.of(modelClass);
        return LitePal.getDatabase().update(table.name, values, ModelTable.where(conditions), ModelTable.whereArgs(conditions));
    }

    public static synchronized int delete(Class<?> modelClass, long id) {
        ModelTable table = ModelTable.of(modelClass);
        return LitePal.getDatabase().delete(table.name, "id = ?", new String[]{String.valueOf(id)});
    }

    /** Inserts a new row, or updates this object's row once it has been saved. */
    public synchronized boolean save() {
        ModelTable table = ModelTable.of(getClass());
        SQLiteDatabase db = LitePal.getDatabase();
        ContentValues values = table.toValues(this);
        if (isSaved()) {
            db.update(table.name, values, "id = ?", new String[]{String.valueOf(baseObjId)});
            return true;
        }
        long id = db.insert(table.name, null, values);
        if (id == -1) {
            return false;
        }
        table.assignId(this, id);
        return true;
    }

    public synchronized int delete() {
        if (!isSaved()) {
            return 0;
        }
        ModelTable table = ModelTable.of(getClass());
        int rows = LitePal.getDatabase().delete(table.name, "id = ?", new String[]{String.valueOf(baseObjId)});
        baseObjId = 0;
        return rows;
    }

    public boolean isSaved() {
        return baseObjId > 0;
    }

    public void assignBaseObjId(int baseObjId) {
        this.baseObjId = baseObjId;
    }
}
