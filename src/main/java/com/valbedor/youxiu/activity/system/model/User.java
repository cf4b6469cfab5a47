package com.valbedor.youxiu.activity.system.model;

/**
 * Logged-in user as the login and getUserInfo replies carry it. que is "0" while the
 * questionnaire is not done.
 */
public class User {
    private String userId;
    private String nickName;
    private String phone;
    private String headIcon;
    private String que;

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhone() {
        return phone;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    public String getQue() {
        return que;
    }
}
