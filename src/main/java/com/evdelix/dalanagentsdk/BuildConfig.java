package com.evdelix.dalanagentsdk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.evdelix.dachen";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "dachenWithoutUpdateWithApplicationWithoutSplashDlOnlineDex";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  // Fields from product flavor: dachenWithoutUpdateWithApplicationWithoutSplashDlOnlineDex
  public static final String FLAVOR_app = "dachen";
  public static final String FLAVOR_switch = "withoutUpdate";
  public static final String FLAVOR_application = "withApplication";
  public static final String FLAVOR_splash = "withoutSplash";
  public static final String FLAVOR_sdk = "dl";
  public static final String FLAVOR_env = "online";
  public static final String FLAVOR_dex = "dex";
  // Fields from default config.
  public static final String secondLoginUrl = "http://login.example/v1/login/token";
  }
