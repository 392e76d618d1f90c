package com.fenlaria.zwh.uc;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
