/*
 * Sets AppPreferencesHelper's injected Gson field. It does so either on an existing instance
 * through injectMembers or directly through the static injectGson, which the factory calls after
 * construction.
 */
package com.solriro.streaming.data.preferences;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppPreferencesHelper_MembersInjector implements MembersInjector<AppPreferencesHelper> {
  private final Provider<Gson> gsonProvider;

  public AppPreferencesHelper_MembersInjector(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<AppPreferencesHelper> create(Provider<Gson> gsonProvider) {
    return new AppPreferencesHelper_MembersInjector(gsonProvider);
  }

  @Override
  public void injectMembers(AppPreferencesHelper instance) {
    injectGson(instance, gsonProvider.get());
  }

  public static void injectGson(AppPreferencesHelper instance, Gson gson) {
    // A direct field write, possible because the field is protected and this class shares its
    // package.
    instance.gson = gson;
  }
}
