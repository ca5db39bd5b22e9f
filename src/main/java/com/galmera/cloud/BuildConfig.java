package com.galmera.cloud;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.galmera.cloud.power";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "PublicOnLine";
  public static final int VERSION_CODE = 140;
  public static final String VERSION_NAME = "v1.14.0";
  public static final String APP_TYPE = "104";
  public static final String AGREEMENT_URL = "https://www.cloud-service.example/agreement.html";
  public static final String MEMBER_ID = "2";
  public static final String REQUEST_MAIN_URL = "https://www.cloud-service.example:9982/";
  public static final String SHARE_URL = "https://www.cloud-service.example/power/";
  public static final boolean IS_DEVELOP_ENVIRONMENT = false;
  public static final String STRICT_SELECTION_URL = "https://www.cloud-service.example:9003/";
  public static final String JPUSH_CHANNEL = "";
  public static final String USER_MARK = "SUPER_APP";
  public static final boolean isDebug = false;
}
