/*
 * Declares the Room database and hands out one shared instance, built lazily from the bundled
 * "plkDB" asset and stored as "appDB", with an empty 1-to-2 migration.
 */
package com.fenvirel.roomdatabase;

import android.content.Context;

import dao.PelakDao;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public abstract class AppDatabase extends RoomDatabase {
    public abstract PelakDao getDao();

    //متغیر سینگلتوی
    public static AppDatabase instance;

    /**
     * synchronized stops two threads from building two instances, and the application context
     * keeps the singleton from holding an activity.
     */
    public static synchronized AppDatabase getInstance(Context context) {
        if (instance == null) {
            RoomDatabase.Builder<AppDatabase> builder = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "appDB");
            // bundled database
            builder.createFromAsset("plkDB");
            builder.addMigrations(migration1To2);
            instance = builder.build();
        }
        return instance;
    }


    /**
     * The empty body lets Room open a version 1 file as version 2 without altering any table.
     */
    public static final androidx.room.migration.Migration migration1To2 = new androidx.room.migration.Migration(1, 2) {
        @Override
        public void migrate(androidx.sqlite.db.SupportSQLiteDatabase database) {
            // nothing to change between versions 1 and 2
        }
    };

}
