/*
 * Fills schedulerProvider and compositeDisposable on a BasePresenter that already exists.
 * injectMembers pulls one value from each provider and writes it into the matching field. The two
 * static methods write single fields and are also called directly by BasePresenter_Factory.get
 * right after it constructs a presenter, so both paths set the fields in the same way.
 */
package com.solriro.streaming.ui.base;

import com.solriro.streaming.util.rx.SchedulerProvider;

import dagger.MembersInjector;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class BasePresenter_MembersInjector implements MembersInjector<BasePresenter> {
  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  /**
   * Keeps the providers without calling them. Values are fetched fresh on every injectMembers
   * call.
   */
  public BasePresenter_MembersInjector(
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  public static MembersInjector<BasePresenter> create(
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new BasePresenter_MembersInjector(schedulerProvider, compositeDisposableProvider);
  }

  @Override
  public void injectMembers(BasePresenter instance) {
    injectSchedulerProvider(instance, schedulerProvider.get());
    injectCompositeDisposable(instance, compositeDisposableProvider.get());
  }

  /**
   * Direct field assignment, allowed because the protected field is visible within the same
   * package.
   */
  public static void injectSchedulerProvider(
      BasePresenter instance, SchedulerProvider schedulerProvider) {
    instance.schedulerProvider = schedulerProvider;
  }

  public static void injectCompositeDisposable(
      BasePresenter instance, CompositeDisposable compositeDisposable) {
    instance.compositeDisposable = compositeDisposable;
  }
}
