/*
 * Holds two public static String values; only DEV_NAME is final.
 */
package com.lannetec.notificationsounds;

public class Utils {

    public static final String DEV_NAME = "Sample Studio";
    public static String PREF_SOUND = "REPEATE_SOUND";
}
