package com.selvobex.dysh;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
