package com.syroto.doodlematch;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.syroto.doodlematch";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 25;
    public static final String VERSION_NAME = "3.3";
}
