package com.ellefen.dachen;

/**自动生成的BuildConfig文件*/
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.ellefen.dachen";
  /**
   * @deprecated 
   * Please use {@link BuildConfig#LIBRARY_PACKAGE_NAME} instead.
   */
  @Deprecated
  public static final String APPLICATION_ID = "com.ellefen.dachen";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "dachenWithoutUpdateWithApplicationWithoutSplashDlOnlineDex";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  // Field from product flavor: app
  public static final String FLAVOR_app = "dachen";
  // Field from product flavor: application
  public static final String FLAVOR_application = "withApplication";
  // Field from product flavor: dex
  public static final String FLAVOR_dex = "dex";
  // Field from product flavor: env
  public static final String FLAVOR_env = "online";
  // Field from product flavor: sdk
  public static final String FLAVOR_sdk = "dl";
  // Field from product flavor: splash
  public static final String FLAVOR_splash = "withoutSplash";
  // Field from product flavor: switch
  public static final String FLAVOR_switch = "withoutUpdate";
}
