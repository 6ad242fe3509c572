/*
 * Drives the app's screens under Robolectric, starting each one from the exact intent the previous
 * screen sent. The setup installs two fake packages in the shadow package manager: a system Clock
 * without a launcher and a user Notes with one. The helpers open Home, click a tile or a row, and
 * take the intent that was recorded. They then build the next activity from that intent, so any
 * extras and statics it depends on are the real ones. The tests check list filtering, row and
 * detail text, Open, Update with its web fallback, Back, and a details screen recreated after the
 * statics are cleared.
 */
package com.bririrex.softwareupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/** The lists, details, Open, Update and Back, each started the way the app starts it. */
@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {

    /**
     * Only the names are fake. The tests find them again through the labels set in install, not
     * through these strings.
     */
    static final String SYSTEM_PACKAGE = "com.example.clock";
    static final String USER_PACKAGE = "com.example.notes";
    /**
     * Giving Notes a launcher activity, and Clock none, is what makes Open behave differently for
     * the two apps.
     */
    static final ComponentName USER_LAUNCHER = new ComponentName(USER_PACKAGE, "com.example.notes.Main");

    /**
     * The shadows record every started activity and let the tests install packages without a
     * device.
     */
    ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());
    ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());

    @Before
    public void installPackages() {
        // UTC fixes the formatted dates. 1577836800000 ms is 2020-01-01 00:00:00 UTC, and
        // 1600000000000 ms is 2020-09-13 12:26:40 UTC, so the rows read 01-01-2020 00:00 and
        // 13-09-2020 12:26.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        // FLAG_SYSTEM is what puts Clock in the system list only; flags 0 puts Notes in the
        // installed list only.
        install(SYSTEM_PACKAGE, "Clock", ApplicationInfo.FLAG_SYSTEM, "1.2", 30, "/system/app/Clock.apk");
        install(USER_PACKAGE, "Notes", 0, "3.4", 33, "/data/app/Notes.apk");
        packageManager.addActivityIfNotPresent(USER_LAUNCHER);
        // MAIN with CATEGORY_LAUNCHER is the filter that makes USER_LAUNCHER the activity a launch
        // intent for Notes resolves to.
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(USER_LAUNCHER, launcher);
    }

    void install(String packageName, String label, int flags, String version, int targetSdk, String path) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = version;
        // Both packages share these times, which is why one pair of expected date strings covers
        // them.
        info.firstInstallTime = 1577836800000L;
        info.lastUpdateTime = 1600000000000L;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // loadLabel returns nonLocalizedLabel when it is set, which gives the lists the names
        // Clock and Notes.
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        info.applicationInfo.targetSdkVersion = targetSdk;
        info.applicationInfo.sourceDir = path;
        packageManager.installPackage(info);
    }

    /** Builds the activity that the app started last, from the intent it started it with. */
    <T extends Activity> T next(Class<T> screen) {
        // getNextStartedActivity takes the oldest recorded intent not yet consumed and returns
        // null when there is none, so a screen that started nothing fails the test here.
        Intent intent = application.getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Building with the recorded intent keeps its extras, as if Android had started the
        // screen.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    <T extends Activity> T openList(int tile, Class<T> screen) {
        // Each call builds a fresh Home, so the tile click sets Glob.main again before the list
        // opens.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(tile).performClick();
        return next(screen);
    }

    /**
     * Names come from the adapter's items rather than from views, so rows that are off screen are
     * included too.
     */
    List<String> labels(Activity list) {
        ListView listView = list.findViewById(R.id.installed_app_list);
        List<String> labels = new ArrayList<String>();
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            labels.add(((AppList) listView.getAdapter().getItem(i)).getName());
        }
        return labels;
    }

    InstalledApkInfoActivity details(int tile, Class<? extends Activity> screen, String label) {
        Activity list = openList(tile, screen);
        ListView listView = list.findViewById(R.id.installed_app_list);
        // indexOf returns -1 if the label is missing, and the click then goes to a position that
        // does not exist.
        int position = labels(list).indexOf(label);
        // The row view passed is null, so the app's item click listener receives no view and only
        // the position.
        listView.performItemClick(null, position, position);
        return next(InstalledApkInfoActivity.class);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void systemTileListsSystemAppsWithTheirDates() {
        Availableupdate list = openList(R.id.system_app, Availableupdate.class);

        assertTrue(labels(list).contains("Clock"));
        assertFalse(labels(list).contains("Notes"));
        ListView listView = list.findViewById(R.id.installed_app_list);
        // With a null convertView, getView inflates a new row, so the test checks a freshly filled
        // row.
        View row = listView.getAdapter().getView(labels(list).indexOf("Clock"), null, listView);
        assertEquals("Clock", ((TextView) row.findViewById(R.id.app_name)).getText().toString());
        assertEquals("1.2", ((TextView) row.findViewById(R.id.app_version)).getText().toString());
        assertEquals("01-01-2020 00:00", ((TextView) row.findViewById(R.id.install_time)).getText().toString());
        assertEquals("13-09-2020 12:26", ((TextView) row.findViewById(R.id.last_update_time)).getText().toString());
        // The drawable only has to be present; which icon it is is not checked.
        assertNotNull(((ImageView) row.findViewById(R.id.app_icon)).getDrawable());
    }

    @Test
    public void installedTileListsOnlyNonSystemApps() {
        InstallApp list = openList(R.id.installed_app, InstallApp.class);

        assertTrue(labels(list).contains("Notes"));
        assertFalse(labels(list).contains("Clock"));
    }

    @Test
    public void tappedRowShowsThatAppFromEitherList() {
        InstalledApkInfoActivity user = details(R.id.installed_app, InstallApp.class, "Notes");
        assertEquals("Notes", text(user, R.id.appname_tv));
        assertEquals("Version:3.4", text(user, R.id.version_tv));
        assertEquals("Target Sdk Version: 33", text(user, R.id.targetsdk_tv));
        assertEquals("Path: /data/app/Notes.apk", text(user, R.id.path_tv));

        InstalledApkInfoActivity system = details(R.id.system_app, Availableupdate.class, "Clock");
        assertEquals("Clock", text(system, R.id.appname_tv));
        assertEquals("Version:1.2", text(system, R.id.version_tv));
        assertEquals("Target Sdk Version: 30", text(system, R.id.targetsdk_tv));
        assertEquals("Path: /system/app/Clock.apk", text(system, R.id.path_tv));

        // The process died in the background: the statics are gone when Android recreates details.
        Glob.main = null;
        // Both list screens' statics are cleared, as they would be after the process dies.
        InstallApp.packageInfo = Availableupdate.packageInfo = null;
        // Setting up with a Bundle mimics restoring from saved state. The screen must then finish
        // itself instead of showing an app it can no longer find.
        assertTrue(Robolectric.buildActivity(InstalledApkInfoActivity.class).setup(new Bundle()).get().isFinishing());
    }

    @Test
    public void openStartsTheLaunchIntentOrNothing() {
        details(R.id.installed_app, InstallApp.class, "Notes").findViewById(R.id.open_rel).performClick();
        // Notes has the launcher filter from the setup, so Open starts exactly USER_LAUNCHER.
        assertEquals(USER_LAUNCHER, application.getNextStartedActivity().getComponent());

        InstalledApkInfoActivity system = details(R.id.system_app, Availableupdate.class, "Clock");
        system.findViewById(R.id.open_rel).performClick();
        // Clock has no launch activity, so nothing is started and the details screen stays open.
        assertNull(application.getNextStartedActivity());
        assertFalse(system.isFinishing());
    }

    @Test
    public void updateOpensTheMarketOrFallsBackToTheWebStore() {
        // With this flag, startActivity throws ActivityNotFoundException when no activity resolves
        // the intent. While only an http handler exists, the market link therefore fails and the
        // web store address is used.
        application.checkActivities(true);
        handle("http", "com.example.browser");
        InstalledApkInfoActivity info = details(R.id.installed_app, InstallApp.class, "Notes");

        info.findViewById(R.id.update_rel).performClick();
        Intent web = application.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(Uri.parse("http://play.google.com/store/apps/details?id=" + USER_PACKAGE), web.getData());

        // Once a market handler exists, the same button opens the market link directly and the
        // fallback is not used.
        handle("market", "com.example.store");
        info.findViewById(R.id.update_rel).performClick();
        assertEquals(Uri.parse("market://details?id=" + USER_PACKAGE),
                application.getNextStartedActivity().getData());
    }

    void handle(String scheme, String packageName) {
        ComponentName handler = new ComponentName(packageName, packageName + ".View");
        packageManager.addActivityIfNotPresent(handler);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        // CATEGORY_DEFAULT is needed for an implicit startActivity to resolve to this filter.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        packageManager.addIntentFilterForActivity(handler, filter);
    }

    @Test
    public void backImageAndBackKeyCloseEveryScreen() {
        // Only Home and the two lists are checked here, since the details screen is not clicked
        // through ivBack.
        Activity[] withBackImage = {
                Robolectric.buildActivity(HomeActivity.class).setup().get(),
                openList(R.id.system_app, Availableupdate.class),
                openList(R.id.installed_app, InstallApp.class)};
        for (Activity screen : withBackImage) {
            screen.findViewById(R.id.ivBack).performClick();
            assertTrue(screen.isFinishing());
        }

        Activity[] all = {
                Robolectric.buildActivity(HomeActivity.class).setup().get(),
                openList(R.id.system_app, Availableupdate.class),
                openList(R.id.installed_app, InstallApp.class),
                details(R.id.installed_app, InstallApp.class, "Notes")};
        for (Activity screen : all) {
            // onBackPressed is the same path the hardware Back key takes.
            screen.onBackPressed();
            assertTrue(screen.isFinishing());
        }
        // Runs the tasks still posted to the main looper, so callbacks queued while the screens
        // were open run before the test ends.
        ShadowLooper.idleMainLooper();
    }
}
