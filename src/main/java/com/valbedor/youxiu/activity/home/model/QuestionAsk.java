/*
 * Carries one question with its author, content, target and time, plus the reply's nickname and
 * content; every field is read through a getter and none has a setter.
 */
package com.valbedor.youxiu.activity.home.model;

/**
 * A question and its reply. The reply fields stay "" while there is no reply.
 */
public class QuestionAsk {
    private String user_icon;
    private String nickname;
    private String content;
    private String target;
    private String discuss_time;
    /**
     * These two start as "", so an empty re_content marks a question with no reply; the other
     * fields start as null.
     */
    private String re_nickname = "";
    private String re_content = "";

    public String getUser_icon() {
        return user_icon;
    }

    public String getNickname() {
        return nickname;
    }

    public String getContent() {
        return content;
    }

    public String getTarget() {
        return target;
    }

    public String getDiscuss_time() {
        return discuss_time;
    }

    public String getRe_nickname() {
        return re_nickname;
    }

    public String getRe_content() {
        return re_content;
    }
}
