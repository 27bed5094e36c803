package com.lidroid.xutils.db.sqlite;

/**
 * Stand-in for the database library's query builder: the entity class, one where condition
 * (its value bound as a parameter) and one order.
 */
public final class Selector {

    private final Class<?> entityType;
    private String where = "";
    private String[] args = new String[0];
    private String orderBy = "";

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    public Selector where(String column, String op, Object value) {
        where = " WHERE \"" + column + "\" " + op + " ?";
        args = new String[] { String.valueOf(value) };
        return this;
    }

    public Selector orderBy(String column, boolean desc) {
        orderBy = " ORDER BY \"" + column + "\"" + (desc ? " DESC" : "");
        return this;
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    /** The SQL after "SELECT * FROM table", with {@link #getArgs()} for its parameters. */
    public String getClauses() {
        return where + orderBy;
    }

    public String[] getArgs() {
        return args;
    }
}
