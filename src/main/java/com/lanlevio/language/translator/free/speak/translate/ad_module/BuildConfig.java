package com.lanlevio.language.translator.free.speak.translate.ad_module;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.lanlevio.language.translator.free.speak.translate.ad_module";
  public static final String BUILD_TYPE = "release";
  // Field from the project
  public static final String INTERSTITIAL = "YOUR_INTERSTITIAL_AD_UNIT_ID";
  // Field from the project
  public static final String APP_OPEN_ADS = "YOUR_APP_OPEN_AD_UNIT_ID";
  // Field from the project
  public static final String REWARDED = "YOUR_REWARDED_AD_UNIT_ID";
  // Field from the project
  public static final String NATIVE = "YOUR_NATIVE_AD_UNIT_ID";
  // Field from the project
  public static final String BANNER = "YOUR_BANNER_AD_UNIT_ID";
}
