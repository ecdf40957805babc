/*
 * Runs on the main looper whatever thread creates it. The weak reference lets the owner be
 * collected while messages are still queued.
 */
package com.ixrelor.base.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-thread handler that holds its owner weakly and drops messages once the owner is gone or,
 * for an activity, finishing.
 */
public class WeakHandler<T> extends Handler {

    private final WeakReference<T> owner;

    public WeakHandler(T owner) {
        super(Looper.getMainLooper());
        this.owner = new WeakReference<>(owner);
    }

    @Override
    public void dispatchMessage(Message msg) {
        T o = owner.get();
        // A dropped message is not handled at all, so neither handleMessage nor a posted Runnable
        // runs.
        if (o == null || (o instanceof Activity && ((Activity) o).isFinishing())) return;
        super.dispatchMessage(msg);
    }
}
