package com.solriro.streaming.app;

import android.app.Activity;
import android.app.Application;

import com.solriro.streaming.di.DaggerAppComponent;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasActivityInjector;

import javax.inject.Inject;

/**
 * The application named in the manifest. It builds the component once and hands out the activity
 * injector that AndroidInjection.inject asks for.
 */
public class SimulcastApp extends Application implements HasActivityInjector {

    /**
     * Set by SimulcastApp_MembersInjector, so it must stay visible to this package.
     */
    @Inject
    DispatchingAndroidInjector<Activity> dispatchingAndroidInjector;

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before any activity is created, so every activity finds the injector in place.
        DaggerAppComponent.builder()
                .application(this)
                .build()
                .inject(this);
    }

    @Override
    public AndroidInjector<Activity> activityInjector() {
        return dispatchingAndroidInjector;
    }
}
