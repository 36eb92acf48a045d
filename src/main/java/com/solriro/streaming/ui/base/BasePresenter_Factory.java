/*
 * Builds BasePresenter instances for Dagger. get constructs one through the no-argument
 * constructor and then writes its two fields through BasePresenter_MembersInjector's static
 * methods. Callers therefore receive a presenter whose fields are already filled.
 */
package com.solriro.streaming.ui.base;

import com.solriro.streaming.util.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class BasePresenter_Factory implements Factory<BasePresenter> {
  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public BasePresenter_Factory(
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public BasePresenter get() {
    // Each call to get makes a new presenter and queries each provider once.
    BasePresenter instance = newBasePresenter();
    BasePresenter_MembersInjector.injectSchedulerProvider(instance, schedulerProvider.get());
    BasePresenter_MembersInjector.injectCompositeDisposable(instance, compositeDisposableProvider.get());
    return instance;
  }

  public static Factory<BasePresenter> create(
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new BasePresenter_Factory(schedulerProvider, compositeDisposableProvider);
  }

  /**
   * It can reach the protected constructor because this factory is in the same package as
   * BasePresenter.
   */
  public static BasePresenter newBasePresenter() {
    return new BasePresenter();
  }
}
