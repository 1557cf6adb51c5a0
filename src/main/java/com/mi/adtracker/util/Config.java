/*
 * Holds the tracker's one global setting, the debug logging switch.
 */
package com.mi.adtracker.util;

/**
 * 追踪SDK配置
 */
public final class Config {
    /**
     * While true, AdTracker and HttpRequester log each request and its result.
     */
    public static boolean debug = false;

    private Config() {
    }
}
