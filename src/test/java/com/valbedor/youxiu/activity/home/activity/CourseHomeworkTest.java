/*
 * Opens InternetClassActivity for course 301 as logged-in user 10001 against scripted answers, and
 * follows a user through it. On the chapter page it expands the first chapter and taps 交作业; on the
 * homework page it taps the one card. Along the way it checks the request parameters, the extras
 * given to the upload screen and the Homework object passed to the detail screen. `find` locates a
 * view by its exact text anywhere in a view tree.
 */
package com.valbedor.youxiu.activity.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.valbedor.youxiu.Backend;
import com.valbedor.youxiu.R;
import com.valbedor.youxiu.Screens;
import com.valbedor.youxiu.activity.home.fragment.internet.InternetHomeworkFragment;
import com.valbedor.youxiu.activity.home.model.Homework;
import com.valbedor.youxiu.activity.my.activity.HomeWorkDetailActivity;
import com.valbedor.youxiu.activity.my.activity.HomeWorkUploadActivity;
import com.valbedor.youxiu.storage.UserSP;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/**
 * A course's homework as a user reaches it: 交作业 on a chapter opens the upload screen, and the
 * 作业 tab lists the course's homework and opens its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseHomeworkTest {
    /**
     * One homework record as JSON. Its product_name is the text the 作业 tab must show, and its
     * remarks must reach the detail screen through the serialized Homework.
     */
    public static final String HOMEWORK = "{\"id\":\"83001\",\"userId\":\"10001\",\"usages\":\"netless\",\"productId\":\"301\","
            + "\"product_name\":\"钢琴入门 第一章 坐姿与手型\",\"userName\":\"演示用户\",\"createDate\":\"2024-03-03 19:30:00\","
            + "\"activeFlag\":\"1\",\"firstFrame\":\"file/images/course.png\",\"description\":\"description\","
            + "\"remarks\":\"手型练习第一次提交\",\"localUrl\":\"file/media/lesson.mp4\"}";

    @Rule
    public final Backend backend = new Backend();

    @Test
    public void chapterHandsInAndTabListsHomework() {
        UserSP.saveUser(RuntimeEnvironment.getApplication(), "{\"userId\":\"10001\",\"nickName\":\"演示用户\"}");
        // The course is purchased. The chapter's only resource is of type 5, and it is the item
        // the test expects to show as 交作业.
        backend.ok("api/FavouriteService/getFav", "{\"fav\":0}")
                .ok("api/ListService/findById", "[{\"id\":\"301\",\"name\":\"钢琴入门\",\"purchased\":1}]")
                .ok("api/ListService/getDescriptionListById", "[{\"id\":\"311\",\"name\":\"第一章 坐姿与手型\",\"timeLength\":\"20:00\",\"playList\":[]}]")
                .ok("api/ListService/queryResByChapter", "[{\"name\":\"课后作业\",\"type\":5,\"feeFlag\":0}]")
                .ok("api/HomeworkService/getList", "[" + HOMEWORK + "]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InternetClassActivity.class)
                .putExtra("parentType", "netless").putExtra("id", "301").putExtra("name", "钢琴入门");
        InternetClassActivity course = Robolectric.buildActivity(InternetClassActivity.class, intent).setup().get();
        ViewPager pager = course.findViewById(R.id.viewPager);
        // The pager only gets its adapter once the course detail has been answered, so switching
        // pages must wait for it.
        Screens.until(() -> pager.getAdapter() != null);
        pager.setCurrentItem(1);
        ExpandableListView chapters = course.findViewById(R.id.expandableListView);
        Screens.until(() -> chapters.getChildCount() > 0);
        // Tapping group 0 expands the first chapter and fetches its resources. The request is
        // keyed by the chapter id 311, not the course id 301.
        chapters.performItemClick(chapters.getChildAt(0), 0, 0);
        Screens.until(() -> find(chapters, "交作业") != null);
        assertEquals("311", backend.last("api/ListService/queryResByChapter").get("targetId"));
        find(chapters, "交作业").performClick();
        Intent upload = shadowOf(course).getNextStartedActivity();
        assertEquals(HomeWorkUploadActivity.class.getName(), upload.getComponent().getClassName());
        assertEquals("netless", upload.getStringExtra("parentType"));
        // The upload screen gets the chapter's id and name, while parentType stays the course's
        // kind.
        assertEquals("311", upload.getStringExtra("id"));
        assertEquals("第一章 坐姿与手型", upload.getStringExtra("name"));

        // the 作业 tab: the course's homework of everyone, as cards
        pager.setCurrentItem(2);
        Screens.until(() -> Screens.texts(course).contains("钢琴入门 第一章 坐姿与手型"));
        Map<String, String> sent = backend.last("api/HomeworkService/getList");
        assertEquals("netless", sent.get("usages"));
        assertEquals("301", sent.get("productId"));
        assertEquals("1", sent.get("pageNow"));
        RecyclerView cards = null;
        // Finds the homework page among the pager's fragments. If none is found, cards stays null
        // and the count check below fails with an exception.
        for (Fragment page : course.getSupportFragmentManager().getFragments()) {
            if (page instanceof InternetHomeworkFragment) {
                cards = page.getView().findViewById(R.id.recyclerView);
            }
        }
        String shown = Screens.texts(course);
        assertTrue(shown, shown.contains("钢琴入门 第一章 坐姿与手型"));
        // One record gives exactly one card.
        assertEquals(1, cards.getAdapter().getItemCount());
        cards.getChildAt(0).performClick();
        Intent detail = shadowOf(course).getNextStartedActivity();
        assertEquals(HomeWorkDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("手型练习第一次提交", ((Homework) detail.getSerializableExtra("HomeWork")).getRemarks());
    }

    /**
     * Depth-first search in child order for a TextView whose whole text equals text. It returns
     * the view itself when it matches, the first match below it otherwise, and null when nothing
     * matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
