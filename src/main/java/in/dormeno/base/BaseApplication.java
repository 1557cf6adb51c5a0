/*
 * Base application whose onCreate runs two hooks, onInitialize then onPostCreate, each with a null
 * bundle, for subclasses to override; getContext returns the application context.
 */
package in.dormeno.base;

import android.content.Context;
import android.os.Bundle;
import android.support.multidex.MultiDexApplication;

public abstract class BaseApplication extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();

        onInitialize(null);
        onPostCreate(null);
    }

    protected void onInitialize(Bundle savedInstanceState) {

    }

    protected void onPostCreate(Bundle savedInstanceState) {


    }

    protected Context getContext() {
        return getApplicationContext();
    }
}
