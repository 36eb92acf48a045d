/*
 * Holds the scheduler provider and subscription container that presenters share. Both are injected
 * as fields after construction, so neither is set while the constructor runs.
 */
package com.solriro.streaming.ui.base;

import com.solriro.streaming.util.rx.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class BasePresenter {

    private static final String TAG = "BasePresenter";

    @Inject
    protected SchedulerProvider schedulerProvider;
    @Inject
    protected CompositeDisposable compositeDisposable;

    @Inject
    protected BasePresenter() {
    }

}
