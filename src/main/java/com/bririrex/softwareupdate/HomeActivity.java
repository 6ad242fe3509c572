/*
 * Entry menu with two choices that set Glob.main before opening a list. The system_app row sets it
 * to Glob.system and starts Availableupdate; the installed_app row sets it to Glob.install and
 * starts InstallApp. That value later decides which list's static fields InstalledApkInfoActivity
 * reads. The screen also loads a banner ad in onCreate and requests an interstitial when back is
 * pressed.
 */
package com.bririrex.softwareupdate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class HomeActivity extends Activity {
    LinearLayout systemAppLayout;
    LinearLayout installedAppLayout;
    ImageView backButton;
    /**
     * Created with the activity on the main thread, so it posts to the main looper.
     */
    Handler handler = new Handler();
    Runnable idleTask = new IdleRunnable(this);
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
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


        backButton = findViewById(R.id.ivBack);
        backButton.setOnClickListener(new HomeBackClickListener(this));
        systemAppLayout = findViewById(R.id.system_app);
        systemAppLayout.setOnClickListener(new SystemAppClickListener(this));

        installedAppLayout = findViewById(R.id.installed_app);
        installedAppLayout
                .setOnClickListener(new InstalledAppClickListener(this));
    }

    /**
     * Unlike the list screens' isNetworkAvailable, a network that is still connecting counts as
     * online here; a null NetworkInfo means no default network and gives false.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posts idleTask to run 4000 ms (4 s) after every resume.
        handler.postDelayed(idleTask, 4000);
    }

    class HomeBackClickListener implements View.OnClickListener {

        final HomeActivity activity;

        HomeBackClickListener(HomeActivity activity) {
            this.activity = activity;

        }

        public void onClick(View v) {
            activity.finish();
        }

    }

    class SystemAppClickListener implements View.OnClickListener {

        final HomeActivity activity;

        SystemAppClickListener(HomeActivity activity) {
            this.activity = activity;
        }

        public void onClick(View v) {
            // Assigned before startActivity so the value is in place before any row on the next
            // screen can be tapped.
            Glob.main = Glob.system;
            activity.startActivity(new Intent(activity, Availableupdate.class));

        }

    }

    class InstalledAppClickListener implements View.OnClickListener {

        final HomeActivity activity;

        InstalledAppClickListener(HomeActivity activity) {
            this.activity = activity;
        }

        public void onClick(View v) {
            // Same ordering as the system entry; Glob.install routes the detail screen to
            // InstallApp's statics.
            Glob.main = Glob.install;
            activity.startActivity(new Intent(activity, InstallApp.class));

        }

    }

    class IdleRunnable implements Runnable {

        final HomeActivity activity;

        IdleRunnable(HomeActivity activity) {
            this.activity = activity;
        }

        public void run() {
        }

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity; the interstitial is only requested here and
        // is shown later from onAdLoaded if it loads.
        super.onBackPressed();
        ShowFullAds();
        finish();

    }

    public void ShowFullAds() {
        // Each call builds a fresh ad object; showInterstitial reads this field, so it acts on the
        // latest one.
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
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

}
