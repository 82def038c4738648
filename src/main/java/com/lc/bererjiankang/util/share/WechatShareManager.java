/*
 * Declares a class that has no members and does nothing.
 */
package com.lc.bererjiankang.util.share;

public class WechatShareManager {
}
