package com.syrezo.beck;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
