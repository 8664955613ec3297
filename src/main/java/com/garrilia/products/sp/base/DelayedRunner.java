package com.garrilia.products.sp.base;

import android.os.Handler;

/**
 * Handle delayed runnables safely, checking if the view is
 * active on each run
 */

public class DelayedRunner {

    /**
     * Callback to be called when time is out and view is active
     */
    public interface TimeoutCallback {

        void onTimeout();

    }

    /**
     * Reference to handler
     */
    private Handler handler;

    /**
     * Reference to callback
     */
    private TimeoutCallback listener;

    /**
     * Instance of view
     */
    private BaseView view;

    /**
     * Handle all delayed runs and safely updates views
     *
     * @param view     this is the view instance to check if still running or not
     * @param listener callback for timeout
     */
    public DelayedRunner(BaseView view, TimeoutCallback listener) {
        this.view = view;
        this.listener = listener;
        // The no-argument Handler binds to the looper of the constructing thread. It must be built
        // on a thread with a looper, and the timeout callback runs on that thread.
        this.handler = new Handler();
    }

    /**
     * Start a delay by a given time (in milliseconds)
     *
     * @param timeInMillis the delay
     */
    public void runDelayed(long timeInMillis) {
        // Activity is checked twice: nothing is posted for an inactive view, and a callback whose
        // view went inactive during the delay is skipped.
        if (view != null && view.isActive()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Execute callback only on views that are active
                    if (view != null && view.isActive()) {
                        listener.onTimeout();
                    }
                }
            }, timeInMillis);
        }
    }

    /**
     * Remove pending callbacks and messages whose token is the given object
     *
     * @param object the token
     */
    public void cancelCallbacks(Object object) {
        // runDelayed posts without a token, so only cancelCallbacks(null) removes those pending
        // runs. Any other object leaves them queued.
        handler.removeCallbacksAndMessages(object);
    }
}
