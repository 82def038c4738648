package com.lc.bererjiankang;

/**
 * Holds the JPush message permission name as a constant string.
 */
public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.lc.bererjiankang.permission.JPUSH_MESSAGE";
    }
}
