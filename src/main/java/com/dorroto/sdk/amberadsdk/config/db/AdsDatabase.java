/*
 * Opens the SDK's database as a process-wide singleton on the application context and creates the
 * impression table when the file is first made. The one Dao shares this helper and so its cached
 * database.
 */
package com.dorroto.sdk.amberadsdk.config.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorroto.sdk.amberadsdk.config.db.dao.AdImpressionInfoDao;

/**
 * The ad SDK's SQLite database; it holds the ad impression table.
 */
public class AdsDatabase extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "amber_ad_sdk.db";
    private static final int DATABASE_VERSION = 1;

    private static AdsDatabase sInstance;

    /**
     * Built with this helper before the constructor body runs; it only stores the reference, so no
     * database is opened yet.
     */
    private final AdImpressionInfoDao mAdImpressionInfoDao = new AdImpressionInfoDao(this);

    private AdsDatabase(Context context) {
        // The application context keeps the singleton from holding an Activity.
        super(context.getApplicationContext(), DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static synchronized AdsDatabase getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AdsDatabase(context);
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(AdImpressionInfoDao.CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public AdImpressionInfoDao getAdImpressionInfoDao() {
        return mAdImpressionInfoDao;
    }
}
