/*
 * Supplies a new CompositeDisposable on every request, because the provider method has no scope.
 */
package com.solriro.streaming.di;

import dagger.Module;
import dagger.Provides;

import io.reactivex.disposables.CompositeDisposable;

@Module
public class ActivityModule {

    @Provides
    CompositeDisposable provideCompositeDisposable() {
        return new CompositeDisposable();
    }
}
