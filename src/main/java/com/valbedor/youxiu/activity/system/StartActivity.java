/*
 * Splash screen that shows the advertisement image, waits two seconds, then makes sure four
 * runtime permissions are granted before moving on. Once they are, the first launch opens the
 * guide pages and later launches open the main screen; the first-run flag is kept in shared
 * preferences. A refusal shows a dialog that leads to the app settings page. onRestart repeats the
 * check only after that detour, so the user goes back and forth between dialog and settings until
 * every permission is granted.
 */
package com.valbedor.youxiu.activity.system;

import com.valbedor.youxiu.Config;
import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valbedor.youxiu.R;
import com.valbedor.youxiu.activity.main.MainActivity;
import com.valbedor.youxiu.activity.system.activity.AdvertisementActivity;
import com.valbedor.youxiu.activity.system.activity.GuideActivity;
import com.valbedor.youxiu.base.BaseActivity;
import com.valbedor.youxiu.util.DeviceUtils;
import com.valbedor.youxiu.util.DialogUtils;
import com.valbedor.youxiu.util.PermissionUtils;

public class StartActivity extends BaseActivity {
    @BindView(R.id.imageView)
    ImageView mImageView;

    /**
     * Checked as a whole: the app moves on only when all four are held, and this same array is
     * what gets requested.
     */
    String[] permissions = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,};

    /**
     * The dialog button marks the settings detour before leaving, so onRestart knows to check
     * again.
     */
    DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            toSettings = true;
            DeviceUtils.startAppSettings(StartActivity.this);
        }
    };

    /**
     * Set when the settings page is opened, so coming back from it checks the permissions again.
     */
    private boolean toSettings;

    /**
     * Runs the delayed permission check; cleared on destroy, so a splash left early opens nothing.
     */
    private Handler handler = new Handler();

    @Override
    public void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_start);
    }

    @Override
    public void initView() {
        // Both caches are disabled, so each launch fetches Config.Advertisement afresh instead of
        // showing a stored copy.
        Glide.with(this)
                .load(Config.Advertisement)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(mImageView);
        //延迟加载
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                requestPermissions();
            }
        }, 2000);
    }

    @Override
    public void setListener() {

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (toSettings) {
            // The flag is cleared first, so a plain return to this screen without visiting
            // settings does not start another check.
            toSettings = false;
            requestPermissions();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    private void requestPermissions() {
        // Request code 10 must match the check in onRequestPermissionsResult; otherwise even a
        // granted request would open the settings dialog.
        if (PermissionUtils.hasPermissions(permissions))
            toNext();
        else
            ActivityCompat.requestPermissions(this, permissions, 10);
    }

    /**
     * 获取访问权限回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A different request code or any refused permission shows the settings dialog instead;
        // the activity moves on only after the permissions are checked again on return from there.
        if (10 == requestCode && PermissionUtils.hasAllPermissionGranted(grantResults)) {
            toNext();
        } else {
            DialogUtils.showSingleWithMessageDialog(StartActivity.this, getResources().getString(R.string.app_permissions), "去设置", onClickListener);
        }
    }

    private void toNext() {
        // The flag defaults to true, so a fresh install or cleared app data counts as a first run.
        SharedPreferences sp = getSharedPreferences("share", MODE_PRIVATE);
        boolean isFirstRun = sp.getBoolean("isFirstRun", true);
        SharedPreferences.Editor editor = sp.edit();
        /*判断是否是第一次运行*/
        if (isFirstRun) {
            editor.putBoolean("isFirstRun", false);
            // The flag is written before leaving, so the next launch goes to the main screen even
            // if the guide is abandoned.
            editor.apply();
            toGuide();
        } else {
            toMain();
        }
    }

    private void toMain() {
        // Each exit clears forced full screen on the window, starts the next activity, then
        // finishes so back does not return to the splash.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    private void toGuide() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        startActivity(new Intent(this, GuideActivity.class));
        finish();
    }

    private void toAdvertisement() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        startActivity(new Intent(this, AdvertisementActivity.class));
        finish();
    }

}
