// Stand-in for the ActivityInjector the decompiled screens import (no library has it): it binds the activity's views with ButterKnife.
package com.activity.inject;
import android.app.Activity;

import butterknife.ButterKnife;

/** One class for the injector calls of several screens: inject() and apply() each bind the activity. */
public class ActivityInjector {
    private final Activity activity;

    public ActivityInjector(Activity activity) {
        this.activity = activity;
    }

    public void inject() {
        ButterKnife.bind(activity);
    }

    public void apply() {
        ButterKnife.bind(activity);
    }
}
