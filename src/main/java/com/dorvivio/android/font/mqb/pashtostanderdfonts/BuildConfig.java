package com.dorvivio.android.font.mqb.pashtostanderdfonts;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public final static boolean DEBUG = false;
}
