package com.fenvirel.roomdatabase;

import android.content.Context;

import dao.PelakDao;

import x0.t_2;
import x0.v_2;

public abstract class AppDatabase extends v_2 {
    public abstract PelakDao getDao();

    //متغیر سینگلتوی
    public static AppDatabase instance;

    /**
     * Synchronized so that concurrent first calls build only one instance. The application context
     * keeps the singleton from holding an activity.
     */
    public static synchronized AppDatabase getInstance(Context context) {
        if (instance == null) {
            v_2.a_2 builder = t_2.a(context.getApplicationContext(), AppDatabase.class, "appDB");
            // bundled database
            builder.n = "plkDB";
            builder.a(migration1To2);
            instance = (AppDatabase) builder.b();
        }
        return instance;
    }


    public static final y0.b_2 migration1To2 = new y0.b_2(1, 2) {
        @Override
        public void a(a1.c_2 database) {
            // nothing to change between versions 1 and 2
        }
    };

}
