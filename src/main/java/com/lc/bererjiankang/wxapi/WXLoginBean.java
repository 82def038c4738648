package com.lc.bererjiankang.wxapi;

/**
 * The WeChat user's id, nickname and picture, as WXEntryActivity gets them from WeChat's sign-in service.
 */
public class WXLoginBean {
    private String openId;
    private String nickname;
    private String headimgurl;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }
}
