package com.teldezo.byzm.more;

public final class BuildConfig {
    public final static boolean DEBUG = Boolean.parseBoolean("true");
}
