/*
 * Robolectric tests that drive the mall's browsing screens end to end against the backend object
 * inherited from MallScreens. They cover the home page, the two-level category browser, a
 * category's goods list and goods search. Each test opens a screen and waits for the asynchronous
 * loads to settle. It then checks adapter counts, cell texts and the intents the screen starts.
 * Several steps edit the backend's data lists between pulls, so a real refresh can be told apart
 * from a kept page. Later assertions rely on earlier taps in the same test, so steps must stay in
 * order.
 */
package com.belvador.weixiu.mall;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belvador.weixiu.R;
import com.belvador.weixiu.common.Constant;
import com.belvador.weixiu.common.activity.MainMallActivity;
import com.belvador.weixiu.mall.fragment.BusinessFragment;
import com.belvador.weixiu.mall.fragment.IndexFragment;
import com.belvador.weixiu.mall.goods.GoodsDetailActivity;
import com.belvador.weixiu.mall.goods.GoodsListActivity;
import com.belvador.weixiu.mall.goods.SearchGoodsActivity;
import com.belvador.weixiu.mall.news.CompanyInfoDetailActivity;
import com.sunfusheng.marqueeview.MarqueeView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MallBrowseTest extends MallScreens {

    /**
     * One pass over the home fragment in a fixed order: the first loaded state, then load-more,
     * then refresh, then navigation. The refresh step expects the list that load-more has just
     * grown, and the taps at the end use cells as the refresh left them.
     */
    @Test
    public void homeShowsCategoriesBannerGuessYouLikeWithMoreAndRefresh() throws Exception {
        MainMallActivity main = openMall();
        View home = fragment(main, IndexFragment.class).getView();
        GridView categories = home.findViewById(R.id.index_goods_category_gv);
        GridView guess = home.findViewById(R.id.index_favorite_product_lv);
        // Four category cells; the third, at index 2, is the one tapped further down, which must
        // send category id 201.
        assertEquals(4, categories.getAdapter().getCount());
        assertEquals("温控器", text(categories, 2, R.id.index_goods_category_Tv));
        // The banner widget wraps its pager as its first child, so the page count comes from that
        // inner ViewPager's adapter.
        ViewPager banner = (ViewPager) ((ViewGroup) home.findViewById(R.id.convenientBanner)).getChildAt(0);
        assertEquals(2, banner.getAdapter().getCount());
        assertEquals("美芝压缩机 1P", text(guess, 0, R.id.item_name_tv));
        assertEquals("30人付款", text(guess, 0, R.id.item_sale_tv));
        MarqueeView news = home.findViewById(R.id.marqueeView);
        // The marquee adds its children asynchronously, and waiting for two keeps getCurrentView
        // from being read before the first notice is in place.
        waitFor(() -> news.getChildCount() == 2);
        assertEquals("春节期间配件发货安排", ((TextView) news.getCurrentView()).getText().toString());
        tap(news.getCurrentView());
        // The notice body reaches the detail screen as HTML data rather than a URL, hence
        // getLastLoadDataWithBaseURL.
        WebView notice = next(main, CompanyInfoDetailActivity.class).findViewById(R.id.banner_wv);
        assertTrue(shadowOf(notice).getLastLoadDataWithBaseURL().data.contains("2月18日起按下单顺序发货"));

        // 上拉加载更多 at the end: the last two hot goods
        ScrollView scroll = (ScrollView) guess.getParent().getParent();
        // The grid sits two levels inside the scroll view. Scrolling by the full height of its
        // content puts the view at the bottom, so the pull below counts as load-more rather than
        // refresh.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        View refresh = home.findViewById(R.id.index_pull_refresh_scrollview);
        // A negative distance pulls up. The list grows from a first page of 10 to 12, so the
        // second page holds only the last two hot goods.
        pull(refresh, -400);
        waitFor(() -> guess.getAdapter().getCount() == 12);
        assertEquals("日立压缩机 2P", text(guess, 11, R.id.item_name_tv));

        // 下拉刷新 at the top shows the first page as the backend now has it
        backend.list("mallGoods").get(0).getAsJsonObject().addProperty("hot", false);
        scroll.scrollTo(0, 0);
        pull(refresh, 400);
        // Refresh drops the second page, so the count goes back from 12 to 10. The first cell is
        // no longer the goods that lost its hot flag.
        waitFor(() -> guess.getAdapter().getCount() == 10);
        assertEquals("美芝压缩机 1.5P", text(guess, 0, R.id.item_name_tv));

        // a category opens its goods list, a goods cell its detail
        tap(categories, 2);
        // getNextStartedActivity takes the intent off the queue, so it is read right after each
        // tap. The category id travels as a string.
        Intent list = shadowOf(main).getNextStartedActivity();
        assertEquals("201", list.getStringExtra(Constant.CONFIG_INTENT_GOOGS_CATEGORY_ID));
        // The list screen is opened from that very intent, so it loads category 201 and shows its
        // single goods.
        ListView rows = open(GoodsListActivity.class, list).findViewById(R.id.base_lv);
        waitFor(() -> rows.getAdapter().getCount() == 1);
        assertEquals("冰箱温控器 WDF", text(rows, 0, R.id.item_name_tv));
        // Index 1 of the refreshed grid is goods 503. The detail is checked only through its
        // intent and is not opened.
        tap(guess, 1);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("503", detail.getStringExtra(Constant.CONFIG_INTENT_ID));
    }

    /**
     * The home_tab_rel tab shows the category fragment: a left list of first-level types, and a
     * right grid with the second-level types of the selected one.
     */
    @Test
    public void categoryBrowserShowsTypesAndOpensTheGoodsListOfOne() throws Exception {
        MainMallActivity main = openMall();
        tap(main.findViewById(R.id.home_tab_rel));
        View page = fragment(main, BusinessFragment.class).getView();
        ListView firstLevel = page.findViewById(R.id.base_plv);
        RecyclerView secondLevel = page.findViewById(R.id.recyclerview);
        // The grid is filled asynchronously, so its count of two is awaited before any text is
        // read from either list.
        waitFor(() -> secondLevel.getAdapter().getItemCount() == 2);
        assertEquals(3, firstLevel.getAdapter().getCount());
        assertEquals("空调配件", text(firstLevel, 0, R.id.lable_nameTv));
        assertEquals("遥控器", text(item(secondLevel, 1), R.id.index_goods_category_Tv));

        tap(firstLevel, 1);
        // Selecting the second first-level type reloads the grid. The wait is on the first cell's
        // text because the item count alone need not change.
        waitFor(() -> "温控器".equals(text(item(secondLevel, 0), R.id.index_goods_category_Tv)));
        // The tap targets the cell's image view, not the whole cell.
        tap(item(secondLevel, 1).findViewById(R.id.index_goods_category_Iv));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsListActivity.class.getName(), intent.getComponent().getClassName());
        // Both levels are sent: first-level 2 from the selected left row and second-level 202 from
        // the grid cell.
        assertEquals("2", intent.getStringExtra(Constant.CONFIG_INTENT_FIRST_GOOGS_CATEGORY_ID));
        assertEquals("202", intent.getStringExtra(Constant.CONFIG_INTENT_GOOGS_CATEGORY_ID));
        ListView rows = open(GoodsListActivity.class, intent).findViewById(R.id.base_lv);
        waitFor(() -> rows.getAdapter().getCount() == 1);
        assertEquals("冰箱门封条", text(rows, 0, R.id.item_name_tv));

        // back on the page after another tab: the first type again, and its grid opens its goods
        tap(main.findViewById(R.id.price_tab_rel));
        // Leaving for another tab and coming back resets the selection to the first type, so the
        // grid shows that type's children again.
        tap(main.findViewById(R.id.home_tab_rel));
        waitFor(() -> "压缩机".equals(text(item(secondLevel, 0), R.id.index_goods_category_Tv)));
        tap(item(secondLevel, 0).findViewById(R.id.index_goods_category_Iv));
        ListView again = open(GoodsListActivity.class, shadowOf(main).getNextStartedActivity()).findViewById(R.id.base_lv);
        // The first child of the first type opens with a full first page of 10 rows.
        waitFor(() -> again.getAdapter().getCount() == 10);
    }

    /**
     * Opens the list directly with the same extras the category browser sends. It then pages to
     * the end, tries past the end and refreshes, checking the category filter on each request.
     */
    @Test
    public void goodsListOfACategoryLoadsMoreAndRefreshes() throws Exception {
        loginAs("13800000001");
        // as the category browser sends it for 空调配件 / 压缩机
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsListActivity.class);
        intent.putExtra(Constant.CONFIG_INTENT_FIRST_GOOGS_CATEGORY_ID, "1");
        intent.putExtra(Constant.CONFIG_INTENT_GOOGS_CATEGORY_ID, "101");
        intent.putExtra(Constant.CONFIG_INTENT_GOOGS_CATEGORY_NAME, "压缩机");
        GoodsListActivity goods = open(GoodsListActivity.class, intent);
        ListView rows = goods.findViewById(R.id.base_lv);
        View refresh = goods.findViewById(R.id.refreshLayout);
        waitFor(() -> rows.getAdapter().getCount() == 10);
        assertEquals("420", text(rows, 0, R.id.item_price_tv));

        // Selecting row 9 brings the last of the first 10 rows into view. idle lets the selection
        // take effect before the pull-up.
        rows.setSelection(9);
        idle();
        pull(refresh, -400);
        waitFor(() -> rows.getAdapter().getCount() == 12);
        assertEquals("日立压缩机 2P", text(rows, 11, R.id.item_name_tv));
        // The last logged request is the one for page two, and it carried the first-level id 1 as
        // mallBigId, so paging keeps the category filter.
        assertTrue(backend.log.get(backend.log.size() - 1).contains("\"mallBigId\":\"1\""));
        // all shown: a pull-up asks for nothing and closes
        rows.setSelection(11);
        // With all 12 rows shown, a further pull-up must leave the count at 12.
        idle();
        pull(refresh, -400);
        // No request is expected, so there is no condition to wait on. Advancing the main looper
        // two seconds lets the pull-up close before the refresh starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // Removing the first stored goods shifts the fresh first page by one, so a different goods
        // heads row 0 after the refresh.
        backend.list("mallGoods").remove(0);
        rows.setSelection(0);
        idle();
        pull(refresh, 400);
        waitFor(() -> rows.getAdapter().getCount() == 10);
        assertEquals("美芝压缩机 1.5P", text(rows, 0, R.id.item_name_tv));
        // The refresh request also carries mallBigId 1.
        assertTrue(backend.log.get(backend.log.size() - 1).contains("\"mallBigId\":\"1\""));

        // Row 3 of the refreshed list is goods 505, and the id is the only thing checked on the
        // started detail intent.
        tap(rows, 3);
        assertEquals("505", shadowOf(goods).getNextStartedActivity().getStringExtra(Constant.CONFIG_INTENT_ID));
    }

    /**
     * History, re-run and clearing share one sequence, because the history rows depend on the
     * searches run earlier in this test.
     */
    @Test
    public void searchGoodsKeepsHistoryReRunsAndClearsIt() throws Exception {
        MainMallActivity main = openMall();
        // The home title bar opens search. The same intent is reused below to open fresh search
        // screens that read the stored history.
        tap(fragment(main, IndexFragment.class).getView().findViewById(R.id.mine1_title_rl));
        Intent intent = shadowOf(main).getNextStartedActivity();
        SearchGoodsActivity search = open(SearchGoodsActivity.class, intent);
        ((EditText) search.findViewById(R.id.search_middle_et)).setText("封条");
        // top_right_tv starts the search for the typed keyword, and the results panel becomes
        // visible with the hit.
        tap(search.findViewById(R.id.top_right_tv));
        ListView results = search.findViewById(R.id.search_result_plv);
        waitFor(() -> results.getAdapter().getCount() == 1);
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_result_linear).getVisibility());
        assertEquals("冰箱门封条", text(results, 0, R.id.item_name_tv));
        tap(results, 0);
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals("515", detail.getStringExtra(Constant.CONFIG_INTENT_ID));
        // The detail is marked as coming from search, and its back button then starts the search
        // screen again, as next(goods, ...) checks below.
        assertTrue(detail.getBooleanExtra(Constant.CONFIG_INTENT_IS_FROM_SEARCH, false));
        // back from the goods: the results again
        GoodsDetailActivity goods = open(GoodsDetailActivity.class, detail);
        waitFor(() -> "冰箱门封条".equals(text(goods, R.id.item_name_tv)));
        tap(goods.findViewById(R.id.top_back_iv));
        search = next(goods, SearchGoodsActivity.class);
        ListView back = search.findViewById(R.id.search_result_plv);
        waitFor(() -> back.getAdapter().getCount() == 1);
        ((EditText) search.findViewById(R.id.search_middle_et)).setText("温控");
        tap(search.findViewById(R.id.top_right_tv));
        // A second keyword means history holds two entries later. Waiting until row 0 changes
        // shows the new results have arrived.
        waitFor(() -> !"冰箱门封条".equals(text(back, 0, R.id.item_name_tv)));

        // the next visit lists the keywords; a tap on one searches again, and back from a goods shows its results
        search = open(SearchGoodsActivity.class, intent);
        // A fresh screen lists history newest first: 封条, searched before 温控, sits at index 1 of 2.
        ListView history = search.findViewById(R.id.search_history_lv);
        assertEquals("封条", text(history, 1, R.id.item_history_tv));
        assertEquals(2, history.getAdapter().getCount());
        // A tap on the entry runs that search again, giving the same single hit.
        tap(history, 1);
        ListView again = search.findViewById(R.id.search_result_plv);
        waitFor(() -> again.getAdapter().getCount() == 1);
        tap(again, 0);
        GoodsDetailActivity found = open(GoodsDetailActivity.class, shadowOf(search).getNextStartedActivity());
        tap(found.findViewById(R.id.top_back_iv));
        // The search screen reached by back from this detail shows the re-run results, not the
        // empty history view.
        ListView shown = next(found, SearchGoodsActivity.class).findViewById(R.id.search_result_plv);
        waitFor(() -> shown.getAdapter().getCount() == 1 && "冰箱门封条".equals(text(shown, 0, R.id.item_name_tv)));

        // cleared on request, also for the next visit
        tap(search.findViewById(R.id.search_clear_history_tv));
        // Clearing empties the list at once with no wait. The state is stored, because the next
        // fresh screen sets the clear button INVISIBLE.
        assertEquals(0, history.getAdapter().getCount());
        search = open(SearchGoodsActivity.class, intent);
        assertEquals(View.INVISIBLE, search.findViewById(R.id.search_clear_history_tv).getVisibility());
    }
}
