package com.dralavia.allstatus;

import android.app.Application;
import android.content.Context;

public class MyApplication extends Application{
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        android.support.e.a_2.a(this);

    }
    @Override
    public void onCreate() {
        super.onCreate();

    }
}
