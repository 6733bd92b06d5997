/*
 * Exercises the mall address book: listing, adding with the three-wheel region picker, editing,
 * deleting after a confirm, setting the default, paging by pull-up, and the bundled city data the
 * picker reads. Tests log in as 13800000001 and check both the list rows on screen and the backend
 * "mallAddresses" rows found through stateRow. pickRegion walks the whole view tree with collect,
 * so it relies on the wheels appearing in tree order as province, city, district.
 */
package com.belvador.weixiu.mall;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belvador.weixiu.R;
import com.belvador.weixiu.mall.activity.address.AddAddressActivity;
import com.belvador.weixiu.mall.activity.address.MyAddressActivity;
import com.belvador.weixiu.mall.bean.AddressBean;
import com.belvador.weixiu.utils.SharePreferenceUtils;
import com.google.gson.JsonObject;
import com.lljjcoder.citywheel.CityParseHelper;
import com.lljjcoder.wheel.WheelView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class AddressTest extends MallScreens {

    /** The address book: list, add with the region picker, edit, delete after confirm. */
    @Test
    public void addressBookListAddEditDelete() throws Exception {
        loginAs("13800000001");
        MyAddressActivity book = open(MyAddressActivity.class, new Intent());
        ListView list = book.findViewById(R.id.base_lv);
        // This user starts with two addresses in the backend.
        waitFor(() -> list.getAdapter().getCount() == 2);
        // The row text joins province, city, district and street after the 收货地址： label.
        assertEquals("收货地址：北京市北京市朝阳区建国路88号", text(row(list, 0), R.id.iaddm_address));

        tap(book.findViewById(R.id.address_add_linear));
        AddAddressActivity add = next(book, AddAddressActivity.class);
        ((EditText) add.findViewById(R.id.add_name_et)).setText("王五");
        ((EditText) add.findViewById(R.id.add_phone_et)).setText("13700000003");
        ((EditText) add.findViewById(R.id.add_detail_et)).setText("东风路5号");
        tap(add.findViewById(R.id.add_address_rl));
        // Positions 1, 1, 1 are the second entry on each wheel; the resulting text below shows
        // they give 河北省, 保定市, 莲池区.
        pickRegion(add, 1, 1, 1);
        assertEquals("河北省保定市莲池区", text(add, R.id.add_map_tv));
        tap(add.findViewById(R.id.changeadd_btn));
        waitFor(add::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // After giveBack the book reloads, which the count of three confirms.
        giveBack(book, add);
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals("王五", text(row(list, 2), R.id.iaddm_name));
        JsonObject added = stateRow("mallAddresses", "receiveName", "王五");
        // The saved row holds the picked region and the logged-in user's id.
        assertEquals("河北省保定市莲池区", added.get("locateArea").getAsString());
        assertEquals("1001", added.get("userId").getAsString());

        tap(row(list, 2).findViewById(R.id.iaddm_change));
        AddAddressActivity edit = next(book, AddAddressActivity.class);
        EditText name = edit.findViewById(R.id.add_name_et);
        // The edit screen opens with the row's current values filled in.
        assertEquals("王五", name.getText().toString());
        name.setText("王小五");
        tap(edit.findViewById(R.id.changeadd_btn));
        waitFor(edit::isFinishing);
        giveBack(book, edit);
        waitFor(() -> list.getAdapter().getCount() == 3 && "王小五".equals(text(row(list, 2), R.id.iaddm_name)));
        // The street typed when adding is still there after the name-only edit.
        assertEquals("东风路5号", added.get("specificAddress").getAsString());

        tap(row(list, 2).findViewById(R.id.iaddm_delete));
        // Deleting goes through a confirm dialog; without confirm() no request is sent.
        confirm();
        waitFor(() -> list.getAdapter().getCount() == 2);
        // stateRow returns null once no row matches.
        assertNull(stateRow("mallAddresses", "receiveName", "王小五"));
    }

    /**
     * The default address: "set default" moves the one default to the tapped row and keeps it as
     * the stored default the order screens read; tapping it again keeps it default.
     */
    @Test
    public void setDefaultMovesTheOneDefaultAndStoresIt() throws Exception {
        loginAs("13800000001");
        MyAddressActivity book = open(MyAddressActivity.class, new Intent());
        ListView list = book.findViewById(R.id.base_lv);
        waitFor(() -> list.getAdapter().getCount() == 2);

        tap(row(list, 1).findViewById(R.id.iaddm_select));
        // The row count is already 2 before the tap, so the wait is tied to the list path as well;
        // a count check alone would pass at once.
        waitFor("/admin/mallAddress/findPageMallAddress", 2, () -> list.getAdapter().getCount() == 2);
        assertEquals(1, stateRow("mallAddresses", "id", "2").get("isDefault").getAsInt());
        assertEquals(0, stateRow("mallAddresses", "id", "1").get("isDefault").getAsInt());
        // Row 3, not among this user's two rows, keeps its flag, so only the tapped row and the
        // old default change.
        assertEquals(1, stateRow("mallAddresses", "id", "3").get("isDefault").getAsInt());
        // The default is also stored on the device as a whole bean, with the full address joined
        // from region and street.
        AddressBean.DataEntity.DatasEntity stored = SharePreferenceUtils.getInstance(book).getAddress();
        assertEquals("2", stored.getId());
        assertEquals("张小华", stored.getName());
        assertEquals("河北省石家庄市长安区中山东路1号", stored.getAddress());

        // Tapping the current default again leaves it default.
        tap(row(list, 1).findViewById(R.id.iaddm_select));
        waitFor("/admin/mallAddress/findPageMallAddress", 3, () -> list.getAdapter().getCount() == 2);
        assertEquals(1, stateRow("mallAddresses", "id", "2").get("isDefault").getAsInt());
        assertEquals("2", SharePreferenceUtils.getInstance(book).getAddress().getId());
    }

    /** The address book pages by ten: pulling up shows the next page after the first. */
    @Test
    public void pullingUpLoadsTheNextPageOfAddresses() throws Exception {
        loginAs("13800000001");
        for (int i = 0; i < 10; i++) {
            // deepCopy keeps each added row independent of row 2 and of the others, so changing id
            // and name touches only the copy.
            JsonObject a = stateRow("mallAddresses", "id", "2").deepCopy();
            a.addProperty("id", 10 + i);
            a.addProperty("receiveName", "收货人" + i);
            backend.list("mallAddresses").add(a);
        }
        MyAddressActivity book = open(MyAddressActivity.class, new Intent());
        ListView list = book.findViewById(R.id.base_lv);
        // With twelve rows the first page shows only ten: ids 1, 2 and 10 to 17.
        waitFor(() -> list.getAdapter().getCount() == 10);
        list.setSelection(9);
        // Waits until layout reaches row 9, so the pull-up starts at the list's end.
        waitFor(() -> list.getLastVisiblePosition() == 9);
        MallScreens.pull(book.findViewById(R.id.refreshLayout), -300);
        // The second page adds ids 18 and 19, making twelve; index 11 is 收货人9.
        waitFor("/admin/mallAddress/findPageMallAddress", 2, () -> list.getAdapter().getCount() == 12);
        assertEquals("收货人9", text(row(list, 11), R.id.iaddm_name));
    }

    /** The region picker's data: provinces, their cities and districts, as the bundled asset holds them. */
    @Test
    public void cityDataLooksUpProvinceCityDistrict() {
        CityParseHelper helper = new CityParseHelper();
        helper.initData(RuntimeEnvironment.getApplication());
        // The bundled asset holds three provinces; the helper's default province and district are
        // the first ones.
        assertEquals(3, helper.getProvinceBeenArray().length);
        assertEquals("北京市", helper.getProvinceBean().getName());
        assertEquals("东城区", helper.getDistrictBean().getName());
        // City lists are keyed by province name, district lists by province plus city.
        assertEquals(2, helper.getPro_CityMap().get("河北省").length);
        assertEquals("保定市", helper.getPro_CityMap().get("河北省")[1].getName());
        assertEquals("莲池区", helper.getCity_DisMap().get("河北省保定市")[1].getName());
        assertTrue(helper.getDisMap().containsKey("广东省深圳市南山区"));
        // Full-path keys separate districts by their city: 南山区 is found under 深圳市 but not under
        // 广州市.
        assertFalse(helper.getDisMap().containsKey("广东省广州市南山区"));
    }

    /** Turns the picker's three wheels to these positions and taps 确定. */
    static void pickRegion(Activity screen, int province, int city, int district) {
        // The picker's views are found by walking the whole window, not by id.
        List<View> views = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), views);
        List<WheelView> wheels = new ArrayList<>();
        View ok = null;
        for (View v : views) {
            if (v instanceof WheelView) wheels.add((WheelView) v);
            // contentEquals compares any CharSequence, so styled button text still matches; if
            // several views read 确定, the last one found is used.
            if (v instanceof TextView && "确定".contentEquals(((TextView) v).getText())) ok = v;
        }
        // Wheels are taken in tree order; fewer than three found makes get throw.
        wheels.get(0).setCurrentItem(province);
        wheels.get(1).setCurrentItem(city);
        wheels.get(2).setCurrentItem(district);
        tap(ok);
    }

    /**
     * Pre-order walk: each view is added before its children, so list order follows the layout's
     * nesting.
     */
    private static void collect(View v, List<View> into) {
        into.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), into);
        }
    }
}
