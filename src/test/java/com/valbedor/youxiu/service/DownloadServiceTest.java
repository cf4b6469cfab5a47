package com.valbedor.youxiu.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;

import com.valbedor.youxiu.Backend;
import com.valbedor.youxiu.Config;
import com.valbedor.youxiu.Constants;
import com.valbedor.youxiu.R;
import com.valbedor.youxiu.Screens;
import com.valbedor.youxiu.activity.home.activity.SingleActivity;
import com.valbedor.youxiu.activity.my.model.Download;
import com.valbedor.youxiu.storage.UserSP;
import com.valbedor.youxiu.util.FileUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Download a lesson video: 下载 on a lesson screen hands the video to DownloadService, which
 * fetches it into the video folder and broadcasts its progress on "com.video.download".
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
    private static final String VIDEO = "file/media/lesson.mp4";

    @Rule
    public final Backend backend = new Backend();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void emptyVideoFolder() {
        FileUtils.deleteFile(new File(Config.musicVideoSdCardPath));
    }

    /** Runs the service on the intent; the "action"s it broadcasts until it ends (2 or -1), at most tries * 100 ms. */
    private List<Integer> run(Intent intent, int tries) {
        shadowOf(app).clearBroadcastIntents();
        Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1);
        List<Integer> actions = new ArrayList<>();
        for (int i = 0; i < tries && !actions.contains(2) && !actions.contains(-1); i++) {
            Screens.idle(100);
            actions.clear();
            for (Intent sent : shadowOf(app).getBroadcastIntents()) {
                assertEquals("com.video.download", sent.getAction());
                actions.add(sent.getIntExtra("action", 9));
            }
        }
        return actions;
    }

    @Test
    public void lessonVideoIsFetchedIntoTheVideoFolder() throws Exception {
        byte[] bytes = new byte[100000];
        bytes[99999] = 7;
        backend.file(VIDEO, bytes, 0);
        UserSP.saveUser(app, "{\"userId\":\"10001\",\"nickName\":\"演示用户\"}");
        String url = Constants.Urls.url_host + VIDEO;
        backend.ok("api/ListService/findById", "[{\"id\":\"101\",\"name\":\"茉莉花\",\"defaultMovie\":\"" + url + "\"}]");
        Intent intent = new Intent(app, SingleActivity.class).putExtra("parentType", "music").putExtra("id", "101").putExtra("name", "茉莉花");
        SingleActivity single = Robolectric.buildActivity(SingleActivity.class, intent).setup().get();
        // the detail has loaded once its tabs are built
        assertTrue(Screens.until(() -> ((TabLayout) single.findViewById(R.id.tabLayout)).getTabCount() > 0));
        single.findViewById(R.id.layout_download).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast("已加入下载列表"));
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), service.getComponent().getClassName());
        assertEquals(url, service.getStringExtra("download_url"));

        List<Integer> actions = run(service, 100);
        assertEquals(0, (int) actions.get(0));
        assertTrue(actions.toString(), actions.contains(1));
        assertEquals(2, (int) actions.get(actions.size() - 1));
        File file = new File(Config.musicVideoSdCardPath + "lesson.mp4");
        assertTrue(Arrays.equals(bytes, Files.readAllBytes(file.toPath())));
        assertEquals(1, backend.sent(VIDEO).size());
    }

    @Test
    public void fileAlreadyThereIsNotFetchedAndAFailedFetchLeavesNoFile() throws Exception {
        backend.file(VIDEO, new byte[1000], 0);
        File file = new File(Config.musicVideoSdCardPath + "lesson.mp4");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        Intent intent = new Intent(app, DownloadService.class).putExtra("download_url", Constants.Urls.url_host + VIDEO);
        assertTrue(run(intent, 5).isEmpty());
        assertTrue(backend.sent(VIDEO).isEmpty());
        assertEquals(3, file.length());

        // the server has no such file: start, then failure, and nothing is left in the folder
        intent.putExtra("download_url", Constants.Urls.url_host + "file/media/gone.mp4");
        assertEquals("[0, -1]", run(intent, 100).toString());
        assertEquals(1, backend.sent("file/media/gone.mp4").size());
        assertEquals("[lesson.mp4]", Arrays.toString(new File(Config.musicVideoSdCardPath).list()));
    }

    /** Two videos asked for in a row: each is fetched in turn and its broadcasts carry its own name. */
    @Test
    public void twoDownloadsInARowReportTheirOwnFiles() {
        backend.file("file/media/a.mp4", new byte[30000], 10000).file("file/media/b.mp4", new byte[1000], 0);
        shadowOf(app).clearBroadcastIntents();
        Intent intent = new Intent(app, DownloadService.class);
        ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class,
                intent.putExtra("download_url", Constants.Urls.url_host + "file/media/a.mp4")).create();
        service.startCommand(0, 1);
        service.withIntent(new Intent(intent).putExtra("download_url", Constants.Urls.url_host + "file/media/b.mp4"))
                .startCommand(0, 2);
        List<String> ended = new ArrayList<>();
        for (int i = 0; i < 100 && ended.size() < 2; i++) {
            Screens.idle(100);
            ended.clear();
            for (Intent sent : shadowOf(app).getBroadcastIntents()) {
                if (sent.getIntExtra("action", 9) == 2) {
                    ended.add(((Download) sent.getSerializableExtra("download")).getDownloadFileName());
                }
            }
        }
        assertEquals("[a.mp4, b.mp4]", ended.toString());
    }
}
