/*
 * Base for the app's activities. It injects dependencies, inflates the subclass layout and binds
 * its views, all before any subclass code after super.onCreate runs. On destroy it disposes every
 * Rx subscription registered in the shared compositeDisposable. Subclasses supply getLayoutId and
 * inherit Toast-based IView message and error callbacks. They also get helpers that add or swap
 * fragments in a container, each tagged by the fragment's canonical class name.
 */
package com.solriro.streaming.ui.base;

import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solriro.streaming.R;
import com.solriro.streaming.util.rx.SchedulerProvider;

import dagger.android.AndroidInjection;
import dagger.android.support.DaggerAppCompatActivity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

public abstract class BaseActivity extends DaggerAppCompatActivity implements IView {

    @Nullable
    private Unbinder unbinder;
    @Inject
    protected SchedulerProvider schedulerProvider;
    @Inject
    protected CompositeDisposable compositeDisposable;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Fields are injected ahead of super.onCreate and view binding, so subclass onCreate code
        // after super.onCreate can already use schedulerProvider and compositeDisposable.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        // A layout id of zero or less skips inflation and binding and leaves unbinder null, which
        // onDestroy checks for.
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
            // ButterKnife looks views up in the inflated hierarchy, so binding must follow
            // setContentView. The Unbinder is kept so the bound fields can be released in
            // onDestroy.
            unbinder = ButterKnife.bind(this);
            // The action bar is null when the theme provides none, so the title is set only when
            // one exists.
            if (getSupportActionBar() != null)
                getSupportActionBar().setTitle(R.string.action_bar_title);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (unbinder != null) unbinder.unbind();
        // clear disposes every subscription added through addDisposable or
        // compositeDisposable.add, and the container stays usable afterwards.
        compositeDisposable.clear();
        super.onDestroy();
    }

    protected abstract @LayoutRes
    int getLayoutId();

    public void addDisposable(Disposable disposable) {
        compositeDisposable.add(disposable);
    }

    /**
     * commitAllowingStateLoss does not throw if called after the state has been saved, but such a
     * transaction may be lost on restore. Adding the same fragment class twice leaves two
     * fragments sharing one tag.
     */
    public void addFragment(@NonNull Fragment fragment,@IdRes int resId) {
        getSupportFragmentManager().beginTransaction()
                .add(resId, fragment, fragment.getClass().getCanonicalName())
                .commitAllowingStateLoss();
    }

    /**
     * Replace removes whatever fragments sit in container resId before adding this one, with a
     * slide-in and slide-out animation.
     */
    public void replaceFragment(@NonNull Fragment fragment,@IdRes int resId) {
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                .replace(resId, fragment, fragment.getClass().getCanonicalName())
                .commitAllowingStateLoss();
    }

    @Override
    public void showProgress(@Nullable String message) {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void onError(@StringRes int resId) {
        Toast.makeText(this,resId,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(@Nullable String message) {
        // A null message is concatenated as the text "null", giving "Error: null".
        Toast.makeText(this,"Error: "+message,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showMessage(@NonNull String message) {
        Toast.makeText(this,message,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showMessage(@StringRes int resId) {
        Toast.makeText(this,resId,Toast.LENGTH_SHORT).show();
    }
}
