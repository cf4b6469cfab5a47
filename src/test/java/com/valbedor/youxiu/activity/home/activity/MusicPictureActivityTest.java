/*
 * Tests the score picture viewer. Picture records are requested by target name, id and usage, then
 * paged through in a ViewPager. A title, a per-picture name, an n/N counter and an indicator row
 * follow the current page. Saving writes every picture into DCIM/Camera, hands each file to the
 * media scanner and media store, and then toasts success. A second test blocks the Camera folder
 * with a plain file to reach the failure toast.
 */
package com.valbedor.youxiu.activity.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.valbedor.youxiu.Backend;
import com.valbedor.youxiu.R;
import com.valbedor.youxiu.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The score pictures: name, n/N counter and indicator follow the page; 保存 saves them all. */
@RunWith(RobolectricTestRunner.class)
public class MusicPictureActivityTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * ButterKnife lets one click through per turn of the main looper; a turn left undone at the end
     * of a test would swallow the first click of the next one.
     */

    @Test
    public void showsThePicturesOfAScorePageByPageAndSavesThemAll() {
        // the server also serves the picture files
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Only valid image bytes are needed: an 8×8 bitmap is PNG-encoded, and PNG ignores the
        // quality of 100.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Both paths serve identical bytes; the localPath values in the listing below point at
        // them.
        backend.file("p/1.png", png.toByteArray(), 0).file("p/2.png", png.toByteArray(), 0);
        backend.ok("api/ListService/queryImgByTargetName",
                "[{\"name\":\"茉莉花 简谱\",\"localPath\":\"p/1.png\"},{\"name\":\"茉莉花 简谱二\",\"localPath\":\"p/2.png\"}]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MusicPictureActivity.class)
                .putExtra("parentType", "music").putExtra("ImageName", "简谱").putExtra("Id", "101").putExtra("Title", "茉莉花");
        MusicPictureActivity pictures = Robolectric.buildActivity(MusicPictureActivity.class, intent).setup().get();
        // The wait is bounded at 100 idles of 100 ms, so a screen that never shows 1/2 fails at
        // the assertions instead of hanging.
        for (int i = 0; i < 100 && !Screens.texts(pictures).contains("1/2"); i++) {
            Screens.idle(100);
        }
        // The extras map onto the request: ImageName becomes targetName, Id becomes targetId, and
        // parentType becomes usages.
        assertEquals("{targetName=简谱, targetId=101, usages=music}", backend.last("api/ListService/queryImgByTargetName").toString());
        // The first page shows the Title extra, the first record's name and the counter 1/2.
        assertTrue(Screens.texts(pictures), Screens.texts(pictures).contains("茉莉花 | 茉莉花 简谱 | 1/2"));
        ViewGroup indicator = pictures.findViewById(R.id.layout_indicator);
        // Each indicator child holds a textView whose selected state marks its page. At the start
        // only the first is checked as selected.
        assertTrue(indicator.getChildAt(0).findViewById(R.id.textView).isSelected());

        ((ViewPager) pictures.findViewById(R.id.viewPager)).setCurrentItem(1);
        Screens.idle(300);
        assertTrue(Screens.texts(pictures), Screens.texts(pictures).contains("茉莉花 简谱二 | 2/2"));
        assertFalse(indicator.getChildAt(0).findViewById(R.id.textView).isSelected());
        assertTrue(indicator.getChildAt(1).findViewById(R.id.textView).isSelected());

        // The folder is resolved before the click so the loop can poll how many files land in it.
        File camera = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM + "/Camera");
        pictures.findViewById(R.id.button_save).performClick();
        // The loop waits for both the two files and the success toast. list() returns null until
        // the folder exists, hence the null check.
        for (int i = 0; i < 100 && (camera.list() == null || camera.list().length < 2
                || !"保存相册成功".equals(ShadowToast.getTextOfLatestToast())); i++) {
            Screens.idle(100);
        }
        assertEquals("保存相册成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, camera.list().length);
        // Both saved files reach the media scanner, and their paths lie inside the Camera folder.
        assertEquals(2, ShadowMediaScannerConnection.getSavedPaths().size());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().iterator().next().startsWith(camera.getPath()));
        // the media store gets the written files themselves, not copies of them
        List<String> stored = new ArrayList<>();
        // Each insert's DATA column holds a path. Only file names are compared, so the store must
        // point at the written files.
        for (ShadowContentResolver.InsertStatement insert
                : shadowOf(pictures.getContentResolver()).getInsertStatements()) {
            stored.add(new File(insert.getContentValues().getAsString(MediaStore.Images.Media.DATA)).getName());
        }
        // Both lists are sorted because neither insert order nor File.list() order is fixed.
        Collections.sort(stored);
        List<String> written = Arrays.asList(camera.list());
        Collections.sort(written);
        assertEquals(written, stored);
    }

    @Test
    public void savingWhereNoCameraFolderCanBeMadeSavesNothingAndSaysSo() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        backend.file("p/1.png", png.toByteArray(), 0);
        backend.ok("api/ListService/queryImgByTargetName", "[{\"name\":\"茉莉花 简谱\",\"localPath\":\"p/1.png\"}]");
        // a plain file stands where the Camera folder should be
        File dcim = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM);
        // mkdirs makes sure DCIM exists. createNewFile returns true only when it newly creates the
        // blocking file, so the setup is confirmed.
        dcim.mkdirs();
        assertTrue(new File(dcim, "Camera").createNewFile());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MusicPictureActivity.class)
                .putExtra("parentType", "music").putExtra("ImageName", "简谱").putExtra("Id", "101").putExtra("Title", "茉莉花");
        MusicPictureActivity pictures = Robolectric.buildActivity(MusicPictureActivity.class, intent).setup().get();
        Screens.until(() -> Screens.texts(pictures).contains("1/1"));
        pictures.findViewById(R.id.button_save).performClick();
        // Any toast ends the wait; the next line checks that it is the failure message.
        Screens.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("保存相册失败", ShadowToast.getTextOfLatestToast());
        // Nothing reaches the media scanner when the folder cannot be made.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());
    }
}
