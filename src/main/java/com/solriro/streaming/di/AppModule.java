package com.solriro.streaming.di;

import android.content.Context;

import com.solriro.streaming.app.SimulcastApp;
import com.solriro.streaming.util.AppRTCAudioManager;
import com.solriro.streaming.util.rx.AppSchedulerProvider;
import com.solriro.streaming.util.rx.SchedulerProvider;
import com.google.gson.Gson;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class AppModule {

    /**
     * The application itself serves as the Context, so it lives as long as the process.
     */
    @Provides
    Context provideContext(SimulcastApp application) {
        return application;
    }

    @Provides
    @Singleton
    Gson provideGson() {
        return new Gson();
    }

    @Provides
    @Singleton
    SchedulerProvider getSchedulerProvider() {
        return new AppSchedulerProvider();
    }

    /**
     * Unscoped, so each streaming screen gets its own audio manager.
     */
    @Provides
    AppRTCAudioManager getAudio(Context context) {
        return new AppRTCAudioManager(context);
    }
}
