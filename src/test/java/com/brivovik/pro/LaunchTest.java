/*
 * Resolves the launcher intent, checks the label and theme the manifest gives its target, then
 * starts the named class and inspects the theme it ends with.
 */
package com.brivovik.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.util.TypedValue;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as a launcher does: the package manager's launch intent, then the activity it names. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
  @Test
  public void launcherStartsMainActivityUnderTheSplashTheme() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    PackageManager pm = app.getPackageManager();
    Intent launch = pm.getLaunchIntentForPackage("com.brivovik.pro");
    ActivityInfo entry = pm.getActivityInfo(launch.getComponent(), 0);
    assertEquals("Brivovik Pro", entry.loadLabel(pm).toString());
    assertEquals(R.style.Theme_App_SplashScreen, entry.getThemeResource());

    // Loads whichever class the manifest names instead of MainActivity directly, so the check
    // below proves the launch target.
    Class<? extends Activity> named =
        Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
    // setup() runs the creation lifecycle, so onCreate has already swapped in its theme.
    Activity started = Robolectric.buildActivity(named, launch).setup().get();
    assertEquals(MainActivity.class, started.getClass());
    TypedValue primary = new TypedValue();
    // resolveRefs true follows references down to the final color value.
    started.getTheme().resolveAttribute(android.R.attr.colorPrimary, primary, true);
    assertEquals(app.getColor(R.color.colorPrimary), primary.data);
    // switched from the splash theme to AppTheme: the splash background is no longer set
    TypedValue splash = new TypedValue();
    // With resolveRefs false a reference stays unresolved, leaving the splash color's resource id
    // in data if the attribute were still set.
    started.getTheme().resolveAttribute(android.R.attr.windowSplashScreenBackground, splash, false);
    assertNotEquals(R.color.splashscreen_background, splash.data);
  }
}
