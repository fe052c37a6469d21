package com.mivadex.h5game;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.tjflhyxx.wjjtn2025apk.vivo";
  public static final String BUILD_TYPE = "debug";
  public static final int VERSION_CODE = 202601161;
  public static final String VERSION_NAME = "2026.01.161";
}
