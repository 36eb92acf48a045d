/*
 * Checks that the application object is the app's own class, resolves which activity answers a
 * launcher intent for this package, builds that activity through a full setup, and prints its
 * visible text views. print walks the view tree depth-first, skipping any view that is not visible
 * along with everything under it.
 */
package com.solriro.streaming;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solriro.streaming.app.SimulcastApp;
import com.solriro.streaming.ui.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Starts the app in its host as Android would: the Application named in the manifest, then the
 * launcher activity that the manifest names, created and resumed. Prints what the screen shows.
 * Run it alone with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void startsTheLauncherActivity() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof SimulcastApp);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Resolution goes through the package manager, so the launcher activity comes from the
        // manifest's intent filter rather than from a class named in the test.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        assertEquals(LoginActivity.class.getName(), info.activityInfo.name);

        // The class is loaded by the resolved name, so the same code would start whatever activity
        // the manifest names.
        Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, launcher).setup().get();
        System.out.println("Screen " + activity.getTitle() + " (" + type.getSimpleName() + "):");
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A hidden or gone group is skipped whole, children included.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Views without an id print an empty name; a view with an id gets its resource entry
            // name.
            String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
            System.out.println("  " + view.getClass().getSimpleName() + " " + name + ": \"" + text.getText()
                    + "\"" + (text.getHint() != null ? " hint \"" + text.getHint() + "\"" : ""));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
