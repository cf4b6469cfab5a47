/*
 * Tests the homework upload screen as it is opened with a chapter's extras. open() saves the user
 * and builds the activity. choose() answers the screen's ACTION_PICK request with a file URI.
 * file() sets a cache file to a given length, so the size limit can be crossed without writing
 * content. One test follows a good upload through the request fields, the progress dialog text and
 * the closing toast; the other checks that no request goes out without a video or with one over
 * the limit.
 */
package com.valbedor.youxiu.activity.my.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.jzvd.JzvdStd;
import com.valbedor.youxiu.Backend;
import com.valbedor.youxiu.R;
import com.valbedor.youxiu.Screens;
import com.valbedor.youxiu.storage.UserSP;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Hand in homework: the upload screen as a chapter opens it; choose a video, write remarks, 提交.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeWorkUploadActivityTest {
    /**
     * Backend path of the upload call; one test checks its fields, the other that it was never
     * sent.
     */
    private static final String UPLOAD = "api/HomeworkService/upLoadHomework";

    @Rule
    public final Backend backend = new Backend();

    private HomeWorkUploadActivity open() {
        UserSP.saveUser(RuntimeEnvironment.getApplication(), "{\"userId\":\"10001\",\"nickName\":\"演示用户\"}");
        // parentType netless becomes the usages field of the upload and id 311 its id field; name
        // is shown on the screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeWorkUploadActivity.class)
                .putExtra("parentType", "netless").putExtra("name", "第一章 坐姿与手型").putExtra("id", "311");
        return Robolectric.buildActivity(HomeWorkUploadActivity.class, intent).setup().get();
    }

    /** Taps the video box and answers the picker with the given file. */
    private void choose(HomeWorkUploadActivity activity, File video) {
        Screens.click(activity.findViewById(R.id.layout_video));
        // The video box must start an activity for result; receiveResult then hands RESULT_OK and
        // the file URI back to the activity, as a picker would.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
    }

    private static File file(String name, long size) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            // setLength fixes the size without writing any bytes, so a file one byte over
            // 100000000 is cheap to make.
            out.setLength(size);
        }
        return file;
    }

    @Test
    public void chosenVideoIsHandedInWithRemarksAndProgress() throws Exception {
        backend.ok(UPLOAD, "null");
        HomeWorkUploadActivity activity = open();
        String shown = Screens.texts(activity);
        assertTrue(shown, shown.contains("上传作业") && shown.contains("第一章 坐姿与手型") && shown.contains("网络课"));

        // 300000 bytes is far under the limit, so the video is accepted and loaded into the
        // player.
        File video = file("lesson.mp4", 300000);
        choose(activity, video);
        JzvdStd player = activity.findViewById(R.id.jz_video);
        assertEquals(View.VISIBLE, player.getVisibility());
        // The player's data source is the file path itself, and the prompt layout hides once a
        // video is chosen.
        assertEquals(video.getPath(), player.jzDataSource.getCurrentUrl());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_upload_prompt).getVisibility());

        ((EditText) activity.findViewById(R.id.editText_remark)).setText("第一次提交");
        // (no idle yet: the progress waits on the main looper until the watcher is in place)
        activity.findViewById(R.id.button_sure).performClick();
        // the loading text as it changes, and whether each change came on the main thread
        final List<String> texts = new ArrayList<>();
        // A one-element array lets the anonymous watcher set a flag the test reads later; the |=
        // keeps it true once any change came off the main thread.
        final boolean[] offMain = {false};
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textView)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int a, int b, int c) {
            }

            public void onTextChanged(CharSequence s, int a, int b, int c) {
            }

            public void afterTextChanged(Editable s) {
                texts.add(s.toString());
                offMain[0] |= Looper.myLooper() != Looper.getMainLooper();
            }
        });
        // The test expects the screen to finish once the upload is answered, so it waits for that
        // rather than a fixed time.
        Screens.until(activity::isFinishing);

        Map<String, String> sent = backend.last(UPLOAD);
        assertEquals("netless", sent.get("usages"));
        assertEquals("311", sent.get("id"));
        assertEquals("10001", sent.get("userId"));
        assertEquals("第一次提交", sent.get("remarks"));
        // The file part of the request is reported by its file name.
        assertEquals("lesson.mp4", sent.get("file"));
        // The first change seen must already be a 上传中: percentage, and 上传中:100% must appear among
        // them.
        assertTrue(texts.toString(), texts.contains("上传中:100%") && texts.get(0).startsWith("上传中:"));
        assertTrue("progress off the main thread", !offMain[0]);
        assertEquals("作业已经提交，请耐心等待老师的批改。批改的内容请到“我的/作业管理”查看", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noVideoOrTooBigIsNotSent() throws Exception {
        HomeWorkUploadActivity activity = open();
        // With no video chosen, the submit button only shows a toast.
        Screens.click(activity.findViewById(R.id.button_sure));
        assertEquals("请选择要上传的作业视频", ShadowToast.getTextOfLatestToast());

        // A file one byte over 100000000 is refused when chosen: the toast names the 100MB limit,
        // the prompt stays visible, and the next submit still finds no video.
        choose(activity, file("big.mp4", 100000001));
        assertEquals("视频大小超出限制，最大100MB", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_upload_prompt).getVisibility());
        Screens.click(activity.findViewById(R.id.button_sure));
        assertEquals("请选择要上传的作业视频", ShadowToast.getTextOfLatestToast());
        // Idling gives any stray request time to arrive before the upload path is checked; the
        // message lists the paths that were sent instead.
        Screens.idle(300);
        assertTrue(backend.paths().toString(), backend.sent(UPLOAD).isEmpty());
    }
}
