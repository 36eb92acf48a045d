/*
 * Puts the ReadyActivity subcomponent's builder into Dagger's injector factory map under the
 * ReadyActivity class key. dagger-android looks up that entry to inject a ReadyActivity, and the
 * subcomponent brings in ActivityModule. The private constructor blocks instantiation of this
 * module.
 */
package com.solriro.streaming.di;

import android.app.Activity;

import com.solriro.streaming.ui.ready.ReadyActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = BuildersModule_BindReadyActivity.ReadyActivitySubcomponent.class)
public abstract class BuildersModule_BindReadyActivity {
  private BuildersModule_BindReadyActivity() {}

  @Binds
  @IntoMap
  @ActivityKey(ReadyActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      ReadyActivitySubcomponent.Builder builder);

  @Subcomponent(modules = ActivityModule.class)
  public interface ReadyActivitySubcomponent extends AndroidInjector<ReadyActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ReadyActivity> {}
  }
}
