/*
 * Robolectric tests for the mall's account-side screens: favourite goods, the mine tab with its
 * shortcuts and logout, and two web-content screens. The first two tests log in, open the screen
 * directly or through the main mall screen, and check the intents started and the backend's stored
 * lists after an action. The last two feed HTML or a URL through intent extras and read back what
 * the WebView was asked to load.
 */
package com.belvador.weixiu.mall;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.belvador.weixiu.R;
import com.belvador.weixiu.centre.activity.AboutWeActivity;
import com.belvador.weixiu.centre.activity.PersonalDataActivity;
import com.belvador.weixiu.common.Constant;
import com.belvador.weixiu.common.activity.MainMallActivity;
import com.belvador.weixiu.common.activity.WeChatLoginActivity;
import com.belvador.weixiu.common.single.SharedPreferencesSingle;
import com.belvador.weixiu.mall.activity.address.MyAddressActivity;
import com.belvador.weixiu.mall.activity.mine.my_collection.CAFrag;
import com.belvador.weixiu.mall.activity.mine.my_collection.MyCollectionMenuActivity;
import com.belvador.weixiu.mall.activity.mine.my_order.MyOrderMenuActivity;
import com.belvador.weixiu.mall.activity.mine.my_order.ODFrag;
import com.belvador.weixiu.mall.fragment.MyMallFragment;
import com.belvador.weixiu.mall.goods.GoodsDetailActivity;
import com.belvador.weixiu.mall.news.CompanyInfoDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MallMineTest extends MallScreens {

    /** My favourite goods: a row opens the goods detail; removing one asks first. */
    @Test
    public void collectionsListOpenAndRemoveAfterConfirm() throws Exception {
        loginAs("13800000001");
        // The menu opens with an empty intent. The list lives in its CAFrag fragment, which loads
        // the user's one favourite.
        MyCollectionMenuActivity menu = open(MyCollectionMenuActivity.class, new Intent());
        ListView list = MallScreens.fragment(menu, CAFrag.class).getView().findViewById(R.id.base_plv);
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("冰箱温控器 WDF", text(row(list, 0), R.id.item_goods_name_tv));

        tap(row(list, 0));
        Intent detail = shadowOf(menu).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("514", detail.getStringExtra(Constant.CONFIG_INTENT_ID));

        // The delete icon alone removes nothing. The stored count is still 1 until confirm()
        // accepts the dialog.
        tap(row(list, 0).findViewById(R.id.item_shop_delete_iv));
        assertEquals(1, backend.list("mallCollects").size());
        confirm();
        // The list reloads after the delete. Tying the wait to the second page request makes the
        // empty count come from that reload, not from the first load.
        waitFor("/admin/mallGoodsCollect/findPageMallGoodsCollect", 2, () -> list.getAdapter().getCount() == 0);
        assertEquals(0, backend.list("mallCollects").size());
    }

    /**
     * The mall's "mine" tab: the profile head, the order shortcuts by status (已完成 opens the
     * finished orders), addresses, collections, about us; log out.
     */
    @Test
    public void mineTabShowsProfileOpensItsScreensAndLogsOut() throws Exception {
        loginAs("13800000001");
        MainMallActivity main = open(MainMallActivity.class, new Intent());
        tap(main.findViewById(R.id.my_tab_rel));
        View mine = MallScreens.fragment(main, MyMallFragment.class).getView();
        assertEquals("张师傅", text(mine, R.id.nick_tv));
        assertEquals("服务评分：4.5", text(mine, R.id.score_tv));

        // Shortcut ids in tab order. Each tap must start the order menu with the select extra
        // equal to its position, 0 to 4.
        int[] shortcuts = {R.id.rl_mine5_order, R.id.index_mine_lable1, R.id.index_mine_lable2, R.id.index_mine_lable3, R.id.index_mine_lable4};
        // Kept after the loop, so it holds the last intent, index 4, which is opened below as the
        // finished orders.
        Intent orders = null;
        for (int i = 0; i < shortcuts.length; i++) {
            tap(mine.findViewById(shortcuts[i]));
            orders = shadowOf(main).getNextStartedActivity();
            assertEquals(MyOrderMenuActivity.class.getName(), orders.getComponent().getClassName());
            assertEquals(i, orders.getIntExtra(Constant.CONFIG_INENT_MENU_CUR_SELECT, -1));
        }
        MyOrderMenuActivity finished = open(MyOrderMenuActivity.class, orders);
        ListView done = MallScreens.fragment(finished, ODFrag.class).getView().findViewById(R.id.base_plv);
        waitFor(() -> done.getAdapter().getCount() == 1);
        // MyOrderTest.status reads the status text of a row. The finished tab holds one order.
        assertEquals("已完成", MyOrderTest.status(done, 0));

        // Each pair maps a view id to the activity its tap must start. The id is boxed in the
        // Object array and cast back to Integer below.
        Object[][] screens = {{R.id.address_rel, MyAddressActivity.class}, {R.id.my_code_rel, MyCollectionMenuActivity.class},
                {R.id.about_we_rel, AboutWeActivity.class}, {R.id.head_image, PersonalDataActivity.class}};
        for (Object[] s : screens) {
            tap(mine.findViewById((Integer) s[0]));
            assertEquals(((Class<?>) s[1]).getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        // Logout finishes the main screen and starts the WeChat login. The token is stored as an
        // empty string, not removed, and the backend holds no tokens afterwards.
        tap(mine.findViewById(R.id.logout_tv));
        waitFor(main::isFinishing);
        assertEquals(WeChatLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", SharedPreferencesSingle.getSpInstance("user_msg").getString("token", null));
        assertTrue(backend.tokens.isEmpty());
    }

    /** Company news shows the HTML it is given, images fitted to the page width. */
    @Test
    public void companyNewsShowsItsHtml() {
        // The screen adds a full-width style to the img tag before its src attribute. The check
        // compares the exact string, so the attribute order matters.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompanyInfoDetailActivity.class);
        intent.putExtra(Constant.CONFIG_INTENT_COMPANY_NEWS_DETAIL, "<p>年终配件特惠</p><img src=\"https://img.example/n1.jpg\">");
        CompanyInfoDetailActivity news = open(CompanyInfoDetailActivity.class, intent);
        WebView page = news.findViewById(R.id.banner_wv);
        assertEquals("<p>年终配件特惠</p><img style=\"width:100% !important;\" src=\"https://img.example/n1.jpg\">",
                shadowOf(page).getLastLoadDataWithBaseURL().data);
    }

    /** mall.HtmlNewActivity is a web page: it opens the address it is given under its title. */
    @Test
    public void htmlPageOpensItsAddress() {
        // The title comes from the name extra, and the address extra is loaded unchanged into the
        // page's WebView.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.belvador.weixiu.mall.HtmlNewActivity.class);
        intent.putExtra(Constant.CONFIG_INTENT_NAME, "公司动态");
        intent.putExtra(Constant.CONFIG_INTENT_COMPANY_DETAIL_URL, "https://news.shop-backend.example/n/1.html");
        com.belvador.weixiu.mall.HtmlNewActivity html = open(com.belvador.weixiu.mall.HtmlNewActivity.class, intent);
        assertEquals("公司动态", text(html, R.id.top_title_tv));
        assertEquals("https://news.shop-backend.example/n/1.html", shadowOf((WebView) html.findViewById(R.id.category_list_webview)).getLastLoadedUrl());
    }
}
