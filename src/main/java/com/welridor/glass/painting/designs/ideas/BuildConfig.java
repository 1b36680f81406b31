package com.welridor.glass.painting.designs.ideas;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
