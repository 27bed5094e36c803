package com.lidroid.xutils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

/**
 * Stand-in for the database library's object store: a small mapper over Android's SQLite.
 * One table per entity class (its full name, dots as underscores), one column per non-static,
 * non-transient field of type String, int, long, boolean, float or double (boxed or not); other
 * fields are not stored. The key is the field marked {@link Id}, else the field named "id"; an
 * int or long key is auto-increment, 0 meaning "not saved yet". Values go in as parameters.
 */
public final class DbUtils {

    private final SQLiteDatabase db;
    private final Set<Class<?>> tables = new HashSet<Class<?>>();

    private DbUtils(SQLiteDatabase db) {
        this.db = db;
    }

    public static DbUtils create(Context context, String dbName) {
        return new DbUtils(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
    }

    public <T> T findFirst(Selector selector) throws DbException {
        List<T> found = query(selector, " LIMIT 1");
        return found.isEmpty() ? null : found.get(0);
    }

    public <T> List<T> findAll(Selector selector) throws DbException {
        return query(selector, "");
    }

    /** Inserts the entity; a new auto-increment key is set back on it. */
    public void save(Object entity) throws DbException {
        insert(entity, "INSERT");
    }

    public void saveAll(List<?> entities) throws DbException {
        db.beginTransaction();
        try {
            for (Object entity : entities) {
                save(entity);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Writes the entity over the row with its key: the given columns, or all when none given. */
    public void update(Object entity, String... columns) throws DbException {
        Field key = key(entity.getClass());
        List<Object> args = new ArrayList<Object>();
        StringBuilder sql = new StringBuilder("UPDATE " + table(entity.getClass()) + " SET ");
        for (Field field : fields(entity.getClass())) {
            if (!field.equals(key) && (columns.length == 0 || Arrays.asList(columns).contains(field.getName()))) {
                sql.append(args.isEmpty() ? "\"" : ", \"").append(field.getName()).append("\" = ?");
                args.add(get(field, entity));
            }
        }
        args.add(get(key, entity));
        execute(sql.append(" WHERE \"").append(key.getName()).append("\" = ?").toString(), args.toArray());
    }

    /** Saves an entity without a key; replaces the row of an entity with one. */
    public void saveOrUpdate(Object entity) throws DbException {
        insert(entity, isNew(entity) ? "INSERT" : "INSERT OR REPLACE");
    }

    public void deleteAll(Class<?> entityType) throws DbException {
        execute("DELETE FROM " + table(entityType), new Object[0]);
    }

    private <T> List<T> query(Selector selector, String limit) throws DbException {
        Class<?> type = selector.getEntityType();
        List<T> found = new ArrayList<T>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM " + table(type) + selector.getClauses() + limit, selector.getArgs());
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                Object entity = constructor.newInstance();
                for (Field field : fields(type)) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (!cursor.isNull(index)) {
                        field.set(entity, read(cursor, index, field.getType()));
                    }
                }
                @SuppressWarnings("unchecked")
                T item = (T) entity;
                found.add(item);
            }
            return found;
        } catch (RuntimeException e) {
            throw new DbException(e);
        } catch (ReflectiveOperationException e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void insert(Object entity, String verb) throws DbException {
        Field key = key(entity.getClass());
        boolean generated = isNew(entity) && key.getType() != String.class;
        List<Object> args = new ArrayList<Object>();
        StringBuilder columns = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        for (Field field : fields(entity.getClass())) {
            if (!(generated && field.equals(key))) {
                columns.append(args.isEmpty() ? "\"" : ", \"").append(field.getName()).append('"');
                marks.append(args.isEmpty() ? "?" : ", ?");
                args.add(get(field, entity));
            }
        }
        execute(verb + " INTO " + table(entity.getClass()) + " (" + columns + ") VALUES (" + marks + ")", args.toArray());
        if (generated) {
            long rowId = DatabaseUtils.longForQuery(db, "SELECT last_insert_rowid()", null);
            try {
                if (key.getType() == long.class || key.getType() == Long.class) {
                    key.set(entity, rowId);
                } else {
                    key.set(entity, (int) rowId);
                }
            } catch (IllegalAccessException e) {
                throw new DbException(e);
            }
        }
    }

    private void execute(String sql, Object[] args) throws DbException {
        try {
            db.execSQL(sql, args);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    /** The quoted table name; the table is created on first use. */
    private String table(Class<?> type) throws DbException {
        String name = "\"" + type.getName().replace('.', '_').replace('$', '_') + "\"";
        if (tables.add(type)) {
            Field key = key(type);
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + name + " (");
            for (Field field : fields(type)) {
                sql.append(sql.charAt(sql.length() - 1) == '(' ? "\"" : ", \"").append(field.getName()).append("\" ")
                        .append(sqlType(field.getType()));
                if (field.equals(key)) {
                    sql.append(field.getType() == String.class ? " PRIMARY KEY" : " PRIMARY KEY AUTOINCREMENT");
                }
            }
            execute(sql.append(')').toString(), new Object[0]);
        }
        return name;
    }

    private static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = type; c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()
                        && sqlType(field.getType()) != null) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static Field key(Class<?> type) throws DbException {
        Field named = null;
        for (Field field : fields(type)) {
            if (field.isAnnotationPresent(Id.class)) {
                return field;
            }
            if (field.getName().equals("id")) {
                named = field;
            }
        }
        if (named == null) {
            throw new DbException(type.getName() + " has no @Id field and no field named id");
        }
        return named;
    }

    private static boolean isNew(Object entity) throws DbException {
        Object value = get(key(entity.getClass()), entity);
        return value == null || value instanceof Number && ((Number) value).longValue() == 0;
    }

    private static Object get(Field field, Object entity) throws DbException {
        try {
            return field.get(entity);
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    /**
     * Only String, int, long, boolean, float and double, boxed or not, map to a column, and fields
     * of any other type (such as Date, short or byte[]) are dropped without error, whereas xUtils
     * stores those through its column converters.
     */
    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        return null;
    }

    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (type == String.class) {
            return cursor.getString(index);
        }
        if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        }
        if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        }
        if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(index) != 0;
        }
        if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        }
        return cursor.getDouble(index);
    }
}
