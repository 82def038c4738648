/*
 * Wraps a named key-value store with typed save and read methods for the signed-in user's profile
 * and a few app flags. Each value has a fixed key. String readers return "" and boolean readers
 * return false when nothing is stored. savePersonInfo and exit write the same five keys (UID,
 * username, mobile, avatar, integral), so exit blanks exactly what savePersonInfo fills. City,
 * passwords, openId, address and the flags survive exit.
 */
package com.lc.bererjiankang;

import com.lc.bererjiankang.model.PersonInfoItem;
import com.fenrilio.helper.app.AppPreferences;

public class BasePreferences extends AppPreferences {

    /**
     * name picks the backing store; BaseApplication opens it as "zj".
     */
    public BasePreferences(String name) {
        super(name);
    }

    //记录用户是否读过
    public void saveIsRead(boolean read) {
        putBoolean("isRead", read);
    }

    public boolean readIsRead() {
        return getBoolean("isRead", false);
    }

    //记录用户是否读过引导页
    public void saveIsGuide(boolean read) {
        putBoolean("isGuide", read);
    }

    public boolean readIsGuide() {
        return getBoolean("isGuide", false);
    }

    public void saveUID(String id) {
        putString("UID", id);
    }

    public String readUID() {
        return getString("UID", "");
    }

    public void savePwd(String pwd) {
        putString("pwd", pwd);
    }

    public String readPwd() {
        return getString("pwd", "");
    }

    public void saveUserName(String userName) {
        putString("username", userName);
    }

    public void saveMobile(String mobile) {
        putString("mobile", mobile);
    }

    public String readMobile() {
        return getString("mobile", "");
    }

    public String readUserName() {
        return getString("username", "");
    }

    public void saveCity(String city) {
        putString("City", city);
    }

    public String readCity() {
        return getString("City", "");
    }

    public void savePayPwd(String payPwd) {
        putString("PayPwd", payPwd);
    }

    public String readPayPwd() {
        return getString("PayPwd", "");
    }


    public void saveIsSetTag(boolean tag) {
        putBoolean("tag", tag);
    }

    public boolean readTag() {
        return getBoolean("tag", false);
    }


    public void saveG(boolean g) {
        putBoolean("G", g);
    }


    public boolean readG() {
        return getBoolean("G", false);
    }


    public void saveOpenID(String openId) {
        putString("openId", openId);
    }

    public String readOpenID() {
        return getString("openId", "");
    }

    public void saveAvatar(String avatar) {
        putString("avatar", avatar);
    }

    public String readAvatar() {
        return getString("avatar", "");
    }


    public void saveIntegral(int integral) {
        putInt("integral", integral);
    }

    /**
     * The three parts are joined with single spaces, so ("A", "B", "C") is stored as "A B C".
     * getAddress returns this joined string, which is kept apart from the "City" key.
     */
    public void saveAddress(String province, String city, String area) {
        putString("address", province + " " + city + " " + area);
    }

    public String getAddress() {
        return getString("address", "");
    }

    public int readIntegral() {
        return getInt("integral", 0);
    }

    public void savePersonInfo(PersonInfoItem info) {
        putString("UID", info.id);
        // The display name is taken from info.cnname and stored under the same key that
        // saveUserName uses.
        putString("username", info.cnname);
        putString("mobile", info.mobile);
        putString("avatar", info.avatar);
        putInt("integral", info.integral);
    }


    public void exit() {
        putString("UID", "");
        putString("username", "");
        putString("mobile", "");
        putString("avatar", "");
        putInt("integral", 0);
    }
}
