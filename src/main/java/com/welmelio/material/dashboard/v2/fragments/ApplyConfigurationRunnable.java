/*
 * Captures a FragmentApply and a Configuration so that updateSpanCount can be invoked later as a
 * Runnable; create is the only way to build one, and run makes the single deferred call.
 */
package com.welmelio.material.dashboard.v2.fragments;

import android.content.res.Configuration;

final class ApplyConfigurationRunnable implements Runnable {
    private final FragmentApply apply;
    private final Configuration configuration;

    private ApplyConfigurationRunnable(FragmentApply apply, Configuration configuration) {
        this.apply = apply;
        this.configuration = configuration;
    }

    public static Runnable create(FragmentApply apply, Configuration configuration) {
        return new ApplyConfigurationRunnable(apply, configuration);
    }

    @Override
    public void run() {
        apply.updateSpanCount(configuration);
    }
}
