/*
 * Supplies SchedulerProvider by calling AppModule.getSchedulerProvider on every get(). The module
 * method needs no arguments, and a null return raises NullPointerException because it is not
 * marked nullable.
 */
package com.solriro.streaming.di;

import com.solriro.streaming.util.rx.SchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_GetSchedulerProviderFactory implements Factory<SchedulerProvider> {
  private final AppModule module;

  public AppModule_GetSchedulerProviderFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public SchedulerProvider get() {
    return Preconditions.checkNotNull(
        module.getSchedulerProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SchedulerProvider> create(AppModule module) {
    return new AppModule_GetSchedulerProviderFactory(module);
  }

  /**
   * Proxies {@link AppModule#getSchedulerProvider()}.
   */
  public static SchedulerProvider proxyGetSchedulerProvider(AppModule instance) {
    // Calls the module method directly, without get()'s null check.
    return instance.getSchedulerProvider();
  }
}
