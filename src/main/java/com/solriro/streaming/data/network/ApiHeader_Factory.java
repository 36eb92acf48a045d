/*
 * Dagger factory for ApiHeader: create always returns the one shared factory, while every get call
 * builds a new ApiHeader.
 */
package com.solriro.streaming.data.network;

import dagger.internal.Factory;

public final class ApiHeader_Factory implements Factory<ApiHeader> {
    private static final ApiHeader_Factory INSTANCE = new ApiHeader_Factory();

    @Override // javax.inject.Provider
    public ApiHeader get() {
        return new ApiHeader();
    }

    public static Factory<ApiHeader> create() {
        return INSTANCE;
    }
}
