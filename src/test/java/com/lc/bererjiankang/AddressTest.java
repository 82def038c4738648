/*
 * Robolectric tests of the address flows, run against the replacement server that AppTest starts.
 * Its seed gives user 1 two addresses, with ids 1 and 2. The tests drive the list and form screens
 * through AppTest's helpers and check both the screens and the records in the server's store.
 * Region choices go through the picker popup, one step each for province, city and area.
 */
package com.lc.bererjiankang;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.lc.bererjiankang.activity.AddAddressActivity;
import com.lc.bererjiankang.activity.AddressListActivity;
import com.lc.bererjiankang.activity.ConfirmGoodsActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Listing, adding (with the province–city–area picker), editing and deleting addresses; picking one. */
public class AddressTest extends AppTest {

    private static RecyclerView list(AddressListActivity a) {
        // The list in the address screen that the tests read and tap.
        return a.findViewById(R.id.address_list_xr);
    }

    /** Waits for the picker step with that title and taps the place with that name. */
    private static void pick(String title, String place) throws Exception {
        // Each picker step reuses the latest popup, so its title shows which step is current.
        waitFor(() -> text(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), R.id.choose_city_tv_title).equals(title));
        chooseRegion(place);
    }

    /**
     * Logs in, opens the list and waits for the two seeded addresses to load.
     */
    private ActivityController<AddressListActivity> addresses() throws Exception {
        login();
        ActivityController<AddressListActivity> c = Robolectric.buildActivity(AddressListActivity.class).setup();
        waitFor(() -> texts(list(c.get()), R.id.item_address_xx_tv).size() == 2);
        return c;
    }

    @Test
    public void addingWithTheRegionPickerSavesAnAddressTheListShows() throws Exception {
        ActivityController<AddressListActivity> c = addresses();
        // Each row shows province, city, area and street joined by spaces.
        assertEquals(Arrays.asList("广东省 广州市 天河区 天河路100号", "浙江省 杭州市 西湖区 文三路20号"), texts(list(c.get()), R.id.item_address_xx_tv));
        click(c.get(), R.id.address_list_add_ll);
        AddAddressActivity f = next(c.get(), AddAddressActivity.class);
        assertEquals("新增收货地址", text(f, R.id.title_tv));
        type(f, R.id.add_address_shouhuoren_et, "李梅");
        type(f, R.id.add_address_phone_et, "13900000009");
        type(f, R.id.add_address_xx_et, "中山路5号");
        click(f, R.id.add_address_city_rl);
        pick("请选择省份", "浙江省");
        pick("请选择城市", "宁波市");
        pick("请选择区县", "鄞州区");
        assertEquals("浙江省 宁波市 鄞州区", text(f, R.id.add_address_city_tv));
        click(f, R.id.add_address_moren_rl);
        click(f, R.id.add_save_tv);
        waitForToast("保存成功");
        assertTrue(f.isFinishing());
        // The seed holds ids 1 and 2, so the new address gets id 3; the region is stored as ids,
        // not names.
        JSONObject a = server.store.find("addresses", 3);
        assertEquals(Arrays.asList("李梅", "13900000009", "2", "22", "222", "中山路5号", "1"), Arrays.asList(a.getString("receiver_name"),
                a.getString("receiver_mobile"), a.getString("province"), a.getString("city"), a.getString("area"), a.getString("address"), a.getString("is_default")));

        // Pause and resume make the list load again, and the new address is its third row, index
        // 2.
        c.pause().resume();
        waitFor(() -> texts(list(c.get()), R.id.item_address_xx_tv).contains("浙江省 宁波市 鄞州区 中山路5号"));
        assertEquals("李梅", texts(list(c.get()), R.id.item_address_name_tv).get(2));
    }

    @Test
    public void editingKeepsTheRegionAndDeletingRemovesTheAddress() throws Exception {
        ActivityController<AddressListActivity> c = addresses();
        // Index 1 is the second seeded address, the one in Hangzhou.
        views(list(c.get()), R.id.item_address_bianji_ll).get(1).performClick();
        AddAddressActivity f = next(c.get(), AddAddressActivity.class);
        assertEquals("编辑收货地址", text(f, R.id.title_tv));
        // The form fills the region asynchronously after loading the address.
        waitFor(() -> text(f, R.id.add_address_city_tv).equals("浙江省 杭州市 西湖区"));
        assertEquals("文三路20号", text(f, R.id.add_address_xx_et));
        type(f, R.id.add_address_xx_et, "文三路88号");
        click(f, R.id.add_address_moren_rl);
        click(f, R.id.add_save_tv);
        waitForToast("保存成功");
        JSONObject a = server.store.find("addresses", 2);
        assertEquals(Arrays.asList("文三路88号", "211", "2"), Arrays.asList(a.getString("address"), a.getString("area"), a.getString("is_default")));
        // After the edit, the server still has address 1 as is_default 1.
        assertEquals(1, server.store.find("addresses", 1).getInt("is_default"));

        c.pause().resume();
        waitFor(() -> texts(list(c.get()), R.id.item_address_xx_tv).contains("浙江省 杭州市 西湖区 文三路88号"));
        views(list(c.get()), R.id.item_address_bianji_ll).get(1).performClick();
        AddAddressActivity g = next(c.get(), AddAddressActivity.class);
        // Waits until the form has loaded the address, so the delete below acts on a loaded
        // record.
        waitFor(() -> !text(g, R.id.add_address_city_tv).isEmpty());
        click(g, R.id.right_tv);
        waitForToast("删除成功");
        assertTrue(g.isFinishing());
        assertEquals(null, server.store.find("addresses", 2));
        c.pause().resume();
        waitFor(() -> texts(list(c.get()), R.id.item_address_xx_tv).size() == 1);
    }

    @Test
    public void emptyFieldsAreNamedInOrderAndNothingIsSaved() throws Exception {
        login();
        // Type 0 opens an empty form for adding an address.
        AddAddressActivity f = open(AddAddressActivity.class, new Intent().putExtra("type", 0));
        click(f, R.id.add_save_tv);
        waitForToast("请输入收货人姓名");
        type(f, R.id.add_address_shouhuoren_et, "李梅");
        click(f, R.id.add_save_tv);
        waitForToast("请输入手机号码");
        // A seven-digit number is not empty, so it passes the first check and fails the format
        // check.
        type(f, R.id.add_address_phone_et, "1390000");
        click(f, R.id.add_save_tv);
        waitForToast("请输入正确的手机号码");
        type(f, R.id.add_address_phone_et, "13900000009");
        click(f, R.id.add_save_tv);
        waitForToast("请选择省市区");
        click(f, R.id.add_address_city_rl);
        pick("请选择省份", "北京市");
        pick("请选择城市", "北京市");
        pick("请选择区县", "海淀区");
        click(f, R.id.add_save_tv);
        waitForToast("请输入详细地址");
        assertFalse(f.isFinishing());
        // Every failed check left the store at the two seeded addresses.
        assertEquals(2, server.store.table("addresses").length());
    }

    @Test
    public void pickerModeFromConfirmGoodsReturnsTheChosenAddress() throws Exception {
        login();
        // An empty add_id makes the order screen show the default address, the seed's first one.
        ConfirmGoodsActivity g = open(ConfirmGoodsActivity.class, new Intent().putExtra("state", "order")
                .putExtra("goods_id", new ArrayList<>(Collections.singletonList("2"))).putExtra("specs_id", "").putExtra("nums", "1").putExtra("add_id", ""));
        waitFor(() -> text(g, R.id.confirm_good_address_tv).equals("天河路100号"));
        click(g, R.id.confirm_good_address_rl);
        // The request is peeked before next consumes it, because receiveResult needs this intent.
        Intent request = shadowOf(g).peekNextStartedActivityForResult().intent;
        AddressListActivity a = next(g, AddressListActivity.class);
        waitFor(() -> texts(list(a), R.id.item_address_xx_tv).size() == 2);
        views(list(a), R.id.item_address_rl).get(1).performClick();
        assertTrue(a.isFinishing());
        // Robolectric does not return results between activities by itself, so the list's result
        // is fed back to the order screen by hand.
        shadowOf(g).receiveResult(request, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        assertEquals("文三路20号", text(g, R.id.confirm_good_address_tv));
        click(g, R.id.confirm_submit_tv);
        // Submitting passes the chosen address's id on to the next screen.
        assertEquals("2", shadowOf(g).getNextStartedActivity().getStringExtra("add_id"));
    }
}
