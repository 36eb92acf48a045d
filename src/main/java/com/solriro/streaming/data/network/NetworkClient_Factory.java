/*
 * Dagger factory whose get builds a new NetworkClient on each call from a Context read from the
 * stored provider; create only wraps that provider.
 */
package com.solriro.streaming.data.network;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NetworkClient_Factory implements Factory<NetworkClient> {
    private final Provider<Context> contextProvider;

    public NetworkClient_Factory(Provider<Context> provider) {
        this.contextProvider = provider;
    }

    @Override // javax.inject.Provider
    public NetworkClient get() {
        return new NetworkClient(this.contextProvider.get());
    }

    public static Factory<NetworkClient> create(Provider<Context> provider) {
        return new NetworkClient_Factory(provider);
    }
}
