package com.jalrovik.addy;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
