/*
 * Runs SingleActivity, AlbumActivity and InternetClassActivity under Robolectric with a scripted
 * `Backend` and shadowed MediaPlayers, acting as a user would. Each test checks the requests sent,
 * the screens and services started, toasts, orientation and player state. `media` runs before
 * every test: it makes every media file 200 s long, records each created player and answers
 * favourite and question queries by default. The helpers open a screen with its intent extras and
 * wait for its tabs, click and pause, switch tabs, read the newest player, drag the A-B thumbs,
 * press back and format intent extras for compact comparison. Only tests that call `user` are
 * logged in.
 */
package com.valbedor.youxiu.activity.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valbedor.youxiu.Backend;
import com.valbedor.youxiu.R;
import com.valbedor.youxiu.Screens;
import com.valbedor.youxiu.activity.LoginCheckActivity;
import com.valbedor.youxiu.activity.home.fragment.album.AlbumDetailFragment;
import com.valbedor.youxiu.activity.home.fragment.album.AlbumQuestionFragment;
import com.valbedor.youxiu.activity.home.fragment.internet.InternetDetailFragment;
import com.valbedor.youxiu.activity.home.fragment.internet.InternetQuestionFragment;
import com.valbedor.youxiu.activity.home.fragment.single.SingleDetailFragment;
import com.valbedor.youxiu.activity.home.fragment.single.SingleQuestionFragment;
import com.valbedor.youxiu.activity.home.model.HomeDetail;
import com.valbedor.youxiu.activity.home.model.PlayList;
import com.valbedor.youxiu.storage.UserSP;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The three lesson screens as a user runs them: single piece, album, online class / training
 * course; their player (speed, full screen, A-B loop), collect, download, share and ask.
 */
@RunWith(RobolectricTestRunner.class)
public class LessonScreensTest {
    /**
     * Detail, item list and save-favourite endpoints that the scripted backend answers and
     * records.
     */
    private static final String DETAIL = "api/ListService/findById";
    private static final String LISTS = "api/ListService/getDescriptionListById";
    private static final String FAV = "api/FavouriteService/saveFav";

    @Rule
    public Backend backend = new Backend();

    /**
     * ButterKnife lets one click through per turn of the main looper; a turn left undone at the end
     * of a test would swallow the first click of the next one.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void media() {
        // every media file lasts 200 s and is ready at once
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200000, 0));
        // Appends every player a screen creates; playing() and position() read the last one, which
        // is the newest.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // Default answers for every test: not collected, no questions. Tests queue their own
        // answers for the other endpoints.
        backend.ok("api/FavouriteService/getFav", "{\"fav\":0}").ok("api/QaService/getQaByTargetId", "[]");
    }

    private static void user() {
        // Saves user 7. Requests sent after this carry userId 7, while logged-out ones show an
        // empty userId.
        UserSP.saveUser(RuntimeEnvironment.getApplication(), "{\"userId\":\"7\",\"nickName\":\"小明\"}");
    }

    private static String detail(String id, String name, String movie) {
        // A one-element detail array with purchased 0. defaultMovie is only included when movie is
        // non-null, and the single screen plays that file as soon as it opens.
        return "[{\"id\":\"" + id + "\",\"name\":\"" + name + "\",\"level\":\"2\",\"pages\":2,\"price\":9.9,\"promotionPrice\":6.6,"
                + "\"contentIdList\":\"1,5\",\"timeCourse\":\"03:20\",\"description\":\"简介\",\"adImage\":\"a.png\","
                + "\"listPic\":\"m.png\",\"purchased\":0,\"payTime\":\"\"" + (movie == null ? "" : ",\"defaultMovie\":\"" + movie + "\"") + "}]";
    }

    private static String resource(String name, int type, String url) {
        // A list item. In these tests type 1 with an ossUrl plays, type 2 opens the score screen
        // and type 5 is homework. A null url leaves ossUrl out.
        return "{\"name\":\"" + name + "\",\"type\":" + type + ",\"count\":2,\"timeLength\":\"03:20\",\"feeFlag\":0"
                + (url == null ? "" : ",\"ossUrl\":\"" + url + "\"") + "}";
    }

    private <T extends Activity> T open(Class<T> screen, String kind, String id, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("parentType", kind).putExtra("id", id).putExtra("name", name);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // The tab layout only gets tabs once the detail has been answered and the pages built, so
        // a returned screen is ready to use.
        Screens.until(() -> ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabCount() > 0);
        Screens.idle(100);
        return activity;
    }

    private static void click(Activity activity, int id) {
        // performClick returns true only when a click listener ran, so a view without a handler
        // fails here.
        assertTrue(activity.findViewById(id).performClick());
        Screens.idle(100);
    }

    /** Selects a tab and waits until shown holds. */
    private static void tab(Activity activity, int index, BooleanSupplier shown) {
        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(index).select();
        Screens.until(shown);
        Screens.idle(100);
    }

    /** The file the newest player plays, checking that it plays. */
    private String playing() {
        // Fails if no player has been created yet, or if the newest one is not playing.
        MediaPlayer player = players.get(players.size() - 1);
        assertTrue(player.isPlaying());
        return shadowOf(player).getSourceUri().toString();
    }

    private long position() {
        return players.get(players.size() - 1).getCurrentPosition();
    }

    /** Drags a thumb of the A-B bar (0 = A, 1 = B) to the given share of the track. */
    private static void drag(Activity activity, int thumb, float share) {
        View bar = activity.findViewById(R.id.rangeSeekBar);
        // Thumb centres sit one radius (8 dp) in from each end, so the usable track is the width
        // minus two radii. For example, at density 1 and width 416, the track is 400 and share
        // 0.25 lands at x = 108.
        float radius = 8 * bar.getResources().getDisplayMetrics().density;
        float track = bar.getWidth() - 2 * radius;
        long t = SystemClock.uptimeMillis();
        // Thumb A is grabbed at the left end of the track and thumb B at the right end, and either
        // is then moved to the given share.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, thumb == 0 ? radius : radius + track, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, radius + track * share, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, radius + track * share, 10, 0));
    }

    /** Opens the A-B panel with the A-B button (landscape first), as a user does. */
    private static void openAbPanel(Activity activity) {
        click(activity, R.id.layout_ab);
        // The A-B button first asks for sensor landscape. The test allows 1700 ms before it
        // expects the panel to be visible.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        Screens.idle(1700);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_ab_mode).getVisibility());
    }

    /** Starts a loop from 00:50 to 02:30 and stops it with the A-B button. */
    private static void abButtonStopsTheLoop(Activity activity) {
        openAbPanel(activity);
        drag(activity, 0, 0.25f);
        drag(activity, 1, 0.75f);
        // With 200 s media, 0.25 and 0.75 of the track are 50 s and 150 s, shown as 00:50 and
        // 02:30.
        assertTrue(Screens.texts(activity).contains("00:50 | 02:30"));
        click(activity, R.id.tv_ab_set);
        Screens.idle(700);
        // textView_ab being selected marks the loop as running, and setting the loop also hides
        // the panel.
        assertTrue(activity.findViewById(R.id.textView_ab).isSelected());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_ab_mode).getVisibility());
        // A second press of the A-B button while the loop runs stops it instead of reopening the
        // panel.
        click(activity, R.id.layout_ab);
        Screens.idle(2000);
        assertEquals("A-B已关闭", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.findViewById(R.id.textView_ab).isSelected());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_ab_mode).getVisibility());
    }

    private static void back(Activity activity) {
        // Sends only a key-down, and the screen is expected to react to it.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Screens.idle(700);
    }

    private static String extras(Intent intent, String... keys) {
        StringBuilder sb = new StringBuilder(intent.getComponent().getShortClassName());
        for (String key : keys) {
            sb.append(' ').append(intent.getExtras().get(key));
        }
        return sb.toString();
    }

    @Test
    public void singlePiecePlaysSwitchesVideosAndScoresCollectsDownloadsSharesAndAsks() {
        user();
        backend.ok(DETAIL, detail("101", "茉莉花", "http://m/a.mp4"));
        backend.ok(LISTS, "[" + resource("示范演奏", 1, "http://m/b.mp4") + "," + resource("简谱", 2, null) + "]");
        SingleActivity single = open(SingleActivity.class, "music", "101", "茉莉花");
        // Logged in: the detail request carries the kind, the piece id and userId 7, and the
        // favourite state is asked for with the same user.
        assertEquals("{usages=music, id=101, userId=7}", backend.last(DETAIL).toString());
        assertEquals("{targetId=101, userId=7}", backend.last("api/FavouriteService/getFav").toString());
        assertEquals("http://m/a.mp4", playing());
        assertTrue(Screens.texts(single).contains("茉莉花 | 分享"));

        ListView list = single.findViewById(R.id.listView);
        tab(single, 1, () -> list.getCount() == 2);
        // The item list request carries an empty userId even though a user is saved.
        assertEquals("{usages=music, id=101, userId=}", backend.last(LISTS).toString());
        // Row 0 is the playable demo, so the player switches to its file. Row 1 is the score,
        // which opens the picture screen with the kind, the item name, the piece id and the title.
        list.performItemClick(null, 0, 0);
        Screens.assertSoon("http://m/b.mp4", () -> playing());
        list.performItemClick(null, 1, 1);
        assertEquals(".activity.home.activity.MusicPictureActivity music 简谱 101 茉莉花",
                extras(shadowOf(single).getNextStartedActivity(), "parentType", "ImageName", "Id", "Title"));

        // speed: the + of one control shows in both
        single.findViewById(R.id.speedAmountView).findViewById(R.id.layout_increase).performClick();
        TextView speed = single.findViewById(R.id.speedWhiteAmountView).findViewById(R.id.textView_count);
        assertEquals("x1.1", speed.getText().toString());

        // full screen, and back returns to portrait
        click(single, R.id.iv_full_screen);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, single.getRequestedOrientation());
        assertEquals(View.VISIBLE, single.findViewById(R.id.k_ctrl_layer_land).getVisibility());
        // In full screen, back returns to portrait rather than finishing the screen.
        back(single);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, single.getRequestedOrientation());
        assertFalse(single.isFinishing());

        backend.ok(FAV, "null");
        click(single, R.id.layout_collection);
        Screens.until(() -> single.findViewById(R.id.imageView_collection).isSelected());
        assertEquals("{usages=music, targetId=101, type=add, userId=7}", backend.last(FAV).toString());

        // The download uses the file playing now, b.mp4 from the row tapped above, not the default
        // a.mp4.
        click(single, R.id.layout_download);
        assertEquals(".service.DownloadService http://m/b.mp4",
                extras(shadowOf(single).getNextStartedService(), "download_url"));
        assertEquals("已加入下载列表", ShadowToast.getTextOfLatestToast());

        click(single, R.id.layout_right);
        // The share panel is a popup; its first row's first cell is the friend entry, and tapping
        // it here gives the not-installed toast.
        ViewGroup share = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        TextView friend = (TextView) ((ViewGroup) share.getChildAt(0)).getChildAt(0);
        assertEquals("微信好友", friend.getText().toString());
        friend.performClick();
        assertEquals("未安装微信客户端", ShadowToast.getTextOfLatestToast());

        // Tab 2 is the questions page. It queries by the piece id, shows the ask button, and
        // asking passes the kind and id.
        tab(single, 2, () -> !backend.sent("api/QaService/getQaByTargetId").isEmpty());
        assertEquals("101", backend.last("api/QaService/getQaByTargetId").get("targetId"));
        assertEquals(View.VISIBLE, single.findViewById(R.id.button_ask).getVisibility());
        click(single, R.id.button_ask);
        assertEquals(".activity.home.activity.QuestionAskActivity music 101",
                extras(shadowOf(single).getNextStartedActivity(), "parentType", "id"));
    }

    @Test
    public void abLoopNeedsABeforeBLoopsBetweenThemAndTheAbButtonStopsIt() {
        backend.ok(DETAIL, detail("101", "茉莉花", "http://m/a.mp4"));
        SingleActivity single = open(SingleActivity.class, "music", "101", "茉莉花");
        Screens.idle(300);
        openAbPanel(single);
        // A dragged onto B: the loop is refused
        drag(single, 0, 1f);
        click(single, R.id.tv_ab_set);
        assertEquals("A-B循环开启失败", ShadowToast.getTextOfLatestToast());
        drag(single, 0, 0.25f);
        drag(single, 1, 0.75f);
        assertTrue(Screens.texts(single).contains("00:50 | 02:30"));
        click(single, R.id.tv_ab_set);
        Screens.idle(700);
        assertTrue(single.findViewById(R.id.textView_ab).isSelected());
        assertEquals(View.GONE, single.findViewById(R.id.layout_ab_mode).getVisibility());
        // playing on for 101 s stays between A and B
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(101));
        // The bounds are A and B in milliseconds: 0.25 and 0.75 of 200 000.
        assertTrue(position() + "", position() >= 50000 && position() < 150000);
        click(single, R.id.layout_ab);
        assertEquals("A-B已关闭", ShadowToast.getTextOfLatestToast());
        assertFalse(single.findViewById(R.id.textView_ab).isSelected());
    }

    @Test
    public void speedStaysWithinPoint1AndTwo() {
        backend.ok(DETAIL, detail("101", "茉莉花", "http://m/a.mp4"));
        SingleActivity single = open(SingleActivity.class, "music", "101", "茉莉花");
        View port = single.findViewById(R.id.speedAmountView);
        View land = single.findViewById(R.id.speedWhiteAmountView);
        // From x1.0, ten presses reach x2.0, and the remaining five must not go past it.
        for (int i = 0; i < 15; i++) {
            port.findViewById(R.id.layout_increase).performClick();
        }
        assertEquals("x2.0", ((TextView) land.findViewById(R.id.textView_count)).getText().toString());
        // From x2.0, nineteen presses reach x0.1, and the other six must not go below it. Both
        // controls must agree.
        for (int i = 0; i < 25; i++) {
            land.findViewById(R.id.layout_decrease).performClick();
        }
        assertEquals("x0.1", ((TextView) port.findViewById(R.id.textView_count)).getText().toString());
        assertEquals("x0.1", ((TextView) land.findViewById(R.id.textView_count)).getText().toString());
    }

    @Test
    public void memberActionsGoThroughTheLoginGateAndCollectToggles() {
        // No user is saved, so no favourite query is sent on open.
        backend.ok(DETAIL, detail("101", "茉莉花", "http://m/a.mp4"));
        SingleActivity single = open(SingleActivity.class, "music", "101", "茉莉花");
        assertEquals(0, backend.sent("api/FavouriteService/getFav").size());
        int[] gated = {R.id.layout_collection, R.id.layout_download, R.id.button_buy};
        // Collect, download and buy must each start the login check screen, and nothing else: no
        // service and no favourite request.
        for (int id : gated) {
            click(single, id);
            assertEquals(LoginCheckActivity.class.getName(), shadowOf(single).getNextStartedActivity().getComponent().getClassName());
        }
        assertNull(shadowOf(single).getNextStartedService());
        assertEquals(0, backend.sent(FAV).size());

        // the user logs in through the gate: the screen asks again, now for this user; its answer
        // (not collected) clears a mark set here, so a late answer cannot undo the taps below
        View collected = single.findViewById(R.id.imageView_collection);
        collected.setSelected(true);
        Intent gate = new Intent(single, LoginCheckActivity.class);
        // The check screen starts its own screen. Delivering RESULT_OK for it after saving the
        // user is what the test expects to make the lesson screen ask again.
        LoginCheckActivity check = Robolectric.buildActivity(LoginCheckActivity.class, gate).setup().get();
        user();
        shadowOf(check).receiveResult(shadowOf(check).getNextStartedActivity(), Activity.RESULT_OK, null);
        // A second detail request and a cleared mark show that the screen refetched for user 7.
        assertTrue(Screens.until(() -> backend.sent(DETAIL).size() == 2 && !collected.isSelected()));
        assertEquals("{targetId=101, userId=7}", backend.last("api/FavouriteService/getFav").toString());
        assertEquals("7", backend.last(DETAIL).get("userId"));

        backend.ok(FAV, "null");
        click(single, R.id.layout_collection);
        Screens.until(collected::isSelected);
        click(single, R.id.layout_collection);
        Screens.until(() -> !collected.isSelected());
        // The first tap adds and the second removes, in that order.
        assertEquals("[add, del]", "[" + backend.sent(FAV).get(0).get("type") + ", " + backend.sent(FAV).get(1).get("type") + "]");
    }

    @Test
    public void albumListsSongsByGroupPlaysAndOpensScoresAndTheAbButtonStopsTheLoop() {
        backend.ok(DETAIL, detail("201", "童声合唱精选", null));
        // Queued in order: the album's song list, a refused first song fetch, then the song's
        // items.
        backend.ok(LISTS, "[{\"id\":\"211\",\"name\":\"两只老虎\",\"level\":\"1\",\"pages\":1,\"purchased\":0,\"payTime\":\"\"}]")
                .refuse(LISTS, "网络繁忙")
                .ok(LISTS, "[" + resource("示范演唱", 1, "http://m/s.mp4") + "," + resource("简谱", 2, null) + "]");
        AlbumActivity album = open(AlbumActivity.class, "album", "201", "童声合唱精选");
        ExpandableListView songs = album.findViewById(R.id.expandableListView);
        tab(album, 1, () -> songs.getCount() == 1);
        // The group list is asked for with the album's kind and id.
        assertEquals("{usages=album, id=201, userId=}", backend.last(LISTS).toString());
        // the first fetch of the songs fails: the spinner stops
        songs.performItemClick(null, 0, 0);
        // The tapped group shows its spinner while the fetch runs, and the refusal must hide it
        // again.
        Screens.assertSoon(View.VISIBLE, () -> songs.getChildAt(0).findViewById(R.id.progressWheel).getVisibility());
        Screens.until(() -> ShadowToast.shownToastCount() > 0);
        Screens.assertSoon("网络繁忙", ShadowToast::getTextOfLatestToast);
        assertEquals(View.GONE, songs.getChildAt(0).findViewById(R.id.progressWheel).getVisibility());
        // a second tap fetches them
        songs.performItemClick(null, 0, 0);
        Screens.until(() -> songs.isGroupExpanded(0));
        // A song's items are fetched as a single piece: kind music and the song's own id 211.
        assertEquals("{usages=music, id=211, userId=}", backend.last(LISTS).toString());
        // With group 0 expanded, flat position 1 is its first item (the playable demo) and
        // position 2 is its score.
        songs.performItemClick(null, 1, 0);
        Screens.assertSoon("http://m/s.mp4", () -> playing());
        songs.performItemClick(null, 2, 0);
        assertEquals(".activity.home.activity.MusicPictureActivity album 简谱 211 两只老虎",
                extras(shadowOf(album).getNextStartedActivity(), "parentType", "ImageName", "Id", "Title"));
        abButtonStopsTheLoop(album);
    }

    @Test
    public void courseListsChaptersPlaysHandsInHomeworkAndBackLeavesThePanelThenLandscape() {
        String resources = "api/ListService/queryResByChapter";
        backend.ok(DETAIL, detail("301", "钢琴入门", null));
        backend.ok(LISTS, "[{\"id\":\"311\",\"name\":\"第一课\"},{\"id\":\"312\",\"name\":\"第二课\"}]");
        // Queued in order: a refusal, then a charged item with no file for the second chapter's
        // retry, then the first chapter's demo and homework.
        backend.refuse(resources, "网络繁忙")
                .ok(resources, "[" + resource("讲解", 1, null).replace("\"feeFlag\":0", "\"feeFlag\":1") + "]")
                .ok(resources, "[" + resource("示范", 1, "http://m/c.mp4") + "," + resource("课后作业", 5, null) + "]");
        InternetClassActivity course = open(InternetClassActivity.class, "netless", "301", "钢琴入门");
        ExpandableListView chapters = course.findViewById(R.id.expandableListView);
        tab(course, 1, () -> chapters.getCount() == 2);
        // the first fetch of the second chapter fails: its spinner stops; a second tap fetches it
        chapters.performItemClick(null, 1, 0);
        Screens.until(() -> ShadowToast.shownToastCount() > 0);
        Screens.assertSoon(View.GONE, () -> chapters.getChildAt(1).findViewById(R.id.progressWheel).getVisibility());
        chapters.performItemClick(null, 1, 0);
        Screens.until(() -> chapters.isGroupExpanded(1));
        // Chapter items are keyed by chapter id, here 312 for the second chapter.
        assertEquals("{targetId=312, userId=}", backend.last(resources).toString());
        // With both chapters open, the flat rows are chapter 1, 示范, 课后作业, chapter 2, 讲解. So
        // position 1 plays c.mp4 and row 2 is the homework entry.
        chapters.performItemClick(null, 0, 0);
        Screens.until(() -> chapters.isGroupExpanded(0));
        Screens.idle(300);
        chapters.performItemClick(null, 1, 0);
        Screens.assertSoon("http://m/c.mp4", () -> playing());
        TextView handIn = chapters.getChildAt(2).findViewById(R.id.textView_free);
        assertEquals("交作业", handIn.getText().toString());
        assertEquals(View.VISIBLE, handIn.getVisibility());
        handIn.performClick();
        // The upload screen gets the kind, the chapter's name and the chapter's id 311.
        assertEquals(".activity.my.activity.HomeWorkUploadActivity netless 第一课 311",
                extras(shadowOf(course).getNextStartedActivity(), "parentType", "name", "id"));

        // Tab 3 is the course's questions page; its ask button is labelled 提问.
        tab(course, 3, () -> !backend.sent("api/QaService/getQaByTargetId").isEmpty());
        assertEquals("提问", ((TextView) course.findViewById(R.id.button_ask)).getText().toString());
        assertEquals(View.VISIBLE, course.findViewById(R.id.button_ask).getVisibility());

        abButtonStopsTheLoop(course);
        // in landscape with the A-B panel open, back closes the panel, then returns to portrait
        openAbPanel(course);
        // The first back only closes the A-B panel and keeps landscape. The second returns to
        // portrait, and the screen stays open.
        back(course);
        assertEquals(View.GONE, course.findViewById(R.id.layout_ab_mode).getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, course.getRequestedOrientation());
        back(course);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, course.getRequestedOrientation());
        assertEquals(View.GONE, course.findViewById(R.id.layout_ab_mode).getVisibility());
        assertFalse(course.isFinishing());
    }

    @Test
    public void eachPageOfTheThreeLessonScreensGetsArgumentsOfItsOwn() {
        backend.ok(DETAIL, detail("101", "茉莉花", null));
        // One detail answer is expected to serve all three screens.
        Activity[] screens = {open(SingleActivity.class, "music", "101", "茉莉花"),
                open(AlbumActivity.class, "album", "101", "茉莉花"), open(InternetClassActivity.class, "netless", "101", "茉莉花")};
        for (Activity screen : screens) {
            FragmentPagerAdapter pages = (FragmentPagerAdapter)
                    ((ViewPager) screen.findViewById(R.id.viewPager)).getAdapter();
            for (int i = 0; i < pages.getCount(); i++) {
                // Every page's arguments carry its own index under "position", and page 0's carry
                // no "id" key.
                assertEquals(screen + " page " + i, i, pages.getItem(i).getArguments().getInt("position"));
            }
            assertFalse(pages.getItem(0).getArguments().containsKey("id"));
        }
    }

    @Test
    public void courseBuildsItsPagesWhenADetailFirstAnsweredEmptyComesAfterLogin() {
        // The first detail answer is an array holding null, which leaves the screen with no tabs.
        // The second, real answer arrives after login.
        backend.ok(DETAIL, "[null]").ok(DETAIL, detail("301", "钢琴入门", null));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InternetClassActivity.class)
                .putExtra("parentType", "netless").putExtra("id", "301").putExtra("name", "钢琴入门");
        InternetClassActivity course = Robolectric.buildActivity(InternetClassActivity.class, intent).setup().get();
        Screens.until(() -> backend.sent(DETAIL).size() == 1);
        Screens.idle(300);
        TabLayout tabs = course.findViewById(R.id.tabLayout);
        assertEquals(0, tabs.getTabCount());
        // the user logs in through the gate of 收藏: the screen asks again and now builds its pages
        click(course, R.id.layout_collection);
        LoginCheckActivity check = Robolectric.buildActivity(LoginCheckActivity.class, shadowOf(course).getNextStartedActivity()).setup().get();
        user();
        shadowOf(check).receiveResult(shadowOf(check).getNextStartedActivity(), Activity.RESULT_OK, null);
        // A course screen has four tabs once its detail is known.
        assertTrue(Screens.until(() -> backend.sent(DETAIL).size() == 2 && tabs.getTabCount() == 4));
    }

    @Test
    public void aSingleScreenEndedOtherwiseThanByBackReleasesItsPlayer() {
        backend.ok(DETAIL, detail("101", "茉莉花", "http://m/a.mp4"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleActivity.class)
                .putExtra("parentType", "music").putExtra("id", "101").putExtra("name", "茉莉花");
        ActivityController<SingleActivity> screen =
                Robolectric.buildActivity(SingleActivity.class, intent).setup();
        Screens.until(() -> !players.isEmpty() && players.get(players.size() - 1).isPlaying());
        assertEquals("http://m/a.mp4", playing());
        // The screen is ended by the lifecycle rather than by back, and its newest player must
        // still end up in END.
        screen.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(players.size() - 1)).getState());
    }

    /**
     * Taps group 0, whose items are not fetched yet, and group 1 300 ms later, before group 0's
     * fetch is sent; gives the first item of each group once both are open.
     */
    private static String tapTwoGroups(ExpandableListView list) {
        list.performItemClick(null, 0, 0);
        Screens.idle(300);
        list.performItemClick(null, 1, 0);
        Screens.until(() -> list.isGroupExpanded(0) && list.isGroupExpanded(1));
        // The children are read straight from the adapter as PlayList objects.
        return ((PlayList) list.getExpandableListAdapter().getChild(0, 0)).getName() + " "
                + ((PlayList) list.getExpandableListAdapter().getChild(1, 0)).getName();
    }

    @Test
    public void albumSongsOfAGroupGoToThatGroupWhenAnotherIsTappedMeanwhile() {
        backend.ok(DETAIL, detail("201", "童声合唱精选", null));
        // Queued in order: two songs, then the items answered to the first fetch sent, then the
        // items answered to the second.
        backend.ok(LISTS, "[{\"id\":\"211\",\"name\":\"两只老虎\",\"purchased\":0},{\"id\":\"212\",\"name\":\"小星星\",\"purchased\":0}]")
                .ok(LISTS, "[" + resource("示范演唱", 1, "http://m/s.mp4") + "]")
                .ok(LISTS, "[" + resource("简谱", 2, null) + "]");
        AlbumActivity album = open(AlbumActivity.class, "album", "201", "童声合唱精选");
        ExpandableListView songs = album.findViewById(R.id.expandableListView);
        tab(album, 1, () -> songs.getCount() == 2);
        assertEquals("示范演唱 简谱", tapTwoGroups(songs));
        // The second request overall, the first item fetch, is for song 211, so group 0's fetch
        // went out first and kept its own answer.
        assertEquals("211", backend.sent(LISTS).get(1).get("id"));
    }

    @Test
    public void courseItemsOfAChapterGoToThatChapterWhenAnotherIsTappedMeanwhile() {
        String resources = "api/ListService/queryResByChapter";
        backend.ok(DETAIL, detail("301", "钢琴入门", null));
        backend.ok(LISTS, "[{\"id\":\"311\",\"name\":\"第一课\"},{\"id\":\"312\",\"name\":\"第二课\"}]");
        backend.ok(resources, "[" + resource("示范", 1, "http://m/c.mp4") + "]").ok(resources, "[" + resource("讲解", 1, null) + "]");
        InternetClassActivity course = open(InternetClassActivity.class, "netless", "301", "钢琴入门");
        ExpandableListView chapters = course.findViewById(R.id.expandableListView);
        tab(course, 1, () -> chapters.getCount() == 2);
        assertEquals("示范 讲解", tapTwoGroups(chapters));
        // The first chapter fetch is for chapter 311, and its answer 示范 must stay with group 0.
        assertEquals("311", backend.sent(resources).get(0).get("targetId"));
    }

    @Test
    public void aFreeItemShownOnTheRowOfAHomeworkItemHandsInNoHomework() {
        String resources = "api/ListService/queryResByChapter";
        backend.ok(DETAIL, detail("301", "钢琴入门", null));
        backend.ok(LISTS, "[{\"id\":\"311\",\"name\":\"第一课\"},{\"id\":\"312\",\"name\":\"第二课\"}]");
        // The first item answer goes to the second chapter, tapped first; the homework answer goes
        // to the first chapter.
        backend.ok(resources, "[" + resource("讲解", 1, null) + "]").ok(resources, "[" + resource("课后作业", 5, null) + "]");
        InternetClassActivity course = open(InternetClassActivity.class, "netless", "301", "钢琴入门");
        ExpandableListView chapters = course.findViewById(R.id.expandableListView);
        tab(course, 1, () -> chapters.getCount() == 2);
        // the second chapter is fetched and closed, then the first one (homework) is opened
        chapters.performItemClick(null, 1, 0);
        Screens.until(() -> chapters.isGroupExpanded(1));
        chapters.performItemClick(null, 1, 0);
        Screens.idle(100);
        chapters.performItemClick(null, 0, 0);
        Screens.until(() -> chapters.isGroupExpanded(0));
        Screens.idle(100);
        // With only chapter 1 open, the rows are chapter 1, 课后作业 and chapter 2, so row 1 is the
        // homework row's view.
        View homework = chapters.getChildAt(1);
        // closing the first chapter and opening the second at once: its free item takes that row
        chapters.performItemClick(null, 0, 0);
        chapters.performItemClick(null, 1, 0);
        Screens.idle(100);
        // After the switch, the rows are chapter 1, chapter 2 and 讲解, and the same view object now
        // shows chapter 2's free item.
        assertSame(homework, chapters.getChildAt(2));
        TextView free = homework.findViewById(R.id.textView_free);
        assertEquals("免费", free.getText().toString());
        free.performClick();
        // Tapping that free item must start nothing, not the homework upload.
        assertNull(shadowOf(course).getNextStartedActivity());
    }

    @Test
    public void aPageShownAsItIsCreatedLoadsItsList() {
        Bundle args = new Bundle();
        args.putString("id", "301");
        args.putString("parentType", "netless");
        // A HomeDetail carrying only an id and a name is enough for these pages.
        args.putSerializable("HomeDetail", new Gson().fromJson("{\"id\":\"301\",\"name\":\"钢琴入门\"}", HomeDetail.class));
        Fragment[] pages = {new InternetQuestionFragment(), new SingleQuestionFragment(), new AlbumQuestionFragment(),
                new InternetDetailFragment(), new SingleDetailFragment(), new AlbumDetailFragment()};
        for (Fragment page : pages) {
            page.setArguments(args);
            // as a pager does with the page it shows first: visible before its view exists
            page.setUserVisibleHint(true);
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            // Each page gets its own host, and commitNow attaches it at once.
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        }
        // The three question pages should each query questions, and the three detail pages should
        // each load their list.
        Screens.until(() -> backend.sent("api/QaService/getQaByTargetId").size() == 3 && backend.sent(LISTS).size() == 3);
        assertEquals(3, backend.sent("api/QaService/getQaByTargetId").size());
        assertEquals(3, backend.sent(LISTS).size());
    }
}
