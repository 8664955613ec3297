/*
 * Application subclass that publishes its application Context in a static field once onCreate
 * runs; the field is null before then.
 */
package com.garrilia.products.sp;

import android.app.Application;
import android.content.Context;

public class DanubeApplication extends Application {

    public static Context applicationContext;

    @Override
    public void onCreate() {
        super.onCreate();
        applicationContext =  getApplicationContext();
    }

}
