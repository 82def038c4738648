// Stand-in for ShareSDK (cn.sharesdk.framework), a share service this machine lacks: names each platform's app.
package cn.sharesdk.framework;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;

public class ShareSDK {
    public static Platform getPlatform(String name) {
        if (QQ.NAME.equals(name)) return new Platform("com.tencent.mobileqq");
        if (SinaWeibo.NAME.equals(name)) return new Platform("com.sina.weibo");
        return new Platform("com.tencent.mm");
    }
}
