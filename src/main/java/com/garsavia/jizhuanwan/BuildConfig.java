package com.garsavia.jizhuanwan;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
