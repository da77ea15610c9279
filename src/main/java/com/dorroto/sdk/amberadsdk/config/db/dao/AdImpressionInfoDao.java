/*
 * Maps AdImpressionInfo beans to rows of the impression table. insert adds one row and writes the
 * generated id back into the bean, getAdImpressionInfoList reads every row ordered by id, and
 * update writes a set of beans back by id inside one transaction. Only an id from insert or the
 * list links a bean to its row, so update needs beans from those calls.
 */
package com.dorroto.sdk.amberadsdk.config.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorroto.sdk.amberadsdk.config.db.bean.AdImpressionInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Reads and writes the ad impression table.
 */
public class AdImpressionInfoDao {

    private static final String TABLE = "ad_impression_info";
    public static final String CREATE_TABLE = "CREATE TABLE " + TABLE
            + " (id INTEGER PRIMARY KEY AUTOINCREMENT, unit_id TEXT, value REAL, timestamp INTEGER)";

    private final SQLiteOpenHelper mHelper;

    public AdImpressionInfoDao(SQLiteOpenHelper helper) {
        mHelper = helper;
    }

    /** All rows in the order they were added. */
    public List<AdImpressionInfo> getAdImpressionInfoList() {
        List<AdImpressionInfo> list = new ArrayList<>();
        try (Cursor cursor = mHelper.getReadableDatabase().query(TABLE,
                new String[]{"id", "unit_id", "value", "timestamp"}, null, null, null, null, "id")) {
            while (cursor.moveToNext()) {
                AdImpressionInfo info = new AdImpressionInfo();
                info.setId(cursor.getLong(0));
                info.setUnitId(cursor.getString(1));
                info.setValue(cursor.getDouble(2));
                info.setTimestamp(cursor.getLong(3));
                list.add(info);
            }
        }
        return list;
    }

    /** Adds the row and gives the bean its new id. */
    public long insert(AdImpressionInfo info) {
        // SQLiteDatabase.insert returns -1 on failure, and that -1 becomes the bean's id, so a
        // later update of the bean matches no row.
        long id = mHelper.getWritableDatabase().insert(TABLE, null, toValues(info));
        info.setId(id);
        return id;
    }

    /** Writes the beans back by id; returns the number of rows updated. */
    public int update(Set<AdImpressionInfo> infos) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        int count = 0;
        db.beginTransaction();
        try {
            for (AdImpressionInfo info : infos) {
                // Each update adds the rows it changed, 0 for an unknown id; e.g. three beans, one
                // never inserted, give a count of 2.
                count += db.update(TABLE, toValues(info), "id = ?",
                        new String[]{String.valueOf(info.getId())});
            }
            db.setTransactionSuccessful();
        } finally {
            // setTransactionSuccessful is reached only when every update ran without throwing;
            // otherwise endTransaction rolls all of them back.
            db.endTransaction();
        }
        return count;
    }

    private static ContentValues toValues(AdImpressionInfo info) {
        ContentValues values = new ContentValues();
        values.put("unit_id", info.getUnitId());
        values.put("value", info.getValue());
        values.put("timestamp", info.getTimestamp());
        return values;
    }
}
