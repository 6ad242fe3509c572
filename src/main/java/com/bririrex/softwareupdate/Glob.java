/*
 * Static strings shared across the process; main stays null until a tile sets it, and it is gone
 * again after the process dies.
 */
package com.bririrex.softwareupdate;

/**
 * Which list the detail screen came from: HomeActivity's tiles set main to system or install
 * before opening their list, and InstalledApkInfoActivity compares it with both.
 */
public class Glob {
    public static String system = "system";
    public static String install = "install";
    public static String main;
}
