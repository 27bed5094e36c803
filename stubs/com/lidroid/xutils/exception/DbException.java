package com.lidroid.xutils.exception;

/**
 * Stand-in for the database library's checked exception: any failure of a {@code DbUtils} call.
 */
public class DbException extends Exception {

    public DbException(String message) {
        super(message);
    }

    public DbException(Throwable cause) {
        super(cause);
    }
}
