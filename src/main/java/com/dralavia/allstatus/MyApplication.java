/*
 * Installs MultiDex in attachBaseContext, before onCreate runs, so classes in secondary dex files
 * can load; onCreate adds nothing.
 */
package com.dralavia.allstatus;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

public class MyApplication extends Application{
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);

    }
    @Override
    public void onCreate() {
        super.onCreate();

    }
}
