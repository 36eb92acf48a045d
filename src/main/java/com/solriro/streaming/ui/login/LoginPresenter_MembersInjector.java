/*
 * Fills the injected fields of an existing LoginPresenter from seven providers, covering the two
 * it inherits from BasePresenter and its own five. injectMembers asks each provider for a value at
 * call time and overwrites whatever the fields held. The static per-field setters assign the
 * presenter's package-private fields directly, which works because this class shares its package.
 * LoginPresenter_Factory uses the same setters, so both paths set the same fields in the same
 * order.
 */
package com.solriro.streaming.ui.login;

import android.content.Context;

import com.solriro.streaming.data.network.ApiHeader;
import com.solriro.streaming.data.network.NetworkClient;
import com.solriro.streaming.data.preferences.AppPreferencesHelper;
import com.solriro.streaming.ui.base.BasePresenter_MembersInjector;
import com.solriro.streaming.util.rx.SchedulerProvider;

import dagger.MembersInjector;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class LoginPresenter_MembersInjector implements MembersInjector<LoginPresenter> {
  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  private final Provider<AppPreferencesHelper> preferencesHelperProvider;

  private final Provider<NetworkClient> networkClientProvider;

  private final Provider<ILoginView> viewProvider;

  private final Provider<ApiHeader> apiHeaderProvider;

  private final Provider<Context> contextProvider;

  public LoginPresenter_MembersInjector(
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

  /**
   * Only stores the providers; no values are fetched until injectMembers runs.
   */
  public static MembersInjector<LoginPresenter> create(
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<AppPreferencesHelper> preferencesHelperProvider,
      Provider<NetworkClient> networkClientProvider,
      Provider<ILoginView> viewProvider,
      Provider<ApiHeader> apiHeaderProvider,
      Provider<Context> contextProvider) {
    return new LoginPresenter_MembersInjector(
        schedulerProvider,
        compositeDisposableProvider,
        preferencesHelperProvider,
        networkClientProvider,
        viewProvider,
        apiHeaderProvider,
        contextProvider);
  }

  @Override
  public void injectMembers(LoginPresenter instance) {
    // Base-class fields are delegated to BasePresenter_MembersInjector and set before the
    // presenter's own fields.
    BasePresenter_MembersInjector.injectSchedulerProvider(instance, schedulerProvider.get());
    BasePresenter_MembersInjector.injectCompositeDisposable(
        instance, compositeDisposableProvider.get());
    injectPreferencesHelper(instance, preferencesHelperProvider.get());
    injectNetworkClient(instance, networkClientProvider.get());
    injectView(instance, viewProvider.get());
    injectApiHeader(instance, apiHeaderProvider.get());
    injectContext(instance, contextProvider.get());
  }

  /**
   * Each setter assigns one field with no checks, so a null provider value leaves that field null
   * until it is used.
   */
  public static void injectPreferencesHelper(
      LoginPresenter instance, AppPreferencesHelper preferencesHelper) {
    instance.preferencesHelper = preferencesHelper;
  }

  public static void injectNetworkClient(
      LoginPresenter instance, NetworkClient networkClient) {
    instance.networkClient = networkClient;
  }

  /**
   * Replaces the presenter's view reference. Calling injectMembers again re-points the presenter
   * at whatever view the provider now supplies.
   */
  public static void injectView(LoginPresenter instance, ILoginView view) {
    instance.view = view;
  }

  public static void injectApiHeader(LoginPresenter instance, ApiHeader apiHeader) {
    instance.apiHeader = apiHeader;
  }

  /**
   * The context is used only to read the device id when the header's uuid is empty.
   */
  public static void injectContext(LoginPresenter instance, Context context) {
    instance.context = context;
  }
}
