package ug.go.agriculture.UGiFTIrriTrack;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "ug.go.agriculture.UGiFTIrriTrack";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 152;
  public static final String VERSION_NAME = "14.1.5";
  // Fields from build type: release
  public static final String BASE_ACDP_URL = "https://project-api.example/acdp/api/";
  public static final String BASE_URL = "http://203.0.113.10/api/IrriTracker/";
}
