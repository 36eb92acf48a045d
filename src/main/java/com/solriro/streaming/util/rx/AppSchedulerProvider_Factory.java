/*
 * Dagger factory: create() returns one shared stateless instance, whose get() builds a new
 * AppSchedulerProvider on every call.
 */
package com.solriro.streaming.util.rx;

import dagger.internal.Factory;

public final class AppSchedulerProvider_Factory implements Factory<AppSchedulerProvider> {
  private static final AppSchedulerProvider_Factory INSTANCE = new AppSchedulerProvider_Factory();

  @Override
  public AppSchedulerProvider get() {
    return new AppSchedulerProvider();
  }

  public static Factory<AppSchedulerProvider> create() {
    return INSTANCE;
  }
}
