/*
 * Guards actions that need a logged-in user. checkLogin reads UserSP's remembered-user flag. If
 * the flag is not set, it starts this activity, which immediately opens LoginActivity for a
 * result. When that returns with RESULT_OK, the stored callback runs; in every case the callback
 * is then cleared and this activity finishes.
 */
package com.valbedor.youxiu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valbedor.youxiu.Config;
import com.valbedor.youxiu.activity.system.activity.LoginActivity;
import com.valbedor.youxiu.storage.UserSP;

public class LoginCheckActivity extends Activity {

    /**
     * This field is static so the static checkLogin can pass a callback to the activity it
     * launches. Only one callback is held, so a second checkLogin made before the first login
     * finishes replaces it.
     */
    private static LoginCallback callback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, LoginActivity.class);
        startActivityForResult(intent, Config.REQUEST_CODE_1);
    }

    public static boolean  isLogin(Context context){
        return UserSP.isRememberUser(context);
    }

    /**
     * Returns the current state at once. A false result means the login flow has been started and
     * the caller should stop; this variant stores no callback.
     */
    public static boolean checkLogin(Context context){
        boolean isLogin = UserSP.isRememberUser(context);
        if(!isLogin){
            Intent intent = new Intent(context, LoginCheckActivity.class);
            context.startActivity(intent);
        }
        return isLogin;
    }

    public static boolean checkLogin(Context context, LoginCallback cb){
        boolean isLogin = UserSP.isRememberUser(context);
        if(!isLogin){
            callback = cb;
            Intent intent = new Intent(context, LoginCheckActivity.class);
            context.startActivity(intent);
        }
        return isLogin;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled login skips the callback but still clears it, so a stale callback cannot
        // fire after a later login.
        if (requestCode == Config.REQUEST_CODE_1 && resultCode == RESULT_OK) {
            if (callback != null) {
                callback.onLoginSuccess();
            }
        }
        callback = null;
        finish();
    }

    public interface LoginCallback {
        void onLoginSuccess();
    }
}
