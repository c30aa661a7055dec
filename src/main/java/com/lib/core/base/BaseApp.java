/*
 * Application class that keeps a static application context, installs MultiDex before onCreate
 * runs, and starts the X5 web kernel setup with a callback that only logs the outcome.
 */
package com.lib.core.base;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.lib.core.util.LogUtil;
import com.tencent.smtt.sdk.QbSdk;

public class BaseApp extends MultiDexApplication {

    /**
     * Set to this application in init, so code without a context of its own can reach one after
     * startup.
     */
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        init();
    }

    public void init(){
        context = this;

        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean b) {
                LogUtil.d("onViewInitFinished");
                LogUtil.d(" onViewInitFinished is " + b);
            }

            @Override
            public void onCoreInitFinished() {
                LogUtil.d("onCoreInitFinished");
            }
        };

        // x5内核初始化接口
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so secondary dex files are installed before init
        // touches any library classes.
        MultiDex.install(this);
    }
}
