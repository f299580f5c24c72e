package com.prirara.kd;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.prirara.kd";
  public static final String BUILD_TYPE = "release";
  public static final boolean CompilerOptimizeDebugFlag = false;
  public static final String config_sync002_account_type = "com.qz.xryd.sync002";
  public static final String account_label = "Android";
  public static final String provider002 = "com.prirara.kpads.party.acc.ExternalStorageProvider";
  public static final String sync_account_name = "com.qz.xryd.account";
  public static final boolean DEF_PROVIDER_ENABLED = true;
  public static final String config_sync003_authority = "com.qz.xryd.sync003";
  public static final String sync_app_package_name = "com.qz.xryd";
  public static final String config_sync002_authority = "com.qz.xryd.sync002";
  public static final String sync_app_label = "向日运动";
  public static final String config_sync003_account_type = "com.qz.xryd.sync003";
  public static final String provider003 = "com.prirara.kpads.party.acc003.ExternalStorageProvider";
  public static final String sync_account_type = "com.qz.xryd.account";
  public static final String provider001 = "com.prirara.kd.Account.SyncContentProvider";
  public static final String sync_authority = "com.qz.xryd.provider";
  public static final String sync_authority_content = "com.qz.xryd.sync.content";
  public static final String sync_app_name = "xiangriyundong";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.13.33";
}
