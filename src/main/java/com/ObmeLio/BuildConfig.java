package com.ObmeLio;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
