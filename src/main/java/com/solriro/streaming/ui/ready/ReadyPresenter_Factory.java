/*
 * Builds ReadyPresenter instances for Dagger. It holds one Provider per dependency. get() creates
 * the presenter with its empty constructor, then sets the base-class fields and the presenter's
 * own injected fields. These assignments go through the static methods of
 * BasePresenter_MembersInjector and ReadyPresenter_MembersInjector, so the factory and the
 * injector set the same fields in the same order.
 */
package com.solriro.streaming.ui.ready;

import com.solriro.streaming.data.network.ApiHeader;
import com.solriro.streaming.data.network.NetworkClient;
import com.solriro.streaming.data.preferences.AppPreferencesHelper;
import com.solriro.streaming.ui.base.BasePresenter_MembersInjector;
import com.solriro.streaming.util.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class ReadyPresenter_Factory implements Factory<ReadyPresenter> {
  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  private final Provider<IReadyView> mvpViewProvider;

  private final Provider<NetworkClient> networkClientProvider;

  private final Provider<ApiHeader> apiHeaderProvider;

  private final Provider<AppPreferencesHelper> preferencesHelperProvider;

  /**
   * The providers are only stored here. Nothing is resolved until get() runs.
   */
  public ReadyPresenter_Factory(
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<IReadyView> mvpViewProvider,
      Provider<NetworkClient> networkClientProvider,
      Provider<ApiHeader> apiHeaderProvider,
      Provider<AppPreferencesHelper> preferencesHelperProvider) {
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
    this.mvpViewProvider = mvpViewProvider;
    this.networkClientProvider = networkClientProvider;
    this.apiHeaderProvider = apiHeaderProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  @Override
  public ReadyPresenter get() {
    // The constructor takes nothing, so every dependency arrives as a field afterwards. The
    // presenter's methods read these fields, so it is unusable until the assignments below finish.
    ReadyPresenter instance = newReadyPresenter();
    // Each Provider.get() is called once per presenter, so whether instances are shared depends on
    // how the providers are scoped.
    BasePresenter_MembersInjector.injectSchedulerProvider(instance, schedulerProvider.get());
    BasePresenter_MembersInjector.injectCompositeDisposable(
        instance, compositeDisposableProvider.get());
    ReadyPresenter_MembersInjector.injectMvpView(instance, mvpViewProvider.get());
    ReadyPresenter_MembersInjector.injectNetworkClient(instance, networkClientProvider.get());
    ReadyPresenter_MembersInjector.injectApiHeader(instance, apiHeaderProvider.get());
    ReadyPresenter_MembersInjector.injectPreferencesHelper(instance, preferencesHelperProvider.get());
    return instance;
  }

  /**
   * Static entry point that builds the factory from the six providers.
   */
  public static Factory<ReadyPresenter> create(
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<IReadyView> mvpViewProvider,
      Provider<NetworkClient> networkClientProvider,
      Provider<ApiHeader> apiHeaderProvider,
      Provider<AppPreferencesHelper> preferencesHelperProvider) {
    return new ReadyPresenter_Factory(
            schedulerProvider,
            compositeDisposableProvider,
            mvpViewProvider,
            networkClientProvider,
            apiHeaderProvider,
            preferencesHelperProvider);
  }

  /**
   * Bare construction, with none of the injected fields set.
   */
  public static ReadyPresenter newReadyPresenter() {
    return new ReadyPresenter();
  }
}
