/*
 * A content provider over its own SQLite file. Each operation takes the table name from the URI
 * and passes selection and values to SQLiteDatabase unchanged. The helper opens the file lazily on
 * first use and creates the schema then.
 */
package com.bradavia.android.weixin.cache.db.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * @see 文章数据: serves the read-record table of ArticleContract from its own database; the last
 * path segment of a uri names the table
 */
public class ArticleProvider extends ContentProvider
{
	private SQLiteOpenHelper helper;

	@Override
	public boolean onCreate()
	{
		// Only builds the helper; the file is opened or created on the first getReadableDatabase
		// or getWritableDatabase call.
		helper = new DatabaseHelper(getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
	{
		// No group-by or having; the rows are whatever the caller's selection picks.
		return helper.getReadableDatabase().query(uri.getLastPathSegment(), projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public String getType(Uri uri)
	{
		// For the read-record table this gives vnd.android.cursor.dir/vnd.<authority>.read_record.
		return "vnd.android.cursor.dir/vnd." + ArticleContract.AUTHORITY + "." + uri.getLastPathSegment();
	}

	/**
	 * A row with a key already present replaces it.
	 */
	@Override
	public Uri insert(Uri uri, ContentValues values)
	{
		// With CONFLICT_REPLACE, a row with the same article_id is deleted and the new one is
		// written. When the insert fails, SQLite returns -1, which is then appended to the URI.
		long id = helper.getWritableDatabase().insertWithOnConflict(uri.getLastPathSegment(), null, values,
				SQLiteDatabase.CONFLICT_REPLACE);
		return ContentUris.withAppendedId(uri, id);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs)
	{
		return helper.getWritableDatabase().delete(uri.getLastPathSegment(), selection, selectionArgs);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
	{
		return helper.getWritableDatabase().update(uri.getLastPathSegment(), values, selection, selectionArgs);
	}

	private static class DatabaseHelper extends SQLiteOpenHelper
	{
		DatabaseHelper(Context context)
		{
			// Version 1; the schema is created when the file is first opened.
			super(context, "article.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db)
		{
			// An INTEGER PRIMARY KEY column is the rowid in SQLite, so the id that insert returns
			// is the article ID itself.
			db.execSQL("CREATE TABLE " + ArticleContract.ReadRecordTable.TABLE_NAME + " ("
					+ ArticleContract.ReadRecordTable.ARTICLE_ID + " INTEGER PRIMARY KEY, "
					+ ArticleContract.ReadRecordTable.READ_TIME + " INTEGER)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
		{
		}
	}
}
