/*
 * Lists packages whose FLAG_SYSTEM bit is clear; HomeActivity opens this screen after setting
 * Glob.main to Glob.install. onCreate loads a banner ad, makes the window full-screen, then bind
 * builds the AppList rows with getInstalledApps and attaches AppAdapter. A row tap starts
 * InstalledApkInfoActivity and copies that row into this class's own static fields, which are kept
 * apart from Availableupdate's so each list feeds the detail screen separately. Back navigation
 * requests an interstitial, and each resume schedules idleTask on the main-thread Handler.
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
import android.os.Handler;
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

public class InstallApp extends Activity{
    ListView listView;
    private List<AppList> installedApps;
    ImageView backButton;
    /**
     * Read by InstalledApkInfoActivity only when Glob.main equals Glob.install; each row tap
     * overwrites them. They are null, and versionCode is 0.0, before the first tap.
     */
    public static String Appname,packageData,versiondata;
    PackageInfo currentPackage;
    public static Drawable app_icon;
    public static PackageInfo packageInfo;
    public static double versionCode;
    private InterstitialAd mInterstitialAd;
    Handler handler = new Handler();
    Runnable idleTask = new InstallIdleRunnable(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_install_app);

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

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        bind();
    }

    private void bind(){
        backButton=findViewById(R.id.ivBack);
        // Constructing this listener calls ShowFullAds, so an interstitial load starts when bind
        // runs, not when back is tapped.
        backButton.setOnClickListener(new InstallBackClickListener(this));
        listView = findViewById(R.id.installed_app_list);

        // Final so the click listener can capture it; tapped positions index this same list, which
        // was also given to the adapter.
        final List<AppList> installedApps=getInstalledApps();
        listView.setAdapter(new AppAdapter(InstallApp.this,installedApps));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The launch is only queued here; the detail screen's onCreate runs after this
                // handler returns on the main thread, so the static assignments below are already
                // done when it reads them.
                startActivity(new Intent(InstallApp.this,InstalledApkInfoActivity.class));
                Appname=installedApps.get(position).getName();
                packageData=installedApps.get(position).getStrPackageName();
                versiondata=installedApps.get(position).getStrCurrentVersion();
                app_icon=installedApps.get(position).getIcon();
                packageInfo=installedApps.get(position).getPackageInfo();
                versionCode = installedApps.get(position).getVersionCode();
            }
        });
    }
    private List<AppList> getInstalledApps()
    {
        List<AppList>apps=new ArrayList<AppList>();

        // Flags 0 still fills applicationInfo, versionName, versionCode and both install times,
        // which is all the AppList rows need.
        List<PackageInfo>packages = getPackageManager()
                .getInstalledPackages(0);

        for (int i = 0; i < packages.size(); i++) {
            currentPackage = packages.get(i);
            // Keeps user-installed packages: with FLAG_SYSTEM equal to 1, flags 0x2 gives 0x2 & 1
            // = 0 and the package is kept, while flags 0x3 gives 1 and it is skipped.
            if(isSystemPackage(currentPackage) == false){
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
        // Same format as Availableupdate.setDateFormat: two-digit day and month, four-digit year
        // and 24-hour time to the minute, in the default time zone.
        return new SimpleDateFormat("dd-MM-yyyy HH:mm")
                .format(new Date(time));
    }
    /**
     ** @return true if System App else returns false
     */
    private boolean isSystemPackage(PackageInfo pkgInfo) {
        return ((pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) ? true
                : false;
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager
                .getActiveNetworkInfo();
        // A missing active network gives null and so false; a network that is only connecting also
        // gives false.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }



    class InstallBackClickListener implements View.OnClickListener{
        final InstallApp activity;
        InstallBackClickListener(InstallApp activity)
        {
            this.activity=activity;
            ShowFullAds();
        }
        public void onClick(View v) {
            activity.finish();

        }

    }

    class InstallIdleRunnable implements Runnable {

        final InstallApp activity;

        InstallIdleRunnable(InstallApp activity) {
            this.activity = activity;
        }

        public void run() {
        }

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the screen; the interstitial is only requested here and is
        // shown from onAdLoaded once it loads.
        super.onBackPressed();
        ShowFullAds();
        finish();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posts idleTask 4000 ms (4 s) after each resume on the Handler created with the activity
        // on the main thread.
        handler.postDelayed(idleTask, 4000);
    }

    public void ShowFullAds() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));

        AdRequest adrequest = new AdRequest.Builder().build();

        mInterstitialAd.loadAd(adrequest);

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitial();
            }
        });

    }

    private void showInterstitial() {
        // show runs only when this instance has finished loading; ShowFullAds replaces the
        // instance on every call.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

}
