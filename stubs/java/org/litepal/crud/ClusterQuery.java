/*
 * A small stand-in for LitePal 1.x (org.litepal.crud), written for this app: a select(...).where(...)
 * query that finds rows of a model class.
 */
package org.litepal.crud;

import org.litepal.LitePal;

import java.util.List;

/**
 * Only where and find are offered, unlike LitePal's ClusterQuery, which also has order, limit,
 * offset, findFirst and the aggregate queries.
 */
public class ClusterQuery {
    /** Set by DataSupport.select. */
    String[] columns;
    private String[] conditions;

    ClusterQuery() {
    }

    /** conditions[0] is the WHERE clause with ? placeholders, the rest its arguments. */
    public ClusterQuery where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        synchronized (DataSupport.class) {
            ModelTable table = ModelTable.of(modelClass);
            return table.read(LitePal.getDatabase().query(table.name, table.projection(columns),
                    ModelTable.where(conditions), ModelTable.whereArgs(conditions), null, null, null));
        }
    }
}
