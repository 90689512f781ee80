// Stand-in for LitePal's ClusterQuery (org.litepal, not served by any registry): the select / where /
// order chain that DataSupport's statics start, run as one SQLite query.
package org.litepal.crud;

import android.database.Cursor;

import org.litepal.tablemanager.Connector;

import java.util.Arrays;
import java.util.List;

public class ClusterQuery {

    private final String[] mColumns;
    private String[] mConditions;
    private String mOrder;

    ClusterQuery(String[] columns) {
        if (columns != null) {
            // The row id is always read, so that save() on a found object updates its row.
            columns = Arrays.copyOf(columns, columns.length + 1);
            columns[columns.length - 1] = "id";
        }
        mColumns = columns;
    }

    public ClusterQuery where(String... conditions) {
        mConditions = conditions;
        return this;
    }

    public ClusterQuery order(String column) {
        mOrder = column;
        return this;
    }

    /** Never null: no match gives an empty list. */
    public <T> List<T> find(Class<T> modelClass) {
        Cursor cursor = Connector.getDatabase().query(DataSupport.table(modelClass), mColumns,
                DataSupport.clause(mConditions), DataSupport.args(mConditions), null, null, mOrder);
        return DataSupport.read(cursor, modelClass);
    }

    public int count(Class<?> modelClass) {
        String clause = DataSupport.clause(mConditions);
        try (Cursor cursor = Connector.getDatabase().rawQuery("select count(1) from " + DataSupport.table(modelClass)
                + (clause == null ? "" : " where " + clause), DataSupport.args(mConditions))) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }
}
