package com.valbedor.youxiu.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.valbedor.youxiu.activity.system.model.User;

/**
 * The logged-in user, kept in SharedPreferences. The user id has its own key, so a later save of a
 * user JSON without an id (e.g. the getUserInfo reply) keeps it. A user is remembered while an id
 * is stored.
 */
public class UserSP {
    private static final String SP_NAME = "user";
    private static final String KEY_USER = "user";
    private static final String KEY_USER_ID = "userId";
    private static final String KEY_QUE = "que";

    private static SharedPreferences getSP(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isRememberUser(Context context) {
        return !TextUtils.isEmpty(loadUserId(context));
    }

    /**
     * @return the stored user id, or null when no user is logged in
     */
    public static String loadUserId(Context context) {
        return getSP(context).getString(KEY_USER_ID, null);
    }

    /**
     * Stores the user JSON, and its userId when the JSON carries one.
     */
    public static void saveUser(Context context, String json) {
        User user = new Gson().fromJson(json, User.class);
        SharedPreferences.Editor editor = getSP(context).edit().putString(KEY_USER, json);
        if (user != null && !TextUtils.isEmpty(user.getUserId())) {
            editor.putString(KEY_USER_ID, user.getUserId());
        }
        editor.apply();
    }

    /**
     * @return the stored user, or an empty User when none is stored
     */
    public static User loadUser(Context context) {
        User user = new Gson().fromJson(getSP(context).getString(KEY_USER, null), User.class);
        return user == null ? new User() : user;
    }

    public static void saveUserHeadIcon(Context context, String headIcon) {
        User user = loadUser(context);
        user.setHeadIcon(headIcon);
        getSP(context).edit().putString(KEY_USER, new Gson().toJson(user)).apply();
    }

    public static void saveQUE(Context context, String que) {
        getSP(context).edit().putString(KEY_QUE, que).apply();
    }

    /**
     * @return the questionnaire flag ("0" = not done), "" when none is stored
     */
    public static String loadQUE(Context context) {
        return getSP(context).getString(KEY_QUE, "");
    }

    /**
     * Forgets the user, its id and the questionnaire flag.
     */
    public static void clearUser(Context context) {
        getSP(context).edit().clear().apply();
    }
}
