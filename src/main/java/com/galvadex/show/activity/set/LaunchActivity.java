/*
 * Acts as the splash screen. init creates a single-thread executor and then, on Android M and
 * later, requests a set of runtime permissions and waits for the result callback. Older versions
 * continue at once. next waits 800 ms on the worker thread, opens MainActivity or LoginActivity
 * depending on login state, and finishes. onDestroy shuts the executor down, which interrupts a
 * wait that is still pending.
 */
package com.galvadex.show.activity.set;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import com.lib.core.util.ThreadFactoryBuilder;
import com.lib.core.util.ToastUtil;
import com.galvadex.show.R;
import com.galvadex.show.activity.MainActivity;
import com.galvadex.show.app.XActivity;
import com.galvadex.show.app.XAppData;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class LaunchActivity extends XActivity {
    private ExecutorService singleThreadPool;

    @Override
    public int create() {
        return R.layout.launch_activity;
    }

    @Override
    public void init() {
        super.init();
        // One thread with a queue bounded at 1024. AbortPolicy throws RejectedExecutionException
        // when the queue is full or once the executor is shut down.
        singleThreadPool = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(1024), new ThreadFactoryBuilder(), new ThreadPoolExecutor.AbortPolicy());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String mPermissionList[] = {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.CALL_PHONE,
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.SYSTEM_ALERT_WINDOW,
                    Manifest.permission.GET_ACCOUNTS
            };
            // Request code 123 is not checked in the result callback; any result leads to next.
            ActivityCompat.requestPermissions(this, mPermissionList, 123);
        } else {
            next();
        }
    }

    private void next() {
        singleThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The delay and the navigation both run on the pool thread, not the main
                    // thread.
                    Thread.sleep(800);
                    if (XAppData.getInstance().isLogin()) {
                        goNext(MainActivity.class, null);
                    } else {
                        goNext(LoginActivity.class, null);
                    }
                    // If shutdownNow interrupts the sleep, the catch runs instead, so neither
                    // navigation nor finish happens.
                    finish();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // grantResults is empty when the permission request was interrupted
        if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            // Only the first entry is checked, and it matches WRITE_EXTERNAL_STORAGE, the first
            // requested permission; denials of the others show no toast.
            ToastUtil.show("获取权限失败，请手动开启");
        }
        // Startup continues whether or not the permissions were granted.
        next();
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy that comes before init has created the pool.
        if (singleThreadPool != null && !singleThreadPool.isShutdown()) {
            singleThreadPool.shutdownNow();
        }
        super.onDestroy();
    }
}
