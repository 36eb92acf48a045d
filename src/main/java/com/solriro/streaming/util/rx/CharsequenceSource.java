package com.solriro.streaming.util.rx;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;

public class CharsequenceSource <C extends CharSequence> implements ObservableSource<C> {

    /**
     * Holds only the latest subscriber, so values passed in before any subscription are dropped.
     */
    private Observer<? super C> observer;

    /**
     * Null values are skipped rather than forwarded.
     */
    public void onNext(C charSequence) {
        if (charSequence != null && observer != null) {
            observer.onNext(charSequence);
        }
    }

    @Override
    public void subscribe(Observer<? super C> observer) {
        // A new subscription replaces the previous observer, which then stops receiving values.
        this.observer = observer;
    }
}
