/*
 * Builds the app's object graph from a SimulcastApp instance and an AppModule, and hands it to
 * activities through three per-activity subcomponents for the LoginActivity, ReadyActivity and
 * StreamingActivity screens. Builder.build creates the root component, whose initialize step
 * creates providers for the shared services. inject(SimulcastApp) gives the app a
 * DispatchingAndroidInjector keyed by activity class. For each activity the injector finds the
 * matching subcomponent builder, seeds it with the activity, builds it and fills the activity's
 * fields. Services wrapped in DoubleCheck are created once and shared by every activity and
 * presenter; the context, audio manager and composite disposables are requested from their modules
 * again on each injection.
 */
package com.solriro.streaming.di;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.solriro.streaming.app.SimulcastApp;
import com.solriro.streaming.app.SimulcastApp_MembersInjector;
import com.solriro.streaming.data.network.ApiHeader;
import com.solriro.streaming.data.network.ApiHeader_Factory;
import com.solriro.streaming.data.network.NetworkClient;
import com.solriro.streaming.data.network.NetworkClient_Factory;
import com.solriro.streaming.data.preferences.AppPreferencesHelper;
import com.solriro.streaming.data.preferences.AppPreferencesHelper_Factory;
import com.solriro.streaming.ui.base.BaseActivity_MembersInjector;
import com.solriro.streaming.ui.base.BasePresenter_MembersInjector;
import com.solriro.streaming.ui.login.LoginActivity;
import com.solriro.streaming.ui.login.LoginActivity_MembersInjector;
import com.solriro.streaming.ui.login.LoginPresenter;
import com.solriro.streaming.ui.login.LoginPresenter_Factory;
import com.solriro.streaming.ui.login.LoginPresenter_MembersInjector;
import com.solriro.streaming.ui.ready.ReadyActivity;
import com.solriro.streaming.ui.ready.ReadyActivity_MembersInjector;
import com.solriro.streaming.ui.ready.ReadyPresenter;
import com.solriro.streaming.ui.ready.ReadyPresenter_Factory;
import com.solriro.streaming.ui.ready.ReadyPresenter_MembersInjector;
import com.solriro.streaming.ui.streaming.StreamingActivity;
import com.solriro.streaming.ui.streaming.StreamingActivity_MembersInjector;
import com.solriro.streaming.util.AppRTCAudioManager;
import com.solriro.streaming.util.rx.SchedulerProvider;
import com.google.gson.Gson;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

/**
 * Root component; one instance should live as long as the application, because the DoubleCheck
 * providers it holds are the only place the shared service instances are kept.
 */
public final class DaggerAppComponent implements AppComponent {
    /**
     * Wraps the application given to the builder; InstanceFactory returns that same object on
     * every get.
     */
    private Provider<SimulcastApp> applicationProvider;

    /**
     * Not wrapped in DoubleCheck, so each get calls AppModule.provideContext again; it is only
     * read when the preferences and network factories build their single instances.
     */
    private Provider<Context> provideContextProvider;

    /**
     * Each get returns a new builder, so every LoginActivity gets its own subcomponent rather than
     * sharing one.
     */
    private Provider<BuildersModule_BindLoginActivity.LoginActivitySubcomponent.Builder>
            loginActivitySubcomponentBuilderProvider;

    private Provider<BuildersModule_BindReadyActivity.ReadyActivitySubcomponent.Builder>
            readyActivitySubcomponentBuilderProvider;

    private Provider<BuildersModule_BindStreamingActivity.StreamingActivitySubcomponent.Builder>
            streamingActivitySubcomponentBuilderProvider;

    /**
     * Scoped through DoubleCheck, so the preferences helper is built with a single Gson instance.
     */
    private Provider<Gson> provideGsonProvider;

    /**
     * One scheduler provider shared by every activity and presenter that these subcomponents
     * inject.
     */
    private Provider<SchedulerProvider> getSchedulerProvider;

    private Provider<AppPreferencesHelper> appPreferencesHelperProvider;

    private Provider<NetworkClient> networkClientProvider;

    private Provider<ApiHeader> apiHeaderProvider;

    /**
     * Raw copy of the builder's application, used by getContext, which calls the module directly
     * instead of going through provideContextProvider.
     */
    private SimulcastApp application;

    private AppModule appModule;

    /**
     * Only reached from Builder.build, after it has checked that an application was set and
     * supplied a default AppModule.
     */
    private DaggerAppComponent(Builder builder) {
        initialize(builder);
    }

    public static AppComponent.Builder builder() {
        return new Builder();
    }

    /**
     * Maps each of the three activity classes to its subcomponent builder provider; an activity
     * class missing from this map cannot be injected by the dispatching injector. The raw Provider
     * casts are needed because Java generics are invariant, so a provider typed with a concrete
     * builder does not match the map's declared provider-of-factory type.
     */
    private Map<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>
    getActivityInjectorFactories() {
        return MapBuilder.<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>
                newMapBuilder(3)
                .put(LoginActivity.class, (Provider) loginActivitySubcomponentBuilderProvider)
                .put(ReadyActivity.class, (Provider) readyActivitySubcomponentBuilderProvider)
                .put(StreamingActivity.class, (Provider) streamingActivitySubcomponentBuilderProvider)
                .build();
    }

    /**
     * Builds a new dispatcher over the current map on each call; here it is called once for every
     * inject(SimulcastApp).
     */
    private DispatchingAndroidInjector<Activity> getActivityInjector() {
        return DispatchingAndroidInjector_Factory.<Activity>newDispatchingAndroidInjector(getActivityInjectorFactories());
    }

    /**
     * Calls the module on every use with no caching; a null from provideContext becomes a
     * NullPointerException carrying the given message instead of a later null field.
     */
    private Context getContext() {
        return Preconditions.checkNotNull(
                appModule.provideContext(application), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Asks the module for an audio manager on each call, passing a context fetched at that moment.
     * Each StreamingActivity injection therefore gets whatever getAudio returns at that time.
     */
    private AppRTCAudioManager getAppRTCAudioManager() {
        return Preconditions.checkNotNull(appModule.getAudio(getContext()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Order matters: the factories capture the provider fields as they stand when create runs.
     * applicationProvider must exist before provideContextProvider, and both context and Gson must
     * exist before the preferences and network providers. Moving one of these lines earlier would
     * hand a factory a null provider.
     */
    private void initialize(final Builder builder) {
        // The anonymous providers only reference inner builder classes, so they can be created
        // first without depending on any other field.
        this.loginActivitySubcomponentBuilderProvider =
                new Provider<BuildersModule_BindLoginActivity.LoginActivitySubcomponent.Builder>() {
                    @Override
                    public BuildersModule_BindLoginActivity.LoginActivitySubcomponent.Builder
                    get() {
                        return new LoginActivitySubcomponentBuilder();
                    }
                };
        this.readyActivitySubcomponentBuilderProvider =
                new Provider<BuildersModule_BindReadyActivity.ReadyActivitySubcomponent.Builder>() {
                    @Override
                    public BuildersModule_BindReadyActivity.ReadyActivitySubcomponent.Builder
                    get() {
                        return new ReadyActivitySubcomponentBuilder();
                    }
                };
        this.streamingActivitySubcomponentBuilderProvider =
                new Provider<BuildersModule_BindStreamingActivity.StreamingActivitySubcomponent.Builder>() {
                    @Override
                    public BuildersModule_BindStreamingActivity.StreamingActivitySubcomponent.Builder
                    get() {
                        return new StreamingActivitySubcomponentBuilder();
                    }
                };
        // DoubleCheck calls the module factory on the first get and returns the cached result
        // afterwards, with locking so concurrent first calls still yield one instance.
        this.getSchedulerProvider =
                DoubleCheck.provider(AppModule_GetSchedulerProviderFactory.create(builder.appModule));
        this.applicationProvider = InstanceFactory.create(builder.application);
        this.provideContextProvider =
                AppModule_ProvideContextFactory.create(builder.appModule, applicationProvider);
        this.provideGsonProvider =
                DoubleCheck.provider(AppModule_ProvideGsonFactory.create(builder.appModule));
        // Built once from the unscoped context provider and the scoped Gson. The single helper
        // keeps whichever context provideContext returned on that first call.
        this.appPreferencesHelperProvider =
                DoubleCheck.provider(
                        AppPreferencesHelper_Factory.create(provideContextProvider, provideGsonProvider));
        this.networkClientProvider =
                DoubleCheck.provider(NetworkClient_Factory.create(provideContextProvider));
        this.apiHeaderProvider = DoubleCheck.provider(ApiHeader_Factory.create());
        // Copied after the providers because only getContext and getAppRTCAudioManager read these
        // two fields.
        this.application = builder.application;
        this.appModule = builder.appModule;
    }

    /**
     * Must run before any activity asks for injection, since this is what places the activity
     * dispatcher on the application.
     */
    @Override
    public void inject(SimulcastApp app) {
        injectSimulcastApp(app);
    }

    private SimulcastApp injectSimulcastApp(SimulcastApp instance) {
        SimulcastApp_MembersInjector.injectDispatchingAndroidInjector(instance, getActivityInjector());
        return instance;
    }

    /**
     * Collects the activity before the login subcomponent is built; build fails unless
     * seedInstance was called first.
     */
    private final class LoginActivitySubcomponentBuilder
            extends BuildersModule_BindLoginActivity.LoginActivitySubcomponent.Builder {
        private ActivityModule activityModule;
        private LoginActivity seedInstance;

        @Override
        public BuildersModule_BindLoginActivity.LoginActivitySubcomponent build() {
            // ActivityModule is never supplied from outside, so a default one is always created
            // here.
            if (activityModule == null) {
                this.activityModule = new ActivityModule();
            }
            // Fails at build time, naming the activity class, rather than leaving the presenter's
            // view null later.
            if (seedInstance == null) {
                throw new IllegalStateException(LoginActivity.class.getCanonicalName() + " must be set");
            }
            return new LoginActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(LoginActivity instance) {
            // A null activity is rejected right away with a NullPointerException.
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Same contract as the login builder: ActivityModule is defaulted, and build throws unless an
     * activity was seeded.
     */
    private final class ReadyActivitySubcomponentBuilder
            extends BuildersModule_BindReadyActivity.ReadyActivitySubcomponent.Builder {
        private ActivityModule activityModule;

        private ReadyActivity seedInstance;

        @Override
        public BuildersModule_BindReadyActivity.ReadyActivitySubcomponent build() {
            if (activityModule == null) {
                this.activityModule = new ActivityModule();
            }
            if (seedInstance == null) {
                throw new IllegalStateException(ReadyActivity.class.getCanonicalName() + " must be set");
            }
            return new ReadyActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(ReadyActivity instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }

    }
    /**
     * Same contract as the other builders; the seeded activity is checked but the built
     * subcomponent does not keep it.
     */
    private final class StreamingActivitySubcomponentBuilder
            extends BuildersModule_BindStreamingActivity.StreamingActivitySubcomponent.Builder {
        private ActivityModule activityModule;
        private StreamingActivity seedInstance;

        @Override
        public BuildersModule_BindStreamingActivity.StreamingActivitySubcomponent build() {
            if (activityModule == null) {
                this.activityModule = new ActivityModule();
            }
            if (seedInstance == null) {
                throw new IllegalStateException(StreamingActivity.class.getCanonicalName() + " must be set");
            }
            return new StreamingActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(StreamingActivity instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }

    }

    /**
     * One per LoginActivity instance; it keeps the activity so the presenter can receive it as its
     * view.
     */
    private final class LoginActivitySubcomponentImpl implements BuildersModule_BindLoginActivity.LoginActivitySubcomponent {
        private ActivityModule activityModule;

        private LoginActivity seedInstance;

        private LoginActivitySubcomponentImpl(LoginActivitySubcomponentBuilder builder) {
            initialize(builder);
        }

        /**
         * Registers no fragment factories, so this activity's dispatcher cannot inject any support
         * fragment.
         */
        private DispatchingAndroidInjector<Fragment> getSupportFragmentInjector() {
            return DispatchingAndroidInjector_Factory.<Fragment>newDispatchingAndroidInjector(Collections.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>emptyMap());
        }

        private DispatchingAndroidInjector<android.app.Fragment> getFrameworkFragmentInjector() {
            return DispatchingAndroidInjector_Factory.<android.app.Fragment>newDispatchingAndroidInjector(Collections.<Class<? extends android.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.app.Fragment>>>emptyMap());
        }

        /**
         * Creates a new presenter through the no-argument factory and then fills its fields, so
         * each injection of the activity gets a separate presenter.
         */
        private LoginPresenter getLoginPresenter() {
            return injectLoginPresenter(LoginPresenter_Factory.newLoginPresenter());
        }

        private void initialize(final LoginActivitySubcomponentBuilder builder) {
            this.activityModule = builder.activityModule;
            this.seedInstance = builder.seedInstance;
        }

        @Override
        public void inject(LoginActivity activity) {
            injectLoginActivity(activity);
        }

        /**
         * activityModule.provideCompositeDisposable is called here and again in
         * injectLoginActivity with no caching. The presenter and the activity share one disposable
         * only if the module returns the same object. The preferences, network client, API header
         * and scheduler come from the root's scoped providers and are shared.
         */
        private LoginPresenter injectLoginPresenter(LoginPresenter instance) {
            BasePresenter_MembersInjector.injectSchedulerProvider(
                    instance, DaggerAppComponent.this.getSchedulerProvider.get());
            BasePresenter_MembersInjector.injectCompositeDisposable(
                    instance,
                    Preconditions.checkNotNull(
                            activityModule.provideCompositeDisposable(),
                            "Cannot return null from a non-@Nullable @Provides method"));

            LoginPresenter_MembersInjector.injectPreferencesHelper(
                    instance, DaggerAppComponent.this.appPreferencesHelperProvider.get());
            LoginPresenter_MembersInjector.injectNetworkClient(
                    instance,
                    DaggerAppComponent.this.networkClientProvider.get());
            // Passes the activity given to seedInstance, not the one passed to inject; the two are
            // the same object when the dispatching injector drives the flow.
            LoginPresenter_MembersInjector.injectView(instance, seedInstance);
            LoginPresenter_MembersInjector.injectApiHeader(
                    instance, DaggerAppComponent.this.apiHeaderProvider.get());
            // Goes through the root's getContext, so each presenter causes a fresh provideContext
            // call.
            LoginPresenter_MembersInjector.injectContext(instance, DaggerAppComponent.this.getContext());
            return instance;
        }

        /**
         * Fills the base activity fields first and the presenter last; getLoginPresenter builds a
         * new presenter each time this runs.
         */
        private LoginActivity injectLoginActivity(LoginActivity instance) {
            DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(
                    instance, getSupportFragmentInjector());
            DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(
                    instance, getFrameworkFragmentInjector());
            BaseActivity_MembersInjector.injectSchedulerProvider(
                    instance, DaggerAppComponent.this.getSchedulerProvider.get());
            BaseActivity_MembersInjector.injectCompositeDisposable(
                    instance,
                    Preconditions.checkNotNull(
                            activityModule.provideCompositeDisposable(),
                            "Cannot return null from a non-@Nullable @Provides method"));
            LoginActivity_MembersInjector.injectPresenter(instance, getLoginPresenter());
            return instance;
        }
    }

    /**
     * Mirrors the login subcomponent for ReadyActivity, keeping the seeded activity for the
     * presenter's view.
     */
    private final class ReadyActivitySubcomponentImpl implements BuildersModule_BindReadyActivity.ReadyActivitySubcomponent {
        private ActivityModule activityModule;
        private ReadyActivity seedInstance;
        private ReadyActivitySubcomponentImpl(ReadyActivitySubcomponentBuilder builder) {
            initialize(builder);
        }

        private DispatchingAndroidInjector<Fragment> getSupportFragmentInjector() {
            return DispatchingAndroidInjector_Factory.<Fragment>newDispatchingAndroidInjector(Collections.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>emptyMap());
        }

        private DispatchingAndroidInjector<android.app.Fragment> getFrameworkFragmentInjector() {
            return DispatchingAndroidInjector_Factory.<android.app.Fragment>newDispatchingAndroidInjector(Collections.<Class<? extends android.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.app.Fragment>>>emptyMap());
        }

        private ReadyPresenter getReadyPresenter() {
            return injectReadyPresenter(ReadyPresenter_Factory.newReadyPresenter());
        }

        private void initialize(final ReadyActivitySubcomponentBuilder builder) {
            this.activityModule = builder.activityModule;
            this.seedInstance = builder.seedInstance;
        }

        @Override
        public void inject(ReadyActivity activity) {
            injectReadyActivity(activity);
        }

        /**
         * Unlike the login presenter, this one receives no Context; it reads the root's providers
         * through the enclosing instance without the explicit DaggerAppComponent.this prefix.
         */
        private ReadyPresenter injectReadyPresenter(ReadyPresenter instance) {
            BasePresenter_MembersInjector.injectSchedulerProvider(instance, getSchedulerProvider.get());
            BasePresenter_MembersInjector.injectCompositeDisposable(
                    instance,
                    Preconditions.checkNotNull(activityModule.provideCompositeDisposable(), "Cannot return null from a non-@Nullable @Provides method"));
            // The seeded ReadyActivity becomes the presenter's view.
            ReadyPresenter_MembersInjector.injectMvpView(instance, seedInstance);
            ReadyPresenter_MembersInjector.injectNetworkClient(instance, networkClientProvider.get());
            ReadyPresenter_MembersInjector.injectApiHeader(instance, apiHeaderProvider.get());
            ReadyPresenter_MembersInjector.injectPreferencesHelper(instance, appPreferencesHelperProvider.get());
            return instance;
        }

        private ReadyActivity injectReadyActivity(ReadyActivity instance) {
            DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(
                    instance, getSupportFragmentInjector());
            DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(
                    instance, getFrameworkFragmentInjector());
            BaseActivity_MembersInjector.injectSchedulerProvider(
                    instance, DaggerAppComponent.this.getSchedulerProvider.get());
            BaseActivity_MembersInjector.injectCompositeDisposable(
                    instance,
                    Preconditions.checkNotNull(
                            activityModule.provideCompositeDisposable(),
                            "Cannot return null from a non-@Nullable @Provides method"));
            ReadyActivity_MembersInjector.injectPresenter(instance, getReadyPresenter());
            return instance;
        }
    }

    /**
     * Has no presenter, so it does not keep the seeded activity; injection only fills the
     * activity's own fields.
     */
    private final class StreamingActivitySubcomponentImpl implements BuildersModule_BindStreamingActivity.StreamingActivitySubcomponent {

        private ActivityModule activityModule;
        private StreamingActivitySubcomponentImpl(StreamingActivitySubcomponentBuilder builder) {
            initialize(builder);
        }

        private DispatchingAndroidInjector<Fragment> getSupportFragmentInjector() {
            return DispatchingAndroidInjector_Factory.<Fragment>newDispatchingAndroidInjector(Collections.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>emptyMap());
        }

        private DispatchingAndroidInjector<android.app.Fragment> getFrameworkFragmentInjector() {
            return DispatchingAndroidInjector_Factory.<android.app.Fragment>newDispatchingAndroidInjector(Collections.<Class<? extends android.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.app.Fragment>>>emptyMap());
        }

        /**
         * Only the module is needed, because nothing in this subcomponent hands the activity to
         * another object.
         */
        private void initialize(final StreamingActivitySubcomponentBuilder builder) {
            this.activityModule = builder.activityModule;
        }

        @Override
        public void inject(StreamingActivity activity) {
            injectStreamingActivity(activity);
        }

        /**
         * Besides the base fields, fills the streaming-specific services. The API header, network
         * client and preferences are shared singletons, while the audio manager is fetched per
         * injection.
         */
        private StreamingActivity injectStreamingActivity(StreamingActivity instance) {
            DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(
                    instance, getSupportFragmentInjector());
            DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(
                    instance, getFrameworkFragmentInjector());
            BaseActivity_MembersInjector.injectSchedulerProvider(
                    instance, DaggerAppComponent.this.getSchedulerProvider.get());
            BaseActivity_MembersInjector.injectCompositeDisposable(
                    instance,
                    Preconditions.checkNotNull(
                            activityModule.provideCompositeDisposable(), "Cannot return null from a non-@Nullable @Provides method"));
            StreamingActivity_MembersInjector.injectApiHeader(
                    instance, DaggerAppComponent.this.apiHeaderProvider.get());
            StreamingActivity_MembersInjector.injectNetworkClient(
                    instance, DaggerAppComponent.this.networkClientProvider.get());
            StreamingActivity_MembersInjector.injectAppRTCAudioManager(
                    instance, DaggerAppComponent.this.getAppRTCAudioManager());
            StreamingActivity_MembersInjector.injectPreferencesHelper(
                    instance, DaggerAppComponent.this.appPreferencesHelperProvider.get());
            return instance;
        }

    }

    /**
     * Requires an application before build; the AppModule can be supplied here but defaults to a
     * new instance when not set.
     */
    private static final class Builder implements AppComponent.Builder {
        private AppModule appModule;
        private SimulcastApp application;

        @Override
        public AppComponent build() {
            // Defaulting here means the root always has a module, so the providers in initialize
            // never receive a null module.
            if (appModule == null) {
                this.appModule = new AppModule();
            }
            // A missing application is reported at build time with the class name instead of
            // failing inside a provider later.
            if (application == null) {
                throw new IllegalStateException(SimulcastApp.class.getCanonicalName() + " must be set");
            }
            return new DaggerAppComponent(this);
        }

        @Override
        public Builder application(SimulcastApp application) {
            // Rejects null immediately, and returns the builder so calls can be chained into
            // build.
            this.application = Preconditions.checkNotNull(application);
            return this;
        }

    }
}
