package com.daldarel.adhub.util;

import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class Util {

    /** Set where the hub is built. */
    public static Picasso picasso;

    public static final Executor THREAD_POOL_EXECUTOR = Executors.newCachedThreadPool();

    /**
     * Makes view the only child of container.
     */
    public static void addAdViewToContainer(View view, ViewGroup container) {
        container.removeAllViews();
        container.addView(view);
    }
}
