package com.lanbelor.fayreandsquare;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.lanbelor.chefandbrewer";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "chefandbrewerProduction";
  public static final int VERSION_CODE = 7;
  public static final String VERSION_NAME = "v1.10";
  // Fields from product flavor: chefandbrewerProduction
  public static final String API_BRAND = "chefandbrewer";
  public static final String API_URL = "https://api.example/";
  public static final String FLAVOR_api = "production";
  public static final String FLAVOR_brand = "chefandbrewer";
}
