/*
 * Full-screen list of only those packages whose FLAG_SYSTEM bit is set, shown as AppList rows
 * under a banner ad. onCreate calls bind, which wires the back button, loads the banner, builds
 * the rows with getInstalledApps and attaches AppAdapter. Tapping a row starts
 * InstalledApkInfoActivity and copies that row's fields into this class's static fields. The
 * detail screen reads those fields when Glob.main equals Glob.system, and each tap overwrites
 * them.
 */
package com.bririrex.softwareupdate;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.bririrex.softwareupdate.Adapter.AppAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Availableupdate extends Activity {

    ListView listView;
    private List<AppList> installedApps;
    ImageView backButton;
    /**
     * Passed to InstalledApkInfoActivity through static state rather than Intent extras; they keep
     * the last tapped row until the next tap.
     */
    public static String Appname, packageData, versiondata;
    public static Drawable app_icon;
    PackageInfo currentPackage;
    public static PackageInfo packageInfo;
    public static double versionCode;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_availableupdate);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        bind();
    }

    private void bind() {

        backButton = findViewById(R.id.ivBack);
        // Building this listener calls ShowFullAds, so an interstitial load starts as soon as bind
        // runs, before any tap.
        backButton.setOnClickListener(new BackClickListener(this));

        listView = findViewById(R.id.installed_app_list);

        // Create a new banner
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));

        // Add the banner to the RelativeLayout
        RelativeLayout bannerLayout = findViewById(R.id.adView);
        bannerLayout.addView(adView);

        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Initiate a generic request to load it with an ad
        adView.loadAd(adRequest);

        // Final so the anonymous click listener can capture it; the listener indexes this same
        // list, which the adapter was given, by the tapped position.
        final List<AppList> installedApps = getInstalledApps();
        listView.setAdapter(new AppAdapter(Availableupdate.this,
                installedApps));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // startActivity only queues the launch; the new activity's onCreate runs later on
                // the main thread, after this handler has assigned the statics below, so it sees
                // this row's values.
                startActivity(new Intent(Availableupdate.this,
                        InstalledApkInfoActivity.class));
                Appname = installedApps.get(position).getName();
                packageData = installedApps.get(position).getStrPackageName();
                versiondata = installedApps.get(position).getStrCurrentVersion();
                app_icon = installedApps.get(position).getIcon();
                packageInfo = installedApps.get(position).getPackageInfo();
                versionCode = installedApps.get(position).getVersionCode();
            }
        });
    }

    private List<AppList> getInstalledApps() {
        List<AppList> apps = new ArrayList<AppList>();
        // Flags 0 asks for no optional parts, yet applicationInfo, versionName, versionCode and
        // both install times are still filled, which is all the rows need.
        List<PackageInfo> packages = getPackageManager()
                .getInstalledPackages(0);
        for (int i = 0; i < packages.size(); i++) {
            currentPackage = packages.get(i);

            // Keeps only system packages; InstallApp uses the opposite test, so the two screens
            // split the installed packages between them.
            if (isSystemPackage(currentPackage) == true) {

                apps.add(new AppList(currentPackage.applicationInfo
                        .loadLabel(getPackageManager()).toString(), currentPackage.applicationInfo
                        .loadIcon(getPackageManager()),
                        currentPackage.packageName, currentPackage.versionName, setDateFormat(currentPackage.firstInstallTime),
                        setDateFormat(currentPackage.lastUpdateTime), currentPackage, currentPackage.versionCode));

            }
        }
        return apps;
    }

    @SuppressLint("SimpleDateFormat")
    public static String setDateFormat(long time) {
        // Renders epoch milliseconds as two-digit day and month, four-digit year, then 24-hour
        // hours and minutes, in the device's default time zone.
        return new SimpleDateFormat("dd-MM-yyyy HH:mm")
                .format(new Date(time));
    }

    /**
     ** @return true if System App else returns false
     */
    private boolean isSystemPackage(PackageInfo pkgInfo) {
        // FLAG_SYSTEM has the value 1: flags 0x3 gives 0x3 & 1 = 1, so true, while flags 0x2 gives
        // 0, so false.
        return ((pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) ? true
                : false;
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager
                .getActiveNetworkInfo();
        // A null result from getActiveNetworkInfo means no default network and gives false; a
        // network that is only connecting also gives false.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity; ShowFullAds only starts a load, and
        // the ad is shown later from onAdLoaded if it loads.
        super.onBackPressed();
        ShowFullAds();
        finish();

    }

    public void ShowFullAds() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitial();
            }
        });
    }

    private void showInterstitial() {
        // isLoaded guards show, so nothing appears unless the latest instance created by
        // ShowFullAds has finished loading.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    class BackClickListener implements View.OnClickListener {

        final Availableupdate activity;

        BackClickListener(Availableupdate activity) {
            this.activity = activity;
            ShowFullAds();

        }

        public void onClick(View v) {
            activity.finish();

        }

    }

}
