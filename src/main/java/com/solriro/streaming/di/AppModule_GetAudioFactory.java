/*
 * Supplies AppRTCAudioManager by passing the Context from its provider to AppModule.getAudio on
 * each get() call, so every request runs the module method again. A null result is rejected with a
 * NullPointerException carrying the message below, because the provider method is not marked
 * nullable.
 */
package com.solriro.streaming.di;

import android.content.Context;

import com.solriro.streaming.util.AppRTCAudioManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_GetAudioFactory implements Factory<AppRTCAudioManager> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_GetAudioFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppRTCAudioManager get() {
    return Preconditions.checkNotNull(
        module.getAudio(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AppRTCAudioManager> create(
      AppModule module, Provider<Context> contextProvider) {
    return new AppModule_GetAudioFactory(module, contextProvider);
  }

  /**
   * Proxies {@link AppModule#getAudio(Context)}.
   */
  public static AppRTCAudioManager proxyGetAudio(AppModule instance, Context context) {
    // Skips the null check that get() applies.
    return instance.getAudio(context);
  }
}
