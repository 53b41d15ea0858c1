// Stands in for Play services' Task: its result goes to listeners later, posted on the main thread.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public abstract class Task<T> {

    /** Makes the result; runs on the main thread. */
    protected abstract T result(Activity activity);

    public void addOnSuccessListener(Activity activity, OnSuccessListener<T> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(result(activity)));
    }
}
