package com.lorririx.manurilhudatarub;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.lorririx.manurilhudatarub";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 20;
  public static final String VERSION_NAME = "20";
  // Field from build type: release
  public static final String Base_URL = "${Base_URL}";
  public static final String Id_sekolah = "${Id_sekolah}";
}
