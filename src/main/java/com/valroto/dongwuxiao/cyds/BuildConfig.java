package com.valroto.dongwuxiao.cyds;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
