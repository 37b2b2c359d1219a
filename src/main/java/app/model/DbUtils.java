/*
 * Turns a model class's static FieldDesc constants into an ordered column list, cached per class,
 * and builds SQL and lookup data from that list: CREATE TABLE text, the column-name array used in
 * queries, and each column's position in the same order. getColumnNames and getColumnIndex read
 * the same cached list, so an index returned here matches the cursor position in a query that
 * projects getColumnNames. Small cursor readers and a close helper that swallows failures sit
 * alongside.
 */
package app.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.Closeable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Reflection-based schema helpers. A model class declares static FieldDesc constants, and these
 * become table columns ordered by their order value.
 */
public class DbUtils
{
    /**
     * Pairs the sorted column list with a reverse map from each FieldDesc to its list position;
     * equal descriptors keep the last position put.
     */
    static class TableInfo
    {
        public final ArrayList<FieldDesc> columns;
        public final Map<FieldDesc, Integer> indexByColumn;

        public TableInfo(ArrayList<FieldDesc> columns)
        {
            this.columns = columns;
            this.indexByColumn = new HashMap<>();
            for(int i = 0; i < columns.size(); i++) {
                FieldDesc field = columns.get(i);
                indexByColumn.put(field, i);
            }
        }
    }
    /**
     * Filled lazily by getTableInfo; a class whose columns cannot be read is never stored, so it
     * is scanned again on every call.
     */
    private static final Map<Class, TableInfo> tableInfoCache = new HashMap<Class, TableInfo>();

    /**
     * Keeps only static fields declared exactly as FieldDesc whose value is non-null with a non-zero
     * type. Returns null when none qualify or reflection throws.
     */
    private static ArrayList<FieldDesc> readColumns(Class<? extends ThriftStruct> modelClass)
    {
        try {
            Field[] columnFields = modelClass.getDeclaredFields();
            if(columnFields == null) {
                return null;
            }
            ArrayList<FieldDesc> columns = new ArrayList<>();
            for(Field columnField : columnFields) {
                if(columnField == null) {
                    continue;
                }
                if(columnField.getType() != FieldDesc.class) {
                    continue;
                }
                if((columnField.getModifiers() & Modifier.STATIC) == 0) {
                    continue;
                }
                // Lets private or package-private constants be read; get(null) works because only
                // static fields reach this point.
                columnField.setAccessible(true);
                FieldDesc column = (FieldDesc)columnField.get(null);
                if(column == null || column.type == 0) {
                    continue;
                }
                columns.add(column);
            }
            if(columns.size() <= 0) {
                return null;
            }
            // Ascending by order. Collections.sort is stable, so equal orders keep the order
            // getDeclaredFields returned.
            Collections.sort(columns, new Comparator()
            {
                @Override
                public int compare(Object o1, Object o2)
                {
                    return compareFields((FieldDesc)o1, (FieldDesc)o2);
                }

                public int compareFields(FieldDesc lhs, FieldDesc rhs)
                {
                    // Negative when lhs sorts first; e.g. orders 3 and 1 give 2, which places the
                    // order-1 column earlier.
                    return lhs.order - rhs.order;
                }
            });
            return columns;
        } catch (Exception e) {
        }
        return null;
    }

    private static TableInfo getTableInfo(Class<? extends ThriftStruct> modelClass)
    {
        TableInfo tableInfo = tableInfoCache.get(modelClass);
        if(tableInfo != null) {
            return tableInfo;
        }
        ArrayList<FieldDesc> list = readColumns(modelClass);
        if(list == null) {
            return null;
        }
        tableInfo = new TableInfo(list);
        tableInfoCache.put(modelClass, tableInfo);
        return tableInfo;
    }

    public static ArrayList<FieldDesc> getColumns(Class<? extends ThriftStruct> modelClass)
    {
        // When the class has no readable columns getTableInfo returns null and this throws
        // NullPointerException; the callers below catch it and return null.
        return getTableInfo(modelClass).columns;
    }

    public static String buildCreateTable(Class<? extends ThriftStruct> modelClass, String tableName, boolean ifNotExists)
    {
        try {
            List<FieldDesc> columns = getColumns(modelClass);
            if(columns == null) {
                return null;
            }
            StringBuilder sb = new StringBuilder();
            // For columns a (TEXT) and _id (INTEGER), table t and ifNotExists true, this yields
            // CREATE TABLE IF NOT EXISTS t (a TEXT, _id INTEGER PRIMARY KEY NOT NULL).
            sb.append("CREATE TABLE ").append(ifNotExists ? "IF NOT EXISTS " : "").append(tableName).append(" (");
            Iterator<FieldDesc> iterator = columns.iterator();
            if(iterator.hasNext()) {
                sb.append(columnDefinition(iterator.next()));
                while(iterator.hasNext()) {
                    sb.append(", ").append(columnDefinition(iterator.next()));
                }
            }
            return sb.append(")").toString();
        } catch (Exception e) {
        }
        return null;
    }

    public static String[] getColumnNames(Class<? extends ThriftStruct> modelClass)
    {
        try {
            List<FieldDesc> columns = getColumns(modelClass);
            if(columns == null) {
                return null;
            }
            List<String> names = new ArrayList<>();
            for(FieldDesc column : columns) {
                names.add(column.getName());
            }
            return names.toArray(new String[names.size()]);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Ignores modelClass and reads the name straight from the descriptor; a null column ends in
     * the catch and gives null.
     */
    public static String getColumnName(Class<? extends ThriftStruct> modelClass, FieldDesc column)
    {
        try {
            return column.getName();
        } catch (Exception e) {
        }
        return null;
    }

    public static int getColumnIndex(Class<? extends ThriftStruct> modelClass, FieldDesc column)
    {
        try {
            TableInfo tableInfo = getTableInfo(modelClass);
            if(tableInfo == null) {
                return -1;
            }
            // A descriptor not in the map yields null, and unboxing it throws; the catch then
            // returns -1, the same result as for an unreadable class.
            return tableInfo.indexByColumn.get(column);
        } catch (Exception e) {
        }
        return -1;
    }

    // Maps a field's type code to its SQLite column type
    static String sqlType(int javaType)
    {
        // Codes not listed fall to NONE; for example a column with type 4 is declared REAL and one
        // with type 11 is declared TEXT.
        switch (javaType) {
            case 11:
                return "TEXT";
            case 2:
            case 3:
            case 6:
            case 8:
            case 10:
                return "INTEGER";
            case 4:
                return "REAL";
            default:
                return "NONE";
        }
    }

    static String columnDefinition(FieldDesc column)
    {
        String columnName = column.getName();
        String sqlType = sqlType(column.type);
        // Only a column named exactly _id becomes the primary key, so a model without such a
        // column gets a table with no declared key.
        if("_id".equals(columnName)) {
            return columnName+" "+sqlType+" PRIMARY KEY NOT NULL";
        }
        return columnName+" "+sqlType;
    }

    public static int readInt(Cursor cursor, int columnIndex)
    {
        return cursor.getInt(columnIndex);
    }

    public static long readLong(Cursor cursor, int columnIndex)
    {
        return cursor.getLong(columnIndex);
    }

    public static String readString(Cursor cursor, int columnIndex)
    {
        return cursor.getString(columnIndex);
    }

    /**
     * Tries the known close types first, then reflection; null is ignored, and every failure is
     * printed and never rethrown.
     */
    public static void closeQuietly(Object object)
    {
        if(object != null) {
            try {
                if(object instanceof Closeable) {
                    ((Closeable)object).close();
                } else if(object instanceof Cursor) {
                    ((Cursor)object).close();
                } else if(object instanceof SQLiteDatabase) {
                    ((SQLiteDatabase)object).close();
                } else {
                    // getDeclaredMethod finds only a close declared on the object's own class; if
                    // close is only inherited it raises NoSuchMethodException, which the catch
                    // prints.
                    Method method = object.getClass().getDeclaredMethod("close");
                    method.invoke(object);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
