/*
 * Checks that the manifest's launcher entry starts HomeActivity and that the screen shows both
 * tiles, the back image and one banner view in its ad slot.
 */
package com.bririrex.softwareupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher entry of the manifest starts the home screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void launcherEntryStartsHomeWithTilesAndBanner() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Resolving through the package manager reads the manifest, so this test fails if another
        // activity becomes the launcher.
        Intent launch = context.getPackageManager()
                .getLaunchIntentForPackage(context.getPackageName());
        // The class is loaded by name from the resolved component rather than assumed, so the
        // check below really tests what the manifest chose.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class);

        // Passing the launch intent starts the activity exactly as the launcher would.
        Activity home = Robolectric.buildActivity(launcher, launch).setup().get();

        assertTrue(home instanceof HomeActivity);
        assertTrue(home.findViewById(R.id.system_app).isShown());
        assertTrue(home.findViewById(R.id.installed_app).isShown());
        assertTrue(home.findViewById(R.id.ivBack).isShown());
        RelativeLayout banner = home.findViewById(R.id.adView);
        // Exactly one child is allowed, so adding the banner twice or not at all fails the test.
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof AdView);
    }
}
