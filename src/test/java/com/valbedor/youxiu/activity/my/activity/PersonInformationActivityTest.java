/*
 * Drives the 个人信息 screen from the My tab the way a user does and checks that the edits come back
 * to that tab. The stored user and two queued getUserInfo replies are set up first. MainActivity
 * is opened and paused while PersonInformationActivity is built from the intent that the tap
 * started. The test then refuses a text file as the avatar, accepts a picture, refuses an empty
 * nickname and saves through uploadIcon. Resuming main then shows the second reply. The file
 * helper writes the album picks into a TemporaryFolder.
 */
package com.valbedor.youxiu.activity.my.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.valbedor.youxiu.Backend;
import com.valbedor.youxiu.R;
import com.valbedor.youxiu.Screens;
import com.valbedor.youxiu.activity.main.MainActivity;
import com.valbedor.youxiu.storage.UserSP;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

/**
 * 个人信息 from the My tab: the stored user shown, a picture from the album (a file that is no
 * picture refused), the empty nickname refused, 保存 through uploadIcon, the My tab updated.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonInformationActivityTest {
    /**
     * Serves the replies queued with ok and refuse for each path and keeps each request's
     * parameters, which the asserts read through sent, last and paths.
     */
    @Rule
    public Backend backend = new Backend();
    /**
     * Holds the files handed back as album picks; JUnit deletes the folder after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void editAvatarAndNicknameShowsOnMyTab() throws Exception {
        UserSP.saveUser(RuntimeEnvironment.getApplication(),
                "{\"userId\":\"7\",\"nickName\":\"小明\",\"phone\":\"13800000000\",\"headIcon\":\"file/images/head.png\"}");
        backend.ok("app/user/getUserInfo", "{\"nickName\":\"小明\",\"phone\":\"13800000000\",\"headIcon\":\"file/images/head.png\"}");
        // replies queue up: the second is the one after saving
        backend.ok("app/user/getUserInfo", "{\"nickName\":\"小红\",\"phone\":\"13800000000\",\"headIcon\":\"uploads/9.png\"}");
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        ((ViewGroup) main.findViewById(R.id.main_menu)).getChildAt(3).performClick();
        Screens.idle(500);
        Screens.click(main.findViewById(R.id.layout_person_information));
        Intent next = shadowOf(main).getNextStartedActivity();
        // Main is paused while the person screen is in front, so the resume below brings it back
        // the way returning from that screen would.
        mainController.pause();
        PersonInformationActivity person = Robolectric.buildActivity(PersonInformationActivity.class, next).setup().get();
        // Screens.texts gives all the text shown on the screen, so contains checks the stored
        // nickname and phone in one string.
        String shown = Screens.texts(person);
        assertTrue(shown, shown.contains("小明") && shown.contains("13800000000"));

        // 头像: camera or album; the album gives a text file, then a picture
        Screens.click(person.findViewById(R.id.layout_image_head));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = dialog.getListView();
        assertEquals("拍照", items.getAdapter().getItem(0));
        assertEquals("从相册中选择", items.getAdapter().getItem(1));
        // (拍照 is not tapped: Config keeps the first test's storage path, which FileProvider refuses later)
        items.performItemClick(null, 1, 1);
        // The pick request is kept so that both results below answer that same request, as two
        // album visits would.
        Intent pick = shadowOf(person).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(person).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file("notes.txt"))));
        // The first pick is notes.txt, which the screen refuses with a toast.
        assertEquals("请选择图片文件！", ShadowToast.getTextOfLatestToast());
        shadowOf(person).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file("me.png"))));

        EditText name = person.findViewById(R.id.editText_name);
        name.setText("");
        Screens.click(person.findViewById(R.id.button_save));
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        // With an empty nickname the save stops at the toast, so no uploadIcon request is sent at
        // all.
        assertTrue(backend.sent("app/user/uploadIcon").isEmpty());

        name.setText("小红");
        // This reply is queued only now because the refused save above never reached the backend.
        backend.ok("app/user/uploadIcon", "{\"IconUrl\":\"uploads/9.png\"}");
        Screens.click(person.findViewById(R.id.button_save));
        // After a successful upload the screen finishes itself, and Screens.until waits for that.
        assertTrue(Screens.until(person::isFinishing));
        Map<String, String> sent = backend.last("app/user/uploadIcon");
        assertEquals("7", sent.get("userId"));
        assertEquals("小红", sent.get("nickName"));
        // The image parameter carries the file name of the second pick, me.png, and not the
        // refused notes.txt.
        assertEquals("me.png", sent.get("image"));

        // back on the My tab: the new nickname and avatar
        mainController.resume();
        assertTrue(Screens.until(() -> Screens.texts(main).contains("小红")));
        // The avatar path from the second getUserInfo reply is requested, which shows the new
        // avatar was loaded on the My tab.
        assertTrue(Screens.until(() -> backend.paths().contains("uploads/9.png")));
    }

    /**
     * Every file gets the same four bytes whatever its name, so notes.txt and me.png differ only
     * in their names. TemporaryFolder.newFile throws if the name already exists in the folder.
     */
    private File file(String name) throws Exception {
        File file = folder.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        return file;
    }
}
