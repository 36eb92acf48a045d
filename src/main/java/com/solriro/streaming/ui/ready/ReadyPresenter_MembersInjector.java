/*
 * Sets the injected fields of an already constructed ReadyPresenter. The two base-class fields are
 * set through BasePresenter_MembersInjector, followed by the view, network client, api header and
 * preferences helper. The static inject methods assign the fields directly. This works because
 * those fields in ReadyPresenter are package-visible and this class is in the same package.
 * ReadyPresenter_Factory calls the same static methods after constructing an instance.
 */
package com.solriro.streaming.ui.ready;

import com.solriro.streaming.data.network.ApiHeader;
import com.solriro.streaming.data.network.NetworkClient;
import com.solriro.streaming.data.preferences.AppPreferencesHelper;
import com.solriro.streaming.ui.base.BasePresenter_MembersInjector;
import com.solriro.streaming.util.rx.SchedulerProvider;

import dagger.MembersInjector;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class ReadyPresenter_MembersInjector implements MembersInjector<ReadyPresenter> {
  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  private final Provider<IReadyView> mvpViewProvider;

  private final Provider<NetworkClient> networkClientProvider;

  private final Provider<ApiHeader> apiHeaderProvider;

  private final Provider<AppPreferencesHelper> preferencesHelperProvider;

  /**
   * Holds the providers until injectMembers resolves them.
   */
  public ReadyPresenter_MembersInjector(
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

  public static MembersInjector<ReadyPresenter> create(
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<IReadyView> mvpViewProvider,
      Provider<NetworkClient> networkClientProvider,
      Provider<ApiHeader> apiHeaderProvider,
      Provider<AppPreferencesHelper> preferencesHelperProvider) {
    return new ReadyPresenter_MembersInjector(
            schedulerProvider,
            compositeDisposableProvider,
            mvpViewProvider,
            networkClientProvider,
            apiHeaderProvider,
            preferencesHelperProvider);
  }

  @Override
  public void injectMembers(ReadyPresenter instance) {
    // Base fields are set first, then the presenter's own. Each provider is resolved once per
    // call, so calling injectMembers again replaces every field with fresh provider results.
    BasePresenter_MembersInjector.injectSchedulerProvider(instance, schedulerProvider.get());
    BasePresenter_MembersInjector.injectCompositeDisposable(
        instance, compositeDisposableProvider.get());
    injectMvpView(instance, mvpViewProvider.get());
    injectNetworkClient(instance, networkClientProvider.get());
    injectApiHeader(instance, apiHeaderProvider.get());
    injectPreferencesHelper(instance, preferencesHelperProvider.get());
  }

  /**
   * Assigns the package-visible field directly, storing the value as given.
   */
  public static void injectMvpView(ReadyPresenter instance, IReadyView mvpView) {
    instance.mvpView = mvpView;
  }

  public static void injectNetworkClient(ReadyPresenter instance, NetworkClient networkClient) {
    instance.networkClient = networkClient;
  }

  public static void injectApiHeader(ReadyPresenter instance, ApiHeader apiHeader) {
    instance.apiHeader = apiHeader;
  }

  /**
   * Like the other inject methods, this writes the field directly, so it can run only from within
   * this package.
   */
  public static void injectPreferencesHelper(
      ReadyPresenter instance, AppPreferencesHelper preferencesHelper) {
    instance.preferencesHelper = preferencesHelper;
  }
}
