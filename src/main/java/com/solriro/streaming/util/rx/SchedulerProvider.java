package com.solriro.streaming.util.rx;

import io.reactivex.Scheduler;

/**
 * Allow providing different types of {@link Scheduler}s.
 */
public interface SchedulerProvider {

    void triggerActions();

    Scheduler ui();

    Scheduler computation();

    Scheduler io();
}
