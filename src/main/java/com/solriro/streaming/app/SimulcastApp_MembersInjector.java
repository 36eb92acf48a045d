/*
 * Dagger member injector that fills the application's DispatchingAndroidInjector<Activity> field.
 * injectMembers takes a value from the stored provider on each call and passes it to the static
 * injectDispatchingAndroidInjector, which writes the field directly, so that field must stay
 * visible to this package.
 */
package com.solriro.streaming.app;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class SimulcastApp_MembersInjector implements MembersInjector<SimulcastApp> {
    private final Provider<DispatchingAndroidInjector<Activity>> dispatchingAndroidInjectorProvider;

    public SimulcastApp_MembersInjector(Provider<DispatchingAndroidInjector<Activity>> provider) {
        this.dispatchingAndroidInjectorProvider = provider;
    }

    public static MembersInjector<SimulcastApp> create(Provider<DispatchingAndroidInjector<Activity>> provider) {
        return new SimulcastApp_MembersInjector(provider);
    }

    @Override // dagger.MembersInjector
    public void injectMembers(SimulcastApp simulcastApp) {
        injectDispatchingAndroidInjector(simulcastApp, this.dispatchingAndroidInjectorProvider.get());
    }

    /**
     * The value is assigned without a null check, so a null injector is stored as given.
     */
    public static void injectDispatchingAndroidInjector(SimulcastApp simulcastApp, DispatchingAndroidInjector<Activity> dispatchingAndroidInjector) {
        simulcastApp.dispatchingAndroidInjector = dispatchingAndroidInjector;
    }
}
