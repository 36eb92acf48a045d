/*
 * Produces LoginPresenter instances. Each get() builds a new presenter and fills its fields from
 * seven providers, the base presenter's two first and then its own five, through the same static
 * setters the members injector uses. Each provider is asked once per get(), so whether values are
 * shared between presenters depends on the providers. create wraps the providers, while
 * newLoginPresenter returns an instance with no fields filled.
 */
package com.solriro.streaming.ui.login;

import android.content.Context;

import com.solriro.streaming.data.network.ApiHeader;
import com.solriro.streaming.data.network.NetworkClient;
import com.solriro.streaming.data.preferences.AppPreferencesHelper;
import com.solriro.streaming.ui.base.BasePresenter_MembersInjector;
import com.solriro.streaming.util.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class LoginPresenter_Factory implements Factory<LoginPresenter> {
  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  private final Provider<AppPreferencesHelper> preferencesHelperProvider;

  private final Provider<NetworkClient> networkClientProvider;

  private final Provider<ILoginView> viewProvider;

  private final Provider<ApiHeader> apiHeaderProvider;

  private final Provider<Context> contextProvider;

  public LoginPresenter_Factory(
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<AppPreferencesHelper> preferencesHelperProvider,
      Provider<NetworkClient> networkClientProvider,
      Provider<ILoginView> viewProvider,
      Provider<ApiHeader> apiHeaderProvider,
      Provider<Context> contextProvider) {
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.networkClientProvider = networkClientProvider;
    this.viewProvider = viewProvider;
    this.apiHeaderProvider = apiHeaderProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public LoginPresenter get() {
    LoginPresenter instance = new LoginPresenter();
    // Base members are set first, so the presenter's scheduler and disposable container exist
    // before its own dependencies are assigned.
    BasePresenter_MembersInjector.injectSchedulerProvider(instance, schedulerProvider.get());
    BasePresenter_MembersInjector.injectCompositeDisposable(
        instance, compositeDisposableProvider.get());
    LoginPresenter_MembersInjector.injectPreferencesHelper(
        instance, preferencesHelperProvider.get());
    LoginPresenter_MembersInjector.injectNetworkClient(instance, networkClientProvider.get());
    // The view is injected here; onCreate calls it at once, so a presenter built without this step
    // fails on first use.
    LoginPresenter_MembersInjector.injectView(instance, viewProvider.get());
    LoginPresenter_MembersInjector.injectApiHeader(instance, apiHeaderProvider.get());
    LoginPresenter_MembersInjector.injectContext(instance, contextProvider.get());
    return instance;
  }

  /**
   * Equivalent to the constructor; it only stores the providers and asks none of them for a value
   * yet.
   */
  public static Factory<LoginPresenter> create(
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<AppPreferencesHelper> preferencesHelperProvider,
      Provider<NetworkClient> networkClientProvider,
      Provider<ILoginView> viewProvider,
      Provider<ApiHeader> apiHeaderProvider,
      Provider<Context> contextProvider) {
    return new LoginPresenter_Factory(
        schedulerProvider,
        compositeDisposableProvider,
        preferencesHelperProvider,
        networkClientProvider,
        viewProvider,
        apiHeaderProvider,
        contextProvider);
  }

  /**
   * The result has every injected field null, and onCreate would fail on preferencesHelper. The
   * caller must inject it, for example with LoginPresenter_MembersInjector, before use.
   */
  public static LoginPresenter newLoginPresenter() {
    return new LoginPresenter();
  }
}
