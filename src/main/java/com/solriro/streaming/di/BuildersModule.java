/*
 * Declares Dagger bindings for three activities. Each @ContributesAndroidInjector method yields a
 * subcomponent that injects that activity using ActivityModule, so each injection gets its own
 * CompositeDisposable.
 */
package com.solriro.streaming.di;

import com.solriro.streaming.ui.login.ILoginView;
import com.solriro.streaming.ui.login.LoginActivity;
import com.solriro.streaming.ui.ready.IReadyView;
import com.solriro.streaming.ui.ready.ReadyActivity;
import com.solriro.streaming.ui.streaming.StreamingActivity;

import dagger.Binds;
import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class BuildersModule {

    @Binds
    abstract ILoginView bindLoginActivity(LoginActivity activity);

    @ContributesAndroidInjector(modules = {ActivityModule.class})
    abstract LoginActivity bindLoginActivity();

    @ContributesAndroidInjector(modules = {ActivityModule.class})
    abstract ReadyActivity bindReadyActivity();

    @Binds
    abstract IReadyView bindReadyView(ReadyActivity activity);

    @ContributesAndroidInjector(modules = {ActivityModule.class})
    abstract StreamingActivity bindStreamingActivity();

}
