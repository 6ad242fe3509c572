/*
 * Holds the display data for one installed package: label, icon, package name, version name,
 * formatted install and last-update times, its PackageInfo and numeric version code.
 * Availableupdate and InstallApp build one instance per package in getInstalledApps and pass the
 * list to AppAdapter. On a row tap, their click handlers read the fields back through the getters
 * into static fields for InstalledApkInfoActivity. The constructor fills every field except
 * applicationInfo.
 */
package com.bririrex.softwareupdate;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;

public class AppList {

    private String name;
    Drawable icon;
    /**
     * Only ever assigned from a primitive double, so the unboxing in getVersionCode cannot meet
     * null.
     */
    private Double versionCode;
    /**
     * Not set by the constructor, so it stays null until setApplicationInfo is called.
     */
    public ApplicationInfo applicationInfo;
    private String strPackageName;
    private String strCurrentVersion;
    /**
     * Both time fields hold text already formatted by the callers' setDateFormat, not epoch
     * milliseconds.
     */
    public String install_time;
    public String last_update_time;

    public double getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(double versionCode) {
        this.versionCode = versionCode;
    }

    public String getInstall_time() {
        return install_time;
    }

    public void setInstall_time(String install_time) {
        this.install_time = install_time;
    }

    public String getLast_update_time() {
        return last_update_time;
    }

    public void setLast_update_time(String last_update_time) {
        this.last_update_time = last_update_time;
    }

    /**
     * The full package record, kept so the detail screen can read applicationInfo.targetSdkVersion
     * and sourceDir from it.
     */
    PackageInfo packageInfo;

    /**
     * The callers pass the package's int versionCode, widened to double, so a code
     * of 42 is stored as 42.0.
     */
    public AppList(String name, Drawable icon, String packageName,
                   String strCurrentVersion, String install_time,
                   String last_update_time, PackageInfo packageInfo,double versionCode) {
        this.name = name;
        this.icon = icon;
        this.strPackageName = packageName;
        this.strCurrentVersion = strCurrentVersion;
        this.install_time = install_time;
        this.last_update_time = last_update_time;
        this.packageInfo = packageInfo;
        this.versionCode = versionCode;
    }

    public ApplicationInfo getApplicationInfo() {
        return applicationInfo;
    }

    public void setApplicationInfo(ApplicationInfo applicationInfo) {
        this.applicationInfo = applicationInfo;
    }

    public PackageInfo getPackageInfo() {
        return packageInfo;
    }

    public void setPackageInfo(PackageInfo packageInfo) {
        this.packageInfo = packageInfo;
    }

    public String getName() {
        return name;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getStrPackageName() {
        return strPackageName;
    }

    public void setStrPackageName(String strPackageName) {
        this.strPackageName = strPackageName;
    }

    public String getStrCurrentVersion() {
        return strCurrentVersion;
    }

    public void setStrCurrentVersion(String strCurrentVersion) {
        this.strCurrentVersion = strCurrentVersion;
    }

}
