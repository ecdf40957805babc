/*
 * A Robolectric shadow makes LocalActivityManager.startActivity build the named activity with
 * Robolectric's controller. It runs the activity through its lifecycle and returns its window for
 * the caller to embed. The id is ignored.
 */
package com.ixrelor.base;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.Window;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part of an embedded activity under Robolectric, which cannot launch one: this starts
 * it with Robolectric's own controller, without showing its window, which the caller puts into its
 * popup (the finance calendar's month picker).
 */
@Implements(LocalActivityManager.class)
public class ShadowLocalActivityManager {

    @Implementation
    protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
        // The class comes from the intent's component; asSubclass throws ClassCastException when
        // it is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // The lifecycle runs create, start, postCreate and resume in order before the window is
        // taken, so the embedded activity's views exist.
        return Robolectric.buildActivity(type, intent).create().start().postCreate(null).resume().get().getWindow();
    }
}
