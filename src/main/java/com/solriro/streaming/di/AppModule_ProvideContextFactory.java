/*
 * Supplies the Context binding: each get() asks the application provider afresh and passes what it
 * yields to AppModule.provideContext, which returns that same object. The factory holds the module
 * and provider from construction and stores no Context of its own.
 */
package com.solriro.streaming.di;

import android.content.Context;

import com.solriro.streaming.app.SimulcastApp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Calls AppModule.provideContext with the bound application on every get() and rejects null.
 */
public final class AppModule_ProvideContextFactory implements Factory<Context> {
  private final AppModule module;

  private final Provider<SimulcastApp> applicationProvider;

  public AppModule_ProvideContextFactory(
      AppModule module, Provider<SimulcastApp> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Context get() {
    // provideContext returns its argument unchanged, so this check fails only when the provider
    // yields null.
    return Preconditions.checkNotNull(
        module.provideContext(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static route to the constructor, returning the factory typed as a plain Factory<Context>.
   */
  public static Factory<Context> create(
      AppModule module, Provider<SimulcastApp> applicationProvider) {
    return new AppModule_ProvideContextFactory(module, applicationProvider);
  }
}
