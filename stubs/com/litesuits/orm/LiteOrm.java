// Stand-in for LiteOrm (not served on Maven Central): stores annotated entities in an Android SQLite database, one table per @Table class, one column per field, all values passed as parameters.
package com.litesuits.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.litesuits.orm.db.DataBaseConfig;
import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.NotNull;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.enums.AssignType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A table is created (or given the columns it lacks) the first time its class is used. The table
 * name is the @Table value (else the class's simple name), a column name the @Column value (else the
 * field name); static and transient fields are not stored. An entity without @PrimaryKey is kept by
 * SQLite's rowid; then delete(entity) removes the rows equal in every column. The single and the
 * cascade instance behave alike here: no entity of this app has relations.
 */
public class LiteOrm {

    private static final String TAG = "LiteOrm";

    private final DataBaseConfig config;
    private final SQLiteOpenHelper helper;
    private final Map<Class<?>, EntityTable> tables = new HashMap<>();
    private final Set<String> checkedTables = new HashSet<>();

    protected LiteOrm(DataBaseConfig config) {
        this.config = config;
        this.helper = new SQLiteOpenHelper(config.context, config.dbName, null, config.dbVersion) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            // Unlike LiteOrm, which passes a version change to the config's update listener, this
            // does nothing, so existing tables keep their data and only ensureTable adds new
            // columns.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static LiteOrm newSingleInstance(Context context, String dbName) {
        return newSingleInstance(new DataBaseConfig(context, dbName));
    }

    public static LiteOrm newSingleInstance(DataBaseConfig config) {
        return new LiteOrm(config);
    }

    public static LiteOrm newCascadeInstance(DataBaseConfig config) {
        return new LiteOrm(config);
    }

    public DataBaseConfig getDataBaseConfig() {
        return config;
    }

    // ---- writing ----

    /** Inserts the entity, replacing a row with the same primary key; returns the row id or -1. */
    public synchronized long save(Object entity) {
        return insert(entity, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Inserts the entity; a row with the same primary key makes it fail (-1). */
    public synchronized long insert(Object entity) {
        return insert(entity, SQLiteDatabase.CONFLICT_NONE);
    }

    private long insert(Object entity, int conflictAlgorithm) {
        EntityTable table = getTable(entity.getClass());
        SQLiteDatabase db = helper.getWritableDatabase();
        ensureTable(db, table);
        ContentValues values = new ContentValues();
        for (Property property : table.columns) {
            Object value = read(property, entity);
            if (property == table.key && table.keyType == AssignType.AUTO_INCREMENT && isUnsetKey(value)) {
                continue;
            }
            put(values, property.column, value);
        }
        log("INSERT INTO " + table.name + " " + values.keySet());
        long rowId;
        try {
            rowId = db.insertWithOnConflict(quote(table.name), null, values, conflictAlgorithm);
        } catch (RuntimeException e) {
            Log.e(TAG, "insert into " + table.name + " failed", e);
            return -1;
        }
        if (rowId != -1 && table.key != null && table.keyType == AssignType.AUTO_INCREMENT) {
            writeKey(table.key, entity, rowId);
        }
        return rowId;
    }

    /** Deletes the entity's row (by primary key, else by all its column values); returns the count. */
    public synchronized int delete(Object entity) {
        EntityTable table = getTable(entity.getClass());
        SQLiteDatabase db = helper.getWritableDatabase();
        ensureTable(db, table);
        QueryBuilder<?> where = new QueryBuilder<>(entity.getClass());
        if (table.key != null) {
            where.whereEquals(table.key.column, toSqlValue(read(table.key, entity)));
        } else {
            for (Property property : table.columns) {
                where.whereEquals(property.column, toSqlValue(read(property, entity)));
            }
        }
        log("DELETE FROM " + table.name + " WHERE " + where.getWhereClause());
        return db.delete(quote(table.name), where.getWhereClause(), toArgs(where.getWhereArgs()));
    }

    /** Deletes every row of the class's table; returns the count. */
    public synchronized <T> int delete(Class<T> claxx) {
        return deleteAll(claxx);
    }

    public synchronized <T> int deleteAll(Class<T> claxx) {
        EntityTable table = getTable(claxx);
        SQLiteDatabase db = helper.getWritableDatabase();
        ensureTable(db, table);
        log("DELETE FROM " + table.name);
        return db.delete(quote(table.name), "1", null);
    }

    // ---- reading ----

    public synchronized <T> ArrayList<T> query(Class<T> claxx) {
        return query(new QueryBuilder<>(claxx));
    }

    public synchronized <T> ArrayList<T> query(QueryBuilder<T> queryBuilder) {
        Class<T> claxx = queryBuilder.getQueryClass();
        EntityTable table = getTable(claxx);
        SQLiteDatabase db = helper.getWritableDatabase();
        ensureTable(db, table);
        log("SELECT * FROM " + table.name + (queryBuilder.getWhereClause() == null ? "" : " WHERE " + queryBuilder.getWhereClause()));
        ArrayList<T> result = new ArrayList<>();
        Cursor cursor = db.query(quote(table.name), null, queryBuilder.getWhereClause(),
                toArgs(queryBuilder.getWhereArgs()), null, null, null);
        try {
            while (cursor.moveToNext()) {
                T entity = newInstance(claxx);
                for (Property property : table.columns) {
                    int index = cursor.getColumnIndex(property.column);
                    if (index >= 0) {
                        readColumn(cursor, index, property, entity);
                    }
                }
                result.add(entity);
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    public synchronized void close() {
        helper.close();
    }

    // ---- tables ----

    private static class Property {
        Field field;
        String column;
        boolean notNull;
    }

    private static class EntityTable {
        String name;
        List<Property> columns = new ArrayList<>();
        Property key;
        AssignType keyType;
    }

    private EntityTable getTable(Class<?> claxx) {
        EntityTable table = tables.get(claxx);
        if (table != null) {
            return table;
        }
        table = new EntityTable();
        Table tableAnnotation = claxx.getAnnotation(Table.class);
        // Without @Table, LiteOrm names the table from the full class name with dots turned into
        // underscores, whereas this stub uses the simple name.
        table.name = tableAnnotation != null ? tableAnnotation.value() : claxx.getSimpleName();
        for (Class<?> c = claxx; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                Property property = new Property();
                property.field = field;
                Column column = field.getAnnotation(Column.class);
                property.column = column != null ? column.value() : field.getName();
                property.notNull = field.getAnnotation(NotNull.class) != null;
                PrimaryKey primaryKey = field.getAnnotation(PrimaryKey.class);
                // LiteOrm throws for a plain table class with no @PrimaryKey field; this stub
                // accepts it. Only the first @PrimaryKey field found, starting with the class's
                // own fields and then its superclasses, becomes the key.
                if (primaryKey != null && table.key == null) {
                    table.key = property;
                    table.keyType = primaryKey.value();
                }
                table.columns.add(property);
            }
        }
        tables.put(claxx, table);
        return table;
    }

    /** Creates the table, or adds the columns an older version of it lacks. */
    private void ensureTable(SQLiteDatabase db, EntityTable table) {
        if (checkedTables.contains(table.name)) {
            return;
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(table.name)).append(" (");
        for (int i = 0; i < table.columns.size(); i++) {
            Property property = table.columns.get(i);
            if (i > 0) {
                sql.append(", ");
            }
            sql.append(quote(property.column)).append(' ').append(sqlType(property.field.getType()));
            if (property == table.key) {
                sql.append(" PRIMARY KEY");
                if (table.keyType == AssignType.AUTO_INCREMENT && isIntegral(property.field.getType())) {
                    sql.append(" AUTOINCREMENT");
                }
            }
            if (property.notNull) {
                sql.append(" NOT NULL");
            }
        }
        sql.append(')');
        log(sql.toString());
        db.execSQL(sql.toString());

        Set<String> existing = new HashSet<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + quote(table.name) + ")", null);
        try {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                existing.add(cursor.getString(nameIndex));
            }
        } finally {
            cursor.close();
        }
        for (Property property : table.columns) {
            if (!existing.contains(property.column)) {
                String alter = "ALTER TABLE " + quote(table.name) + " ADD COLUMN " + quote(property.column)
                        + " " + sqlType(property.field.getType());
                log(alter);
                db.execSQL(alter);
            }
        }
        checkedTables.add(table.name);
    }

    private static String quote(String identifier) {
        return "\"" + identifier.replace("\"", "\"\"") + "\"";
    }

    private static boolean isIntegral(Class<?> type) {
        return type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class;
    }

    private static String sqlType(Class<?> type) {
        if (isIntegral(type) || type == boolean.class || type == Boolean.class || type == Date.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        if (type == String.class || type == char.class || type == Character.class || type.isEnum()) {
            return "TEXT";
        }
        return "BLOB";
    }

    // ---- values ----

    private static Object read(Property property, Object entity) {
        try {
            return property.field.get(entity);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static boolean isUnsetKey(Object value) {
        return value == null || (value instanceof Number && ((Number) value).longValue() == 0);
    }

    private static void writeKey(Property key, Object entity, long rowId) {
        try {
            Class<?> type = key.field.getType();
            if (type == int.class || type == Integer.class) {
                key.field.set(entity, (int) rowId);
            } else if (type == long.class || type == Long.class) {
                key.field.set(entity, rowId);
            } else if (type == short.class || type == Short.class) {
                key.field.set(entity, (short) rowId);
            } else if (type == byte.class || type == Byte.class) {
                key.field.set(entity, (byte) rowId);
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /** The value as SQLite stores it: booleans as 1/0, dates as milliseconds, enums by name. */
    private static Object toSqlValue(Object value) {
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 1 : 0;
        }
        if (value instanceof Date) {
            return ((Date) value).getTime();
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        if (value instanceof Character) {
            return value.toString();
        }
        return value;
    }

    private static String[] toArgs(Object[] values) {
        if (values.length == 0) {
            return null;
        }
        String[] args = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            args[i] = String.valueOf(toSqlValue(values[i]));
        }
        return args;
    }

    private static void put(ContentValues values, String column, Object value) {
        value = toSqlValue(value);
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            values.put(column, ((Number) value).intValue());
        } else if (value instanceof Long) {
            values.put(column, (Long) value);
        } else if (value instanceof Float) {
            values.put(column, (Float) value);
        } else if (value instanceof Double) {
            values.put(column, (Double) value);
        } else if (value instanceof String) {
            values.put(column, (String) value);
        } else if (value instanceof byte[]) {
            values.put(column, (byte[]) value);
        } else if (value instanceof Serializable) {
            values.put(column, serialize((Serializable) value));
        } else {
            throw new IllegalArgumentException("column " + column + ": cannot store " + value.getClass().getName());
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void readColumn(Cursor cursor, int index, Property property, Object entity) {
        Field field = property.field;
        Class<?> type = field.getType();
        try {
            if (cursor.isNull(index)) {
                if (!type.isPrimitive()) {
                    field.set(entity, null);
                }
                return;
            }
            Object value;
            if (type == int.class || type == Integer.class) {
                value = cursor.getInt(index);
            } else if (type == long.class || type == Long.class) {
                value = cursor.getLong(index);
            } else if (type == short.class || type == Short.class) {
                value = cursor.getShort(index);
            } else if (type == byte.class || type == Byte.class) {
                value = (byte) cursor.getInt(index);
            } else if (type == boolean.class || type == Boolean.class) {
                value = cursor.getInt(index) != 0;
            } else if (type == float.class || type == Float.class) {
                value = cursor.getFloat(index);
            } else if (type == double.class || type == Double.class) {
                value = cursor.getDouble(index);
            } else if (type == String.class) {
                value = cursor.getString(index);
            } else if (type == char.class || type == Character.class) {
                String s = cursor.getString(index);
                value = s.isEmpty() ? '\0' : s.charAt(0);
            } else if (type == Date.class) {
                value = new Date(cursor.getLong(index));
            } else if (type.isEnum()) {
                value = Enum.valueOf((Class<? extends Enum>) type, cursor.getString(index));
            } else if (type == byte[].class) {
                value = cursor.getBlob(index);
            } else {
                value = deserialize(cursor.getBlob(index));
            }
            field.set(entity, value);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static byte[] serialize(Serializable value) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            return bytes.toByteArray();
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static Object deserialize(byte[] data) {
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static <T> T newInstance(Class<T> claxx) {
        try {
            Constructor<T> constructor = claxx.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            throw new RuntimeException("no no-argument constructor in " + claxx.getName(), e);
        }
    }

    private void log(String sql) {
        if (config.debugged) {
            Log.d(TAG, sql);
        }
    }
}
