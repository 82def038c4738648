/*
 * Empty subclass of JCommonService; it adds nothing to the inherited behavior.
 */
package com.lc.bererjiankang.jiguang;

import cn.jpush.android.service.JCommonService;

public class MyService extends JCommonService {
}
