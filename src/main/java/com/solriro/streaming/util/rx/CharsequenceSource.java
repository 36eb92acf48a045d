package com.solriro.streaming.util.rx;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposables;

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
        // A new subscription replaces the previous observer, which then stops receiving values,
        // as it does once it is disposed.
        this.observer = observer;
        observer.onSubscribe(Disposables.fromAction(() -> {
            if (this.observer == observer) this.observer = null;
        }));
    }
}
