/*
 * Builds AppPreferencesHelper for Dagger in two steps. get() first calls the Context constructor
 * and then sets the Gson field through the members injector, so the instance is complete only
 * after both steps. Each get() call creates a new instance and asks both providers again.
 */
package com.solriro.streaming.data.preferences;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppPreferencesHelper_Factory implements Factory<AppPreferencesHelper> {
  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  public AppPreferencesHelper_Factory(Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public AppPreferencesHelper get() {
    AppPreferencesHelper instance = new AppPreferencesHelper(contextProvider.get());
    AppPreferencesHelper_MembersInjector.injectGson(instance, gsonProvider.get());
    return instance;
  }

  public static Factory<AppPreferencesHelper> create(Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
    return new AppPreferencesHelper_Factory(contextProvider, gsonProvider);
  }

  /**
   * Proxies {@link AppPreferencesHelper#AppPreferencesHelper(Context)}.
   */
  public static AppPreferencesHelper newAppPreferencesHelper(Context context) {
    // Only the constructor runs here; the returned instance has no Gson until injectGson is
    // applied to it.
    return new AppPreferencesHelper(context);
  }
}
