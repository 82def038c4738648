package com.lc.bererjiankang.wxapi;

public class Constants {
    /** WeChat app id and secret (placeholders). */
    public static final String APP_ID = "wx0000000000000000";
    public static final String APP_SECRET = "00000000000000000000000000000000";
}
