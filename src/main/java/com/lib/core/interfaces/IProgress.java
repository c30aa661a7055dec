package com.lib.core.interfaces;

/**
 * Shows and hides the progress dialog of a screen.
 */
public interface IProgress {

    void show();

    void dismiss();
}
