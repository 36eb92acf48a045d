/*
 * Callbacks a presenter uses to drive a screen: show or hide progress, and report errors or
 * messages either as string resource ids or as plain text.
 */
package com.solriro.streaming.ui.base;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

public interface IView {

    void showProgress(@Nullable String message);

    void hideProgress();

    void onError(@StringRes int resId);

    void onError(@Nullable String message);

    void showMessage(@NonNull String message);

    void showMessage(@StringRes int resId);
}
