package com.alvatix.dpstopswetp;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
