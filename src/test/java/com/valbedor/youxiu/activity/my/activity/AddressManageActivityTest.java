/*
 * Covers the address list, reached through My tab, then 设置, then 收货地址, and the order
 * confirmation's use of the default address. A logged-in user with userId 7 is saved before each
 * test. The Backend rule serves queued replies for the list path, one for each reload, so each
 * step after add, edit and delete sees the next list. The form is built from the intent that
 * button_add or 编辑 started; the list screen is paused while the form runs and resumed afterwards,
 * and the test then expects the next list reply to be bound. Rows are read through row, which
 * binds them through the adapter, not from the laid-out children.
 */
package com.valbedor.youxiu.activity.my.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valbedor.youxiu.Backend;
import com.valbedor.youxiu.R;
import com.valbedor.youxiu.Screens;
import com.valbedor.youxiu.activity.main.MainActivity;
import com.valbedor.youxiu.activity.shop.activity.OrderConfirmActivity;
import com.valbedor.youxiu.activity.shop.model.GoodsDetail;
import com.valbedor.youxiu.storage.UserSP;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * 收货地址 (My tab → 设置): the list with the default marked, a new address through the form's
 * checks and the district picker, an edit that makes it the default, a delete after its dialog;
 * the order confirmation uses the default.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressManageActivityTest {
    /**
     * A has status true and is the default; B has status false. Both are JSON built by address().
     */
    private static final String A = address("81001", "张三", "北京市北京市海淀区", "中关村大街1号", true);
    private static final String B = address("81002", "李四", "上海市上海市徐汇区", "漕溪北路2号", false);

    /**
     * A new Backend for each test, holding that test's replies and recorded requests.
     */
    @Rule
    public Backend backend = new Backend();

    @Before
    public void login() {
        // Runs before each test, so every request that carries a userId sends "7".
        UserSP.saveUser(RuntimeEnvironment.getApplication(), "{\"userId\":\"7\",\"nickName\":\"小明\"}");
    }

    @Test
    public void listAddEditDelete() {
        String list = "app/user/address/listByUserId";
        // c is the address the form adds; its id 81003 is the one deleted at the end.
        String c = address("81003", "王五", "北京市北京市海淀区", "学院路3号", false);
        // The My tab asks for the user's info when it shows, so it gets a reply too.
        backend.ok("app/user/getUserInfo", "{\"nickName\":\"小明\"}");
        // Four list replies, one for each load: first A and B, then with c appended, then with B's
        // details changed to 漕溪北路8号, and last A alone, which is what the final row count of 1
        // checks.
        backend.ok(list, "[" + A + "," + B + "]").ok(list, "[" + A + "," + B + "," + c + "]")
                .ok(list, "[" + A + "," + B.replace("漕溪北路2号", "漕溪北路8号") + "," + c + "]").ok(list, "[" + A + "]");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.main_menu)).getChildAt(3).performClick();
        Screens.idle(300);
        // SettingActivity is built from the intent that tapping layout_setting started, and the
        // address screen is built the same way from layout_address.
        Activity setting = Robolectric.buildActivity(com.valbedor.youxiu.activity.system.activity.SettingActivity.class,
                click(main, R.id.layout_setting)).setup().get();
        ActivityController<AddressManageActivity> controller = Robolectric.buildActivity(AddressManageActivity.class,
                click(setting, R.id.layout_address)).setup();
        AddressManageActivity manage = controller.get();
        // The first list request asks for page 0 with 20 rows for user 7.
        Screens.assertSoon("{pageSize=20, pageNum=0, userId=7}", () -> backend.last(list).toString());
        assertTrue(Screens.until(() -> Screens.texts(manage).contains("收货地址 | 张三 | 13800000000 | 北京市北京市海淀区中关村大街1号"
                + " | 默认地址 | 编辑 | 删除 | 李四 | 13900000000 | 上海市上海市徐汇区漕溪北路2号")));
        ListView rows = manage.findViewById(R.id.listView);
        // Only the row whose status is true is marked as default.
        assertTrue(rows.getChildAt(0).findViewById(R.id.imageView_default).isSelected());
        assertFalse(rows.getChildAt(1).findViewById(R.id.imageView_default).isSelected());

        // 新增: each field checked in order, the district from the picker
        controller.pause();
        // The address screen was paused before the form opens, and it is resumed after the form
        // saves, when it is expected to load the list again.
        AddressAddAndUpdateActivity form = Robolectric.buildActivity(AddressAddAndUpdateActivity.class,
                click(manage, R.id.button_add)).setup().get();
        // Hints are listed in the order the form checks its fields. Each round taps save, reads
        // the hint for the first empty field, then fills that field, so round i reports hint i.
        String[] hints = {"请输入联系人", "请输入联系电话", "请选择所在地区", "请输入详细地址"};
        for (int i = 0; i < 4; i++) {
            click(form, R.id.button_save);
            assertEquals(hints[i], ShadowToast.getTextOfLatestToast());
            if (i == 0) {
                ((EditText) form.findViewById(R.id.editText_name)).setText("王五");
            } else if (i == 1) {
                ((EditText) form.findViewById(R.id.editText_phone)).setText("13700000000");
            } else if (i == 2) {
                // layout_district opens the picker; choosing positions 0, 0 and 3 yields the
                // provinces value 北京市北京市海淀区 that the add request carries below.
                click(form, R.id.layout_district);
                pickDistrict(0, 0, 3);
            } else {
                ((EditText) form.findViewById(R.id.editText_address)).setText("学院路3号");
            }
        }
        // No add request is sent while any check fails.
        assertTrue(backend.sent("app/user/address/add").isEmpty());
        backend.ok("app/user/address/add", c);
        // With every field filled, save sends the add request; status is false because the default
        // switch was not touched.
        click(form, R.id.button_save);
        Screens.assertSoon("保存成功", ShadowToast::getTextOfLatestToast);
        assertEquals("{userId=7, name=王五, phone=13700000000, provinces=北京市北京市海淀区, details=学院路3号, status=false}",
                backend.last("app/user/address/add").toString());
        // A successful save finishes the form.
        assertTrue(form.isFinishing());
        controller.resume();
        // After the resume, the second list reply puts c at row 2.
        Screens.assertSoon("王五 北京市北京市海淀区学院路3号", () -> text(rows, 2, R.id.textView_name) + " " + text(rows, 2, R.id.textView_address));

        // 编辑 prefills the form
        controller.pause();
        // Binding row 1 gives B's row; its 编辑 tap starts the form for B, and that intent is taken
        // from the address screen.
        row(rows, 1).findViewById(R.id.layout_edit).performClick();
        form = Robolectric.buildActivity(AddressAddAndUpdateActivity.class,
                shadowOf(manage).getNextStartedActivity()).setup().get();
        // The form is filled in from B, titled 编辑地址.
        assertTrue(Screens.texts(form), Screens.texts(form).contains("编辑地址 | 收货人 | 李四 | 手机号码 | 13900000000"
                + " | 所在地区 | 上海市上海市徐汇区 | › | 详细地址 | 漕溪北路2号"));
        ((EditText) form.findViewById(R.id.editText_address)).setText("漕溪北路8号");
        // Toggling the default switch is why the update carries status=true. The update is keyed
        // by addressId, not userId.
        click(form, R.id.layout_default_address);
        backend.ok("app/user/address/update", "null");
        click(form, R.id.button_save);
        Screens.assertSoon("{addressId=81002, name=李四, phone=13900000000, provinces=上海市上海市徐汇区, details=漕溪北路8号, status=true}",
                () -> backend.last("app/user/address/update").toString());
        // After the resume, the third list reply shows B's changed details.
        controller.resume();
        Screens.assertSoon("上海市上海市徐汇区漕溪北路8号", () -> text(rows, 1, R.id.textView_address));

        // 删除 asks first
        row(rows, 2).findViewById(R.id.layout_delete).performClick();
        // 删除 opens a confirmation dialog and sends nothing until it is confirmed.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确认删除地址？", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertTrue(backend.sent("app/user/address/delete").isEmpty());
        backend.ok("app/user/address/delete", "null");
        // Confirming sends only the addressId of row 2 (c, 81003); the list then reloads with the
        // last reply.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.assertSoon(1, () -> rows.getAdapter().getCount());
        assertEquals("{addressId=81003}", backend.last("app/user/address/delete").toString());
    }

    @Test
    public void orderConfirmationUsesTheDefault() {
        // getDefault returns A, and the order creation returns an order code and id.
        backend.ok("app/user/address/getDefault", A).ok("app/mall/order/create", "{\"orderCode\":\"G1\",\"orderId\":\"85009\"}");
        // Only itemId, itemTitle and unitPrice are needed to build the goods detail through Gson.
        GoodsDetail goods = new Gson().fromJson("{\"itemId\":\"503\",\"itemTitle\":\"钢琴基础教程\",\"unitPrice\":36}", GoodsDetail.class);
        // OrderConfirmActivity reads the goods from the "GoodsDetail" extra and asks for the
        // default address for user 7.
        Activity confirm = Robolectric.buildActivity(OrderConfirmActivity.class,
                new Intent().putExtra("GoodsDetail", goods)).setup().get();
        Screens.assertSoon("7", () -> backend.last("app/user/address/getDefault").get("userId"));
        assertTrue(Screens.until(() -> Screens.texts(confirm).contains("张三 | 13800000000 | 北京市北京市海淀区中关村大街1号")));
        // Confirming sends the default address's fields together with itemId 503 and quantity 1.
        click(confirm, R.id.button_confirm);
        Screens.assertSoon("{userId=7, name=张三, phone=13800000000, provinces=北京市北京市海淀区, details=中关村大街1号, itemId=503, itemNum=1}",
                () -> backend.last("app/mall/order/create").toString());
    }

    /** Picks province, city and district in the picker dialog and confirms. */
    private static void pickDistrict(int... positions) {
        Dialog picker = ShadowDialog.getLatestDialog();
        // The code expects the picker's layout to be: the content child as root; the root's second
        // child holding three lists (province, city, district); and the second child of the root's
        // first child as the confirm button.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup lists = (ViewGroup) root.getChildAt(1);
        // The levels are clicked in order, province first, using one position from the arguments
        // for each level.
        for (int level = 0; level < 3; level++) {
            ListView listView = (ListView) lists.getChildAt(level);
            listView.performItemClick(null, positions[level], positions[level]);
        }
        ((ViewGroup) root.getChildAt(0)).getChildAt(1).performClick();
    }

    /** Row i as the list binds it. */
    private static View row(ListView list, int i) {
        // Passing a null convertView makes the adapter bind a fresh view, so a row can be read
        // after a data change without a layout pass.
        return list.getAdapter().getView(i, null, list);
    }

    private static String text(ListView list, int i, int id) {
        // The text of one view inside the freshly bound row i.
        return ((TextView) row(list, i).findViewById(id)).getText().toString();
    }

    private static Intent click(Activity activity, int id) {
        // Idling before the tap runs earlier posted work first; the return value is the next
        // started intent, or null if the tap started nothing.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
        // butterknife turns taps on again in a posted task; run it before the test can end
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String address(String id, String name, String provinces, String details, boolean status) {
        // The phone number is chosen by name: 张三 gets 13800000000, 李四 gets 13900000000 and any
        // other name gets 13700000000. status is written as an unquoted JSON boolean.
        return "{\"addressId\":\"" + id + "\",\"name\":\"" + name + "\",\"phone\":\"" + ("张三".equals(name) ? "13800000000"
                : "李四".equals(name) ? "13900000000" : "13700000000") + "\",\"provinces\":\"" + provinces
                + "\",\"details\":\"" + details + "\",\"status\":" + status + "}";
    }
}
