/*
 * Stores alarms in one SQLite table named alarm, through a single helper instance that
 * SQLiteAssetHelper opens from the named database file. Every public method is synchronized on
 * that instance and follows the same pattern: it opens the database, wraps the statement in a
 * transaction, marks it successful only if no exception is thrown, then ends the transaction and
 * closes the helper. Rows travel as AlarmInfo objects whose public String fields share the column
 * names, so reads fill them by reflection. Errors are caught inside each method, so callers get no
 * exception; a failed write rolls back, and a failed read returns a default value.
 */
package com.wf.savanaalarm.Db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;

/***
 *  지연 초기화방법/ getInstance에 Synchronized 추가
 */
public class AlarmDbo extends SQLiteAssetHelper {
    public static final String DATABASE_NAME = "alarm_uprade_2_3.sqlite";
    public static final int DATABASE_VERSION = 3;

    /**
     * Shared helper, created on the first getInstance call and reused after that.
     */
    private static AlarmDbo sInstance = null;

    private AlarmDbo(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Synchronized so two threads cannot both see null and build two helpers; the context from the
     * first call is the one kept.
     */
    public static synchronized AlarmDbo getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AlarmDbo(context);
        }
        return sInstance;
    }

    /**
     * Binds every value as a string and leaves "index" out of the column list, so the database
     * supplies its value; on failure the insert is rolled back silently.
     */
    public synchronized void insertAlarm(AlarmInfo info) {
        SQLiteDatabase db = getWritableDatabase();

        db.beginTransaction();
        String sql = "INSERT INTO alarm (time, state, day, song, request) "
                + "values (?, ?, ?, ?, ?);";
        SQLiteStatement insertStmt = db.compileStatement(sql);
        try {
            insertStmt.bindString(1, info.time);
            insertStmt.bindString(2, info.state);
            insertStmt.bindString(3, info.day);
            insertStmt.bindString(4, info.song);
            insertStmt.bindString(5, info.request);
            insertStmt.execute();
            db.setTransactionSuccessful();
        } catch (Exception e) {

        } finally {
            db.endTransaction();
            // Closing after every call means the next method reopens the database through
            // getWritableDatabase or getReadableDatabase.
            close();
        }
    }

    /**
     * Returns the largest "index" in the table, or -1 if the query throws before a value is read.
     */
    public synchronized int getLastIndex() {
        int lastIndex = -1;
        Cursor cursor;
        SQLiteDatabase db = getReadableDatabase();
        db.beginTransaction();
        try {
            // "index" is quoted because INDEX is an SQL keyword.
            cursor = db.rawQuery("select MAX(\"index\") from alarm", null);
            if (cursor != null) {
                cursor.moveToFirst();
                lastIndex = cursor.getInt(0);
            }
            cursor.close();
            db.setTransactionSuccessful();
        } catch (Exception e) {

        } finally {
            db.endTransaction();
            close();
        }
        return lastIndex;
    }

    /**
     * Matches the row by info.index, so index must hold an existing row's key; every other column
     * is overwritten with the info values.
     */
    public synchronized void updateAlarm(AlarmInfo info) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            String sql = "update alarm set time = ?, state = ?," +
                    " day = ?, song = ? ,request =? where \"index\" = ?";
            SQLiteStatement updateStmt = db.compileStatement(sql);
            updateStmt.bindString(1, info.time);
            updateStmt.bindString(2, info.state);
            updateStmt.bindString(3, info.day);
            updateStmt.bindString(4, info.song);
            updateStmt.bindString(5, info.request);
            updateStmt.bindString(6, info.index);
            updateStmt.execute();

            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.d("devuser", "catch " + e.getMessage());

        } finally {
            db.endTransaction();
            close();
        }
    }

    /**
     * Only info.index is read; the other fields are ignored.
     */
    public synchronized void deleteAlarm(AlarmInfo info) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            String sql = "delete from alarm where \"index\" = ? ";
            SQLiteStatement deleteStmt = db.compileStatement(sql);
            deleteStmt.bindString(1, info.index);
            deleteStmt.execute();
            db.setTransactionSuccessful();
        } catch (Exception e) {
        } finally {
            db.endTransaction();
            close();
        }
    }

    public synchronized void deleteAllAlarm() {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            String sql = "delete from alarm";
            SQLiteStatement deleteStmt = db.compileStatement(sql);
            deleteStmt.execute();
            db.setTransactionSuccessful();
        } catch (Exception e) {
        } finally {
            db.endTransaction();
            close();
        }
    }

    /**
     * Returns every row, with the highest "index" first; if the query fails, the rows read so far
     * are still returned.
     */
    public synchronized ArrayList<AlarmInfo> getList() {
        SQLiteDatabase db = getReadableDatabase();
        ArrayList<AlarmInfo> list = new ArrayList<>();
        db.beginTransaction();
        try {
            Cursor cursor = db.rawQuery("select * from alarm order by \"index\" desc", null);
            Field field;
            Class<?> aClass = AlarmInfo.class;
            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    AlarmInfo info = new AlarmInfo();
                    // 컬럼 이름과 같은 이름의 필드에 값을 채운다
                    for (int i = 0; i < cursor.getColumnCount(); i++) {
                        String columnName = cursor.getColumnName(i);
                        String columnValue = cursor.getString(i);
                        try {
                            field = aClass.getField(columnName);
                            field.set(info, columnValue);
                        } catch (NoSuchFieldException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    }
                    list.add(info);
                    cursor.moveToNext();
                }
                cursor.close();
                db.setTransactionSuccessful();
            }
        } catch (Exception e) {
        } finally {
            db.endTransaction();
            close();
        }
        return list;
    }

    /**
     * Matches request as a substring, so requestCode "12" matches a request of "3,12,7", and only
     * the first matching row is read.
     */
    public synchronized AlarmInfo getInfo(String requestCode) {
        SQLiteDatabase db = getReadableDatabase();
        AlarmInfo info = new AlarmInfo();
        Cursor cursor = null;
        db.beginTransaction();
        try {
            cursor = db.rawQuery("select * from alarm where request like ? ",
                    new String[]{"%" + requestCode + "%"});
            Field field;
            Class<?> aClass = AlarmInfo.class;
            if (cursor != null) {
                // With no match, moveToFirst fails and getString throws; the catch then returns
                // the new AlarmInfo with all fields null.
                cursor.moveToFirst();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    String columnName = cursor.getColumnName(i);
                    String columnValue = cursor.getString(i);
                    try {
                        field = aClass.getField(columnName);
                        field.set(info, columnValue);
                    } catch (NoSuchFieldException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
                db.setTransactionSuccessful();
            }
        } catch (Exception e) {

        } finally {
            if (cursor != null)
                cursor.close();
            db.endTransaction();
            close();
        }
        return info;
    }

    /**
     * Field names must equal the table's column names, because getList and getInfo map columns to
     * fields by name.
     */
    public static class AlarmInfo {
        public String index;
        public String time;
        public String state;
        public String day;
        public String song;
        public String request;
    }

}
