/*
 * Collects app-wide constants: folders on external storage, refresh and paging settings, request
 * codes, tab and menu labels, and page addresses built on Constants.Urls.url_host. The storage
 * paths are computed once, when the class is first loaded, so they hold the external storage
 * directory as it was at that moment.
 */
package com.valbedor.youxiu;

import android.os.Environment;

public class Config {
    /**
     * Every folder path ends with "/", so file names are appended straight on, and each subfolder
     * below sits inside this root.
     */
    public final static String sdCardPath = Environment.getExternalStorageDirectory().getPath() + "/YouXiu/";

    public static final String PACKAGE_NAME = "com.valbedor.youxiu";
    public final static String crashSdCardPath = Environment.getExternalStorageDirectory().getPath() + "/YouXiu/Crash/";
    public static final String APK_NAME = "youxiu.apk";

    public final static String videoImageSdCardPath = Environment.getExternalStorageDirectory().getPath() + "/YouXiu/VideoImage/";
    public final static String musicImageSdCardPath = Environment.getExternalStorageDirectory().getPath() + "/YouXiu/MusicPictures/";
    public final static String musicVideoSdCardPath = Environment.getExternalStorageDirectory().getPath() + "/YouXiu/Videos/";

    public static final long Refresh_Delay = 500;

    /**
     * 视频最大尺寸(Byte)，100M */
    public static final long Video_Max_Size = 100000000;

    /**
     * Refresh and Load_more are two different values, 10000 and 10001; any code that compares
     * against them depends on their staying distinct.
     */
    public static final int Refresh = 10000;
    public static final int Load_more = 10001;

    public static final int REQUEST_CODE_1 = 10;
    public static final int REQUEST_CODE_2 = 20;
    public static final int REQUEST_CODE_3 = 30;

    public static final float Play_Speed = 0.1f;

    public static final int PageSize = 20;

    /**
     * These four type keys are listed in the same order as homeTabTitle, and BuyFragment pairs the
     * two by index.
     */
    public static final String Music = "music";
    public static final String Album = "album";
    public static final String Netless = "netless";
    public static final String Majles = "majles";


    /**
     * BuyFragment builds one tab per entry here and reads BuyFragment.tabType at the same index,
     * so adding a title requires adding a type key too.
     */
    public static final String[] homeTabTitle = {"单曲", "歌曲专辑", "网络课", "培训班"};

    public static final String[] musicType = {"简五谱", "五线谱", "首调简谱", "固定调简谱", "简谱视频", "五线谱视频"};

    public static final String[] photoAction = {"拍照", "从相册中选择"};

    public static final String[] singleType = {"简介", "视频/曲谱", "问答"};
    public static final String[] albumType = {"简介", "视频/曲谱", "问答"};
    public static final String[] internetType = {"简介", "视频/曲谱", "作业", "问答"};

    /**
     * Because url_host ends in "/", About_Us becomes url_host followed by "file/files/about.html",
     * with no doubled or missing separator.
     */
    public static final String Share_Url = Constants.Urls.url_host + "file/files/";
    public static final String About_Us = Share_Url + "about.html";
    public static final String Service_Agreement = Share_Url + "SLA.html";

    public static final String Advertisement = Share_Url + "start_ad.jpg";

    public static final int About_Us_Code = 1;
    public static final int Service_Agreement_Code = 2;


    public static final int SHARE_WE_CHAT_CIRCLE = 0;
    public static final int SHARE_WE_CHAT = 1;

    public static final String Register_Code = "1";
    public static final String Password_Forgot_Code = "2";
    public static final String Password_Change_Code = "3";

    public static final String[] offlineVideo = {"播放", "删除"};


}
