/*
 * Tests the question form and where its question later appears. An empty send is refused with the
 * input-hint toast and no request. A filled send posts the content with the item's usage and id,
 * the saved user and openFlag 0, then toasts a confirmation and closes the form. The same intent,
 * redirected to the item screen, then opens the item, whose third tab lists the question.
 */
package com.valbedor.youxiu.activity.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.EditText;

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

import org.robolectric.shadows.ShadowToast;

/** Asking a question about an item; it then shows in the item's 问答 tab. */
@RunWith(RobolectricTestRunner.class)
public class QuestionAskActivityTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * ButterKnife lets one click through per turn of the main looper; a turn left undone at the end
     * of a test would swallow the first click of the next one.
     */

    @Test
    public void sendsTheQuestionForTheItemRefusesAnEmptyOneAndTheItemListsIt() {
        // The saved user supplies userId=7 for the posted question.
        UserSP.saveUser(RuntimeEnvironment.getApplication(), "{\"userId\":\"7\",\"nickName\":\"小明\"}");
        // The answer body is null, so the form must still confirm and close on an answer carrying
        // no data.
        backend.ok("api/QaService/insertQa", "null");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionAskActivity.class)
                .putExtra("parentType", "music").putExtra("id", "101");
        QuestionAskActivity ask = Robolectric.buildActivity(QuestionAskActivity.class, intent).setup().get();
        ask.findViewById(R.id.button_send).performClick();
        // The expected text comes from the hint string resource, so rewording the resource does
        // not break the test.
        Screens.assertSoon(ask.getString(R.string.ask_input_hint), ShadowToast::getTextOfLatestToast);
        assertTrue(backend.sent("api/QaService/insertQa").isEmpty());

        ((EditText) ask.findViewById(R.id.editText_content)).setText("换气在哪里？");
        ask.findViewById(R.id.button_send).performClick();
        // The wait is bounded, because the form closes only after the request answers.
        for (int i = 0; i < 100 && !ask.isFinishing(); i++) {
            Screens.idle(100);
        }
        // openFlag=0 is not among the intent's extras, so the form adds it itself.
        assertEquals("{usages=music, targetId=101, openFlag=0, content=换气在哪里？, userId=7}",
                backend.last("api/QaService/insertQa").toString());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("问题已经提交"));
        assertTrue(ask.isFinishing());

        // the item's 问答 tab lists it
        backend.ok("api/FavouriteService/getFav", "{\"fav\":0}");
        backend.ok("api/ListService/findById", "[{\"id\":\"101\",\"name\":\"茉莉花\",\"purchased\":0,\"payTime\":\"\"}]");
        backend.ok("api/QaService/getQaByTargetId", "[{\"nickname\":\"小明\",\"content\":\"换气在哪里？\",\"target\":\"茉莉花\","
                + "\"discuss_time\":\"2026-03-01 10:20:00\",\"re_nickname\":\"\",\"re_content\":\"\"}]");
        // setClass changes the same intent in place, so the item screen receives the same
        // parentType and id extras.
        SingleActivity single = Robolectric.buildActivity(SingleActivity.class, intent.setClass(ask, SingleActivity.class)).setup().get();
        TabLayout tabs = single.findViewById(R.id.tabLayout);
        // The tabs are added only after the item loads, so the test polls until any exist.
        for (int i = 0; i < 100 && tabs.getTabCount() == 0; i++) {
            Screens.idle(100);
        }
        // Index 2 selects the third tab, the one expected to list questions.
        tabs.getTabAt(2).select();
        for (int i = 0; i < 100 && !Screens.texts(single).contains("换气在哪里？"); i++) {
            Screens.idle(100);
        }
        // The timestamp must appear without its year or seconds, after the nickname and before the
        // content.
        assertTrue(Screens.texts(single), Screens.texts(single).contains("小明 | 03-01 10:20 | 换气在哪里？"));
    }
}
