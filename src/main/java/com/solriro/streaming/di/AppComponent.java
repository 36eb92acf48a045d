/*
 * Root Dagger component joining Android injection support, AppModule and BuildersModule; the
 * builder binds the SimulcastApp instance before build, and inject then fills that app's fields.
 */
package com.solriro.streaming.di;

import com.solriro.streaming.app.SimulcastApp;

import dagger.BindsInstance;
import dagger.Component;
import dagger.android.support.AndroidSupportInjectionModule;

import javax.inject.Singleton;

@Singleton
@Component(modules = {AndroidSupportInjectionModule.class,
                AppModule.class,
                BuildersModule.class})
public interface AppComponent {

    void inject(SimulcastApp app);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder application(SimulcastApp application);

        AppComponent build();
    }

}
