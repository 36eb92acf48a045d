/*
 * Adds the StreamingActivity subcomponent's builder to Dagger's map of injector factories, keyed
 * by the StreamingActivity class. dagger-android uses that entry to locate the injector when a
 * StreamingActivity is injected, and the subcomponent installs ActivityModule for it. The private
 * constructor prevents anyone from creating this module.
 */
package com.solriro.streaming.di;

import android.app.Activity;

import com.solriro.streaming.ui.streaming.StreamingActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = BuildersModule_BindStreamingActivity.StreamingActivitySubcomponent.class)
public abstract class BuildersModule_BindStreamingActivity {
  private BuildersModule_BindStreamingActivity() {}

  @Binds
  @IntoMap
  @ActivityKey(StreamingActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      StreamingActivitySubcomponent.Builder builder);

  @Subcomponent(modules = ActivityModule.class)
  public interface StreamingActivitySubcomponent extends AndroidInjector<StreamingActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<StreamingActivity> {}
  }
}
