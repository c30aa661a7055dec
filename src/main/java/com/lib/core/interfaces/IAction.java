package com.lib.core.interfaces;

import android.content.Intent;
import android.view.View;

/**
 * Navigation, activity results and the soft keyboard.
 */
public interface IAction {

    /**
     * Starts clazz; intent may be null.
     */
    void goNext(Class<?> clazz, Intent intent);

    void goNextForResult(Class<?> clazz, Intent intent, int requestCode);

    void onResultOk(int requestCode, Intent data);

    void onResultCanceled(int requestCode, Intent data);

    void onResultFirstUser(int requestCode, Intent data);

    void hideSoftInput();

    void showSoftInput(View view);
}
