/*
 * Fills a StreamingActivity's injected fields from eight providers. The constructor or create
 * stores the providers, and injectMembers calls get on each once and writes the results. It fills
 * the fragment injectors and base-class members first, through
 * DaggerAppCompatActivity_MembersInjector and BaseActivity_MembersInjector, then the four fields
 * the activity declares. onCreate reads those fields, so injection has to finish before it runs.
 */
package com.solriro.streaming.ui.streaming;

import androidx.fragment.app.Fragment;

import com.solriro.streaming.data.network.ApiHeader;
import com.solriro.streaming.data.network.NetworkClient;
import com.solriro.streaming.data.preferences.AppPreferencesHelper;
import com.solriro.streaming.ui.base.BaseActivity_MembersInjector;
import com.solriro.streaming.util.AppRTCAudioManager;
import com.solriro.streaming.util.rx.SchedulerProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

/**
 * Providers are kept rather than values, so each injectMembers call gets whatever instance its
 * provider returns at that moment.
 */
public final class StreamingActivity_MembersInjector implements MembersInjector<StreamingActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>>
      frameworkFragmentInjectorProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  private final Provider<ApiHeader> apiHeaderProvider;

  private final Provider<NetworkClient> networkClientProvider;

  private final Provider<AppRTCAudioManager> appRTCAudioManagerProvider;

  private final Provider<AppPreferencesHelper> preferencesHelperProvider;

  public StreamingActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<ApiHeader> apiHeaderProvider,
      Provider<NetworkClient> networkClientProvider,
      Provider<AppRTCAudioManager> appRTCAudioManagerProvider,
      Provider<AppPreferencesHelper> preferencesHelperProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
    this.apiHeaderProvider = apiHeaderProvider;
    this.networkClientProvider = networkClientProvider;
    this.appRTCAudioManagerProvider = appRTCAudioManagerProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  /**
   * Static factory taking the providers in the constructor's order; it only constructs the
   * injector.
   */
  public static MembersInjector<StreamingActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<ApiHeader> apiHeaderProvider,
      Provider<NetworkClient> networkClientProvider,
      Provider<AppRTCAudioManager> appRTCAudioManagerProvider,
      Provider<AppPreferencesHelper> preferencesHelperProvider) {
    return new StreamingActivity_MembersInjector(
        supportFragmentInjectorProvider,
        frameworkFragmentInjectorProvider,
        schedulerProvider,
        compositeDisposableProvider,
        apiHeaderProvider,
        networkClientProvider,
        appRTCAudioManagerProvider,
        preferencesHelperProvider);
  }

  @Override
  public void injectMembers(StreamingActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(
        instance, supportFragmentInjectorProvider.get());
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(
        instance, frameworkFragmentInjectorProvider.get());
    BaseActivity_MembersInjector.injectSchedulerProvider(
        instance, schedulerProvider.get());
    // This CompositeDisposable becomes the base class's compositeDisposable, which holds the web
    // link request; the activity's own composite is created in onCreate, not injected.
    BaseActivity_MembersInjector.injectCompositeDisposable(
        instance, compositeDisposableProvider.get());
    injectApiHeader(instance, apiHeaderProvider.get());
    injectNetworkClient(instance, networkClientProvider.get());
    injectAppRTCAudioManager(instance, appRTCAudioManagerProvider.get());
    injectPreferencesHelper(instance, preferencesHelperProvider.get());
  }

  /**
   * Writes the field directly, which works because the activity's injected fields are not private;
   * each of these setters can also be called on its own to set one dependency.
   */
  public static void injectApiHeader(StreamingActivity instance, ApiHeader apiHeader) {
    instance.apiHeader = apiHeader;
  }

  public static void injectNetworkClient(StreamingActivity instance, NetworkClient networkClient) {
    instance.networkClient = networkClient;
  }

  public static void injectAppRTCAudioManager(
      StreamingActivity instance, AppRTCAudioManager appRTCAudioManager) {
    instance.appRTCAudioManager = appRTCAudioManager;
  }

  public static void injectPreferencesHelper(
      StreamingActivity instance, AppPreferencesHelper preferencesHelper) {
    instance.preferencesHelper = preferencesHelper;
  }
}
