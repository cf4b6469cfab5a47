/*
 * Exercises the offline video list and the offline player. Test videos are empty files of a set
 * size in Config.musicVideoSdCardPath, which is cleared before each test. ShadowMediaPlayer
 * reports a one-minute duration for any source. The list is reached from the My tab, a download is
 * run through DownloadService against a file served by Backend, and rows are played or deleted
 * through the choice dialog. The player is then checked for speed, orientation with the back key,
 * and the A-B loop, by advancing the main looper's clock.
 */
package com.valbedor.youxiu.activity.my.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.jaygoo.widget.RangeSeekBar;
import com.valbedor.youxiu.Backend;
import com.valbedor.youxiu.Config;
import com.valbedor.youxiu.Constants;
import com.valbedor.youxiu.R;
import com.valbedor.youxiu.Screens;
import com.valbedor.youxiu.activity.main.MainActivity;
import com.valbedor.youxiu.service.DownloadService;
import com.valbedor.youxiu.util.FileUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;

/**
 * Offline videos: 我的 → 离线下载 lists the downloaded files; 播放 / 删除 on a row; the offline player
 * with speed, full screen and the A-B loop.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadOfflineActivityTest {
    /**
     * Serves the file that DownloadService fetches in the first test.
     */
    @Rule
    public final Backend backend = new Backend();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Removing the whole directory means the list shows only files this test creates.
        FileUtils.deleteFile(new File(Config.musicVideoSdCardPath));
        // Every media source reports 60000 ms (01:00) with no preparation delay, so positions and
        // A-B times can be worked out from one minute.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    /**
     * setLength makes a file of the given size without writing content: 2048 bytes is listed as
     * 2.0KB, and 3 * 1024 * 1024 bytes as 3.0MB.
     */
    private static File video(String name, long size) throws Exception {
        File file = new File(Config.musicVideoSdCardPath + name);
        // The directory is created here because setUp deleted it.
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(size);
        }
        return file;
    }

    /** Picks an entry of the choice dialog that is shown. */
    private static void choose(int which) {
        // Uses the list view of the latest AlertDialog and clicks the entry with its child view,
        // the way a tap would.
        ListView items = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        items.performItemClick(items.getChildAt(which), which, which);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void offlineListPlaysAndDeletes() throws Exception {
        video("a.mp4", 2048);
        File b = video("b.mp4", 3 * 1024 * 1024);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.main_menu)).getChildAt(3).performClick();
        Screens.idle(300);
        // layout_download is tapped with no user saved, and it still opens the offline list.
        main.findViewById(R.id.layout_download).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(DownloadOfflineActivity.class.getName(), next.getComponent().getClassName());
        DownloadOfflineActivity offline = Robolectric.buildActivity(DownloadOfflineActivity.class, next).setup().get();
        String shown = Screens.texts(offline);
        assertTrue(shown, shown.contains("a.mp4 | 2.0KB | b.mp4 | 3.0MB"));

        // a download shows one row with its progress in the downloading list while it runs, then
        // leaves it for the finished list
        backend.file("file/media/c.mp4", new byte[100000], 10000);
        // The service is started with the full URL of the served file; startCommand(0, 1) delivers
        // that intent once.
        Robolectric.buildService(DownloadService.class, new Intent(app, DownloadService.class)
                .putExtra("download_url", Constants.Urls.url_host + "file/media/c.mp4")).create().startCommand(0, 1);
        ListView downloading = offline.findViewById(R.id.listView_downloading);
        // Polls until the running download's progress bar is above zero, so the row is checked
        // during the download.
        assertTrue(Screens.until(() -> ((NumberProgressBar) downloading.getChildAt(0).findViewById(R.id.number_progress_bar)).getProgress() > 0));
        assertEquals(1, downloading.getChildCount());
        assertEquals("c.mp4", ((TextView) downloading.getChildAt(0).findViewById(R.id.textView_name)).getText().toString());
        // When the download ends, its row leaves the downloading list and c.mp4 shows up after
        // a.mp4 and b.mp4.
        assertTrue(Screens.until(() -> downloading.getChildCount() == 0));
        assertTrue(Screens.texts(offline), Screens.texts(offline).contains("a.mp4 | 2.0KB | b.mp4 | 3.0MB | c.mp4"));

        // 删除 on the first row
        ListView list = offline.findViewById(R.id.listView_download_already);
        // Tapping a row opens a choice dialog; the test uses entry 1 to delete and entry 0 to
        // play.
        list.performItemClick(list.getChildAt(0), 0, 0);
        choose(1);
        // Gives the deletion and the list refresh 300 ms on the main looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(new File(Config.musicVideoSdCardPath + "a.mp4").exists());
        assertFalse(Screens.texts(offline), Screens.texts(offline).contains("a.mp4"));

        // 播放 on b.mp4, now the first row
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Once a.mp4 is gone, b.mp4 is the first row, and playing it starts OfflinePlayActivity
        // with the file in the "File" extra.
        choose(0);
        next = shadowOf(offline).getNextStartedActivity();
        assertEquals(OfflinePlayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(b, next.getSerializableExtra("File"));
        OfflinePlayActivity play = Robolectric.buildActivity(OfflinePlayActivity.class, next).setup().get();
        // About a second of playback moves the position to 00:01; the duration 01:00 comes from
        // the 60000 ms media info.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertEquals("b.mp4", text(play, R.id.textView));
        assertEquals("00:01", text(play, R.id.k_position_tv));
        assertEquals("01:00", text(play, R.id.k_duration_tv));

        // Speed changes by 0.1 for each tap: x1.0 up once gives x1.1, then down twice gives x0.9.
        Screens.click(play.findViewById(R.id.layout_increase));
        assertEquals("x1.1", text(play, R.id.textView_count));
        Screens.click(play.findViewById(R.id.layout_decrease));
        Screens.click(play.findViewById(R.id.layout_decrease));
        assertEquals("x0.9", text(play, R.id.textView_count));

        // full screen, then back to portrait with the back key, then back leaves
        Screens.click(play.findViewById(R.id.iv_full_screen));
        // Full screen asks for sensor landscape and shows the landscape control layer.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, play.getRequestedOrientation());
        assertEquals(View.VISIBLE, play.findViewById(R.id.k_ctrl_layer_land).getVisibility());
        // In landscape the back key only returns to portrait; the second back key finishes the
        // player.
        play.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, play.getRequestedOrientation());
        assertFalse(play.isFinishing());
        play.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(play.isFinishing());
    }

    @Test
    public void abLoopRepeatsBetweenAAndBAndRefusesAnEmptyRange() throws Exception {
        // The player is started directly with a File extra, skipping the list.
        Intent intent = new Intent(app, OfflinePlayActivity.class).putExtra("File", video("a.mp4", 2048));
        OfflinePlayActivity play = Robolectric.buildActivity(OfflinePlayActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        RangeSeekBar range = play.findViewById(R.id.rangeSeekBar);

        // open the panel, put A at 20 % and B at 50 % of the minute, start
        Screens.click(play.findViewById(R.id.tv_ab_status));
        // Waits 600 ms so the A-B panel is shown before its range is set.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(View.VISIBLE, play.findViewById(R.id.layout_ab_mode).getVisibility());
        // The range is in percent of the one-minute duration: 20 % is 12 s (00:12) and 50 % is 30
        // s (00:30).
        range.setValue(20, 50);
        assertEquals("00:12", text(play, R.id.tv_ab_start));
        assertEquals("00:30", text(play, R.id.tv_ab_end));
        Screens.click(play.findViewById(R.id.tv_ab_set));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // While the loop is on, the status view is selected and the panel is hidden.
        assertTrue(play.findViewById(R.id.tv_ab_status).isSelected());
        assertEquals(View.GONE, play.findViewById(R.id.layout_ab_mode).getVisibility());
        // 40 s on, playback keeps coming back between A and B
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
        // The times are zero-padded mm:ss, so comparing the strings orders them as times.
        String at = text(play, R.id.k_position_tv);
        assertTrue(at, at.compareTo("00:12") >= 0 && at.compareTo("00:30") <= 0);

        // stop: the loop ends and playback runs on past B
        Screens.click(play.findViewById(R.id.tv_ab_status));
        // Tapping the status view while the loop runs turns it off with a toast.
        assertEquals("A-B已关闭", ShadowToast.getTextOfLatestToast());
        assertFalse(play.findViewById(R.id.tv_ab_status).isSelected());
        // Twenty more seconds with no loop take playback past 00:30.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertTrue(text(play, R.id.k_position_tv).compareTo("00:30") > 0);

        // A at B is refused
        Screens.click(play.findViewById(R.id.tv_ab_status));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // A start equal to the end is an empty range: setting it shows the failure toast and the
        // loop stays off.
        range.setValue(50, 50);
        Screens.click(play.findViewById(R.id.tv_ab_set));
        assertEquals("A-B循环开启失败", ShadowToast.getTextOfLatestToast());
        assertFalse(play.findViewById(R.id.tv_ab_status).isSelected());
    }
}
