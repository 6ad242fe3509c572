/*
 * Detail screen for one package chosen in a list: it shows icon, label, version name, target SDK
 * and source path, and offers to launch the package or open its store page. onCreate picks the
 * data source by comparing Glob.main with Glob.install and Glob.system and copies the matching
 * list screen's static fields. It then closes itself if no PackageInfo was found. bind fills the
 * header views, and setValues fills the package-derived text and attaches both click listeners, so
 * both must run after that null check.
 */
package com.bririrex.softwareupdate;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class InstalledApkInfoActivity extends Activity {
    ImageView iconView;
    TextView appNameView;
    TextView versionView;
    TextView targetSdkView;
    TextView pathView;
    RelativeLayout openLayout;
    RelativeLayout updateLayout;
    /**
     * Read by both click listeners to build the launch intent and the store link.
     */
    String packageName;
    PackageInfo packageInfo;
    String appName;
    Double versionCode;
    Drawable icon;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_installed_apk_info);

        // Create a new banner
        AdView adView = new AdView(this);
        // SMART_BANNER sizes the banner to the screen width.
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));

        // Add the banner to the RelativeLayout
        RelativeLayout bannerLayout = findViewById(R.id.adView);
        bannerLayout.addView(adView);

        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Initiate a generic request to load it with an ad
        adView.loadAd(adRequest);

        // Glob.main must equal Glob.install or Glob.system here. Otherwise, as after the process
        // was killed and this screen recreated, packageInfo stays null and the screen closes.
        if (Glob.install.equals(Glob.main)) {
            packageName = InstallApp.packageData;
            packageInfo = InstallApp.packageInfo;
            versionCode = InstallApp.versionCode;
            icon = InstallApp.app_icon;
            appName = InstallApp.Appname;
        } else if (Glob.system.equals(Glob.main)) {
            packageInfo = Availableupdate.packageInfo;
            packageName = Availableupdate.packageData;
            versionCode = Availableupdate.versionCode;
            icon = Availableupdate.app_icon;
            appName = Availableupdate.Appname;
        }
        if (packageInfo == null) {
            finish();
            return;
        }
        bind();
        setValues();
    }

    private void bind() {
        iconView = findViewById(R.id.icon_iv);
        iconView.setImageDrawable(icon);
        appNameView = findViewById(R.id.appname_tv);
        appNameView.setText(appName);
        versionView = findViewById(R.id.version_tv);
        // Uses Availableupdate's version name when Glob.main equals Glob.system and InstallApp's
        // in every other case, matching the branch onCreate took.
        versionView.setText("Version:" + (Glob.system.equals(Glob.main)
                ? Availableupdate.versiondata : InstallApp.versiondata));
        targetSdkView = findViewById(R.id.targetsdk_tv);
        pathView = findViewById(R.id.path_tv);
        openLayout = findViewById(R.id.open_rel);
        updateLayout = findViewById(R.id.update_rel);
    }

    @SuppressLint("NewApi")
    private void setValues() {
        // Reads from packageInfo, which onCreate has checked for null before calling this.
        targetSdkView.setText("Target Sdk Version: "
                + Integer.toString(packageInfo.applicationInfo.targetSdkVersion));
        // sourceDir is the path of the package's base APK file.
        pathView.setText("Path: " + packageInfo.applicationInfo.sourceDir);
        openLayout.setOnClickListener(new LaunchClickListener(this));
        updateLayout.setOnClickListener(new MarketClickListener(this));
    }

    class LaunchClickListener implements View.OnClickListener {
        final InstalledApkInfoActivity activity;

        LaunchClickListener(InstalledApkInfoActivity installedApkInfoActivity) {
            activity = installedApkInfoActivity;
        }

        public void onClick(View v) {
            try {
                // getLaunchIntentForPackage returns null for a package with no launcher activity;
                // startActivity then throws, and the catch only prints the stack trace, so the tap
                // does nothing visible.
                Intent LaunchIntent = activity.getPackageManager()
                        .getLaunchIntentForPackage(activity.packageName);
                activity.startActivity(LaunchIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    class MarketClickListener implements View.OnClickListener {
        final InstalledApkInfoActivity installedApkInfoActivity;

        MarketClickListener(InstalledApkInfoActivity installedApkInfoActivity) {
            this.installedApkInfoActivity = installedApkInfoActivity;
        }

        public void onClick(View v) {
            try {
                // Tries a market: URI first, which a store app on the device can handle.
                installedApkInfoActivity.startActivity(new Intent(
                        Intent.ACTION_VIEW, Uri.parse("market://details?id="
                        + installedApkInfoActivity.packageName)));
            } catch (ActivityNotFoundException anfe) {
                // With no activity for market: links, ActivityNotFoundException sends the user to
                // the same package page on the Play Store website in a browser.
                installedApkInfoActivity
                        .startActivity(new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id="
                                        + installedApkInfoActivity.packageName)));
            }

        }

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the screen; the interstitial is only requested here and
        // appears later from onAdLoaded if it loads.
        super.onBackPressed();
        ShowFullAds();
        finish();

    }

    public void ShowFullAds() {
        // Each call makes a new ad object in the field that showInterstitial checks.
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
        // isLoaded guards show, so a failed or pending load shows nothing.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

}
