/*
 * Derives SQLite table layouts from classes that declare static FieldDesc descriptors. It collects
 * the descriptors by reflection, sorts them by their order value and caches the result per class,
 * so column names, column indexes and CREATE TABLE text stay consistent. Column positions in the
 * cache match the projection returned by getColumnNames, which is what lets readers use fixed
 * indexes. It also provides thin cursor getters and closeQuietly. Of the lookup helpers, all
 * except getColumns turn failures into null or -1.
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

public class SqlTableUtils {

    /**
     * Pairs the sorted descriptor list with a reverse map from descriptor to list position
     * (starting at 0), so index lookups need no scan of the list.
     */
    static class ColumnRegistry {
        public final ArrayList<FieldDesc> columns;
        public final Map<FieldDesc, Integer> columnIndexes;

        public ColumnRegistry(ArrayList<FieldDesc> columns) {
            this.columns = columns;
            this.columnIndexes = new HashMap<>();
            for (int i = 0; i < columns.size(); i++) {
                columnIndexes.put(columns.get(i), i);
            }
        }
    }

    /**
     * Filled lazily per class. A class whose collection fails is not stored, so it is re-scanned
     * on every call.
     */
    private static final Map<Class, ColumnRegistry> columnCache = new HashMap<>();

    // Collects the static field descriptors of the class, ordered by their declared order.
    private static ArrayList<FieldDesc> collectColumns(Class<? extends ThriftStruct> cls) {
        ArrayList<FieldDesc> columns;
        try {
            Field[] fields = cls.getDeclaredFields();
            if (fields == null) {
                return null;
            }

            columns = new ArrayList<>();
            for (Field field : fields) {
                if (field != null) {
                    Class<?> fieldType = field.getType();
                    if (fieldType == FieldDesc.class && Modifier.isStatic(field.getModifiers())) {
                        field.setAccessible(true);
                        FieldDesc desc = (FieldDesc)field.get(null);
                        // Only non-null descriptors with a nonzero type become columns.
                        if (desc != null && desc.type != 0) {
                            columns.add(desc);
                        }
                    }
                }
            }

            // No descriptors gives null rather than an empty list, and callers treat null as no
            // table layout.
            if (columns.size() <= 0) {
                columns = null;
            }
            else {
                Collections.sort(columns, new Comparator() {
                    @Override
                    public int compare(Object left, Object right) {
                        return compareFields((FieldDesc)left, (FieldDesc)right);
                    }

                    public int compareFields(FieldDesc left, FieldDesc right) {
                        // Sorts in ascending order; for example, orders 3, 1, 2 become 1, 2, 3.
                        // Because Collections.sort is stable, equal orders keep the sequence that
                        // getDeclaredFields returned.
                        return left.order - right.order;
                    }
                });
            }
        }
        catch (Exception e) {
            // Any reflection failure discards every descriptor collected so far and yields null
            // for the whole class.
            columns = null;
        }

        return columns;
    }

    private static ColumnRegistry getColumnRegistry(Class<? extends ThriftStruct> cls) {
        ColumnRegistry columnsReg = columnCache.get(cls);
        if (columnsReg == null) {
            ArrayList<FieldDesc> columns = collectColumns(cls);
            if (columns == null) {
                columnsReg = null;
            }
            else {
                columnsReg = new ColumnRegistry(columns);
                columnCache.put(cls, columnsReg);
            }
        }
        return columnsReg;
    }

    /**
     * When the class has no usable descriptors the registry is null, and this throws
     * NullPointerException. buildCreateTable and getColumnNames catch it and return null.
     */
    public static ArrayList<FieldDesc> getColumns(Class<? extends ThriftStruct> cls) {
        ColumnRegistry columnsReg = getColumnRegistry(cls);
        return columnsReg.columns;
    }

    public static String buildCreateTable(Class<? extends ThriftStruct> cls, String tableName, boolean ignoreIfExists) {
        String sql = null;
        try {
            List<FieldDesc> columns = getColumns(cls);
            if (columns == null) {
                return null;
            }

            StringBuilder sb = new StringBuilder();
            sb.append("CREATE TABLE ").append(ignoreIfExists ? "IF NOT EXISTS " : "").append(tableName).append(" (");
            // The inner while consumes every remaining column, so the for body runs once and
            // separators appear only between columns. For example, columns a (INTEGER) and b
            // (TEXT) give CREATE TABLE IF NOT EXISTS t (a INTEGER, b TEXT).
            for (Iterator<FieldDesc> iter = columns.iterator(); iter.hasNext(); ) {
                FieldDesc desc = iter.next();
                sb.append(columnDefinition(desc));
                while (iter.hasNext()) {
                    desc = iter.next();
                    sb.append(", ").append(columnDefinition(desc));
                }
            }
            sb.append(")");

            sql = sb.toString();
        }
        catch (Exception e) {
            sql = null;
        }

        return sql;
    }

    public static String[] getColumnNames(Class<? extends ThriftStruct> cls) {
        String[] columnNames = null;
        try {
            List<FieldDesc> columns = getColumns(cls);
            if (columns == null) {
                return null;
            }

            ArrayList<String> namelist = new ArrayList<>();
            for (FieldDesc desc : columns) {
                namelist.add(desc.getName());
            }

            columnNames = namelist.toArray(new String[namelist.size()]);
        }
        catch (Exception e) {
            columnNames = null;
        }

        return columnNames;
    }

    /**
     * cls is not consulted; the name comes straight from the descriptor, and a null descriptor
     * yields null.
     */
    public static String getColumnName(Class<? extends ThriftStruct> cls, FieldDesc field) {
        String columnName = null;
        try {
            columnName = field.getName();
        }
        catch (Exception e) {
            columnName = null;
        }

        return columnName;
    }

    public static int getColumnIndex(Class<? extends ThriftStruct> cls, FieldDesc field) {
        int columnIndex = -1;
        try {
            ColumnRegistry columnsReg = getColumnRegistry(cls);
            // A descriptor absent from the registry makes get return null; unboxing that null
            // throws, the exception is caught, and the result is -1.
            columnIndex = columnsReg == null ? -1 : columnsReg.columnIndexes.get(field);
        }
        catch (Exception e) {
            columnIndex = -1;
        }

        return columnIndex;
    }

    /**
     * Maps descriptor type codes to SQLite column types. Any code not listed produces NONE.
     */
    static String typeToSqlite(int type) {
        String desc = "NONE";
        switch (type) {
            case 2:
            case 3:
            case 6:
            case 8:
            case 10:
                desc = "INTEGER";
                break;
            case 11:
                desc = "TEXT";
                break;
            case 4:
                desc = "REAL";
                break;
            default:
                break;
        }

        return desc;
    }

    static String columnDefinition(FieldDesc column) {
        String name = column.getName();
        String type = typeToSqlite(column.type);
        // Only a column named _id becomes the primary key; tables whose descriptors include no
        // such name get no key constraint.
        if ("_id".equals(name)) {
            return name + " " + type + " PRIMARY KEY NOT NULL";
        }

        return name + " " + type;
    }


    public static int getIntAt(Cursor cursor, int index) {
        return cursor.getInt(index);
    }

    public static long getLongAt(Cursor cursor, int index) {
        return cursor.getLong(index);
    }

    public static String getStringAt(Cursor cursor, int index) {
        return cursor.getString(index);
    }

    /**
     * Tries Closeable first, then Cursor, then SQLiteDatabase, and finally a reflective close().
     * getDeclaredMethod sees only methods declared on the runtime class itself, not inherited
     * ones. Any failure, including a missing close method, is printed and not rethrown.
     */
    public static void closeQuietly(Object closeable) {
        if (closeable == null) {
            return;
        }

        try {
            if (closeable instanceof Closeable) {
                ((Closeable)closeable).close();
                return;
            }
            if (closeable instanceof Cursor) {
                ((Cursor)closeable).close();
                return;
            }
            if (closeable instanceof SQLiteDatabase) {
                ((SQLiteDatabase)closeable).close();
                return;
            }

            Method m = closeable.getClass().getDeclaredMethod("close");
            m.invoke(closeable);
        }
        catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
