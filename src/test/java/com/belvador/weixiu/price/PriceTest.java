/*
 * Tests the price tab of MainActivity and the part search of PriceSearchActivity against the
 * backend. Part types, their sub-types and their products sit under "productTypes" → "2001" in the
 * backend state. The tests edit that state in place to change a price or add products. They
 * replace the array with a string to make the server answer 500, then put it back. shownParts
 * reads what the visible type page lays out, and the search test checks paging, refresh, the empty
 * hint and failures.
 */
package com.belvador.weixiu.price;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belvador.weixiu.AppTest;
import com.belvador.weixiu.R;
import com.belvador.weixiu.common.activity.MainActivity;
import com.belvador.weixiu.price.activity.PriceSearchActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.belvador.weixiu.centre.Screens.find;
import static com.belvador.weixiu.centre.Screens.loadMore;
import static com.belvador.weixiu.centre.Screens.pullDown;
import static com.belvador.weixiu.centre.Screens.rows;
import static com.belvador.weixiu.centre.Screens.startedForResult;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The price tab: part prices by type and the search, the backend stand-in answering. */
public class PriceTest extends AppTest {

    /**
     * Logs in, builds MainActivity through its full setup and switches to the price tab. Callers
     * wait for the lists to load.
     */
    private MainActivity openPrices() throws Exception {
        loginAs("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.price_tab_rel).performClick();
        return main;
    }

    /** The part type shown now: its sub-types, each with the parts of its grid as "name price". */
    private static List<String> shownParts(MainActivity main) {
        // Runs what the main looper has posted for 100 ms, so child views reflect the latest
        // replies before they are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        List<String> shown = new ArrayList<>();
        View container = main.findViewById(R.id.fl_product_detail_container);
        for (int i = 0; i < ((ViewGroup) container).getChildCount(); i++) {
            View page = ((ViewGroup) container).getChildAt(i);
            // Each type has its own page in the container, and only the visible one belongs to the
            // selected type.
            if (page.getVisibility() != View.VISIBLE) continue;
            ListView list = (ListView) page;
            // the rows the list lays out on the screen (its headers and footer left out)
            for (int k = 0; k < list.getChildCount(); k++) {
                // Child k sits at adapter position firstVisible + k. Positions below the header
                // count, or at or past count minus the footer count, are skipped. With one header,
                // two rows and one footer (count 4), only positions 1 and 2 are read.
                int position = list.getFirstVisiblePosition() + k;
                if (position < list.getHeaderViewsCount() || position >= list.getCount() - list.getFooterViewsCount()) continue;
                View row = list.getChildAt(k);
                shown.add(((TextView) row.findViewById(R.id.category_name_tv)).getText() + ": "
                        + String.join(", ", rows((AbsListView) row.findViewById(R.id.item_commodity_details_lv))));
            }
        }
        return shown;
    }

    @Test
    public void partPricesByType() throws Exception {
        MainActivity main = openPrices();
        ListView types = main.findViewById(R.id.commodity_type_listview);
        waitFor(() -> rows(types).size() == 3);
        assertEquals(Arrays.asList("电池", "轮胎", "刹车"), rows(types));
        // The first type is shown without any tap, with its two sub-types.
        waitFor(() -> shownParts(main).size() == 2);
        assertEquals(Arrays.asList("铅酸电池: 48V20Ah铅酸电池 价格：￥460.0, 60V20Ah铅酸电池 价格：￥560.0",
                "锂电池: 48V24Ah锂电池 价格：￥1280.0"), shownParts(main));

        // Item positions include the headers, so headerCount + 1 is the second type.
        types.performItemClick(null, types.getHeaderViewsCount() + 1, 1);
        waitFor(() -> shownParts(main).size() == 2 && shownParts(main).get(0).startsWith("外胎"));
        assertEquals(Arrays.asList("外胎: 14寸真空外胎 价格：￥85.0, 16寸真空外胎 价格：￥95.0",
                "内胎: 16寸内胎 价格：￥25.0"), shownParts(main));

        // a price changed on the server shows when 电池 is selected again
        backend.state.getAsJsonObject("productTypes").getAsJsonArray("2001").get(0).getAsJsonObject().getAsJsonArray("productTypeArray")
                .get(0).getAsJsonObject().getAsJsonArray("productArray").get(0).getAsJsonObject().addProperty("sellPrice", 499.0);
        // Selecting the first type again asks the server anew, so the 499.0 written into its first
        // product shows up.
        types.performItemClick(null, types.getHeaderViewsCount(), 0);
        waitFor(() -> shownParts(main).get(0).startsWith("铅酸电池: 48V20Ah铅酸电池 价格：￥499.0"));
    }

    @Test
    public void searchPartsByName() throws Exception {
        // twelve more inner tubes, so that the results come in two pages
        JsonArray tubes = backend.state.getAsJsonObject("productTypes").getAsJsonArray("2001").get(1)
                .getAsJsonObject().getAsJsonArray("productTypeArray").get(1).getAsJsonObject().getAsJsonArray("productArray");
        // The names and prices run from 11寸 at 21.0 to 22寸 at 32.0. With the three existing 胎
        // parts, the search finds 15, one more page than the first 10.
        for (int i = 1; i <= 12; i++) {
            JsonObject tube = new JsonObject();
            tube.addProperty("productId", "23" + (10 + i));
            tube.addProperty("iconUrl", "");
            tube.addProperty("productName", (10 + i) + "寸内胎");
            tube.addProperty("sellPrice", 20.0 + i);
            tubes.add(tube);
        }
        MainActivity main = openPrices();
        main.findViewById(R.id.search_et).performClick();
        // The search screen is built with the intent the tab started it with, as that start would
        // open it.
        Intent intent = startedForResult(main, PriceSearchActivity.class.getName()).intent;
        PriceSearchActivity search = Robolectric.buildActivity(PriceSearchActivity.class, intent).setup().get();
        EditText name = search.findViewById(R.id.search_et);
        ListView list = search.findViewById(R.id.listview);
        TextView empty = search.findViewById(R.id.search_text);

        name.setText("胎");
        // The done action on the keyboard runs the search.
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(() -> rows(list).size() == 10);
        assertEquals("14寸真空外胎 价格：￥85.0", rows(list).get(0));
        // a load more that the server fails, then one that works: the next rows, none skipped
        JsonObject agents = backend.state.getAsJsonObject("productTypes");
        JsonArray partTypes = agents.getAsJsonArray("2001");
        // A string in place of the array makes the server fail with 500. The array is kept in
        // partTypes to restore it.
        agents.addProperty("2001", "down");
        loadMore(list);
        // The footer is rebuilt after the failure so that its text can be checked once the 500 is
        // logged.
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        waitFor(() -> backend.log.get(backend.log.size() - 1).endsWith("-> 500") && find(footer, "查看更多") != null);
        agents.add("2001", partTypes);
        loadMore(list);
        // After the failed load, the next one still brings rows 11 to 15. The last is the twelfth
        // added tube: 22寸 at 32.0.
        waitFor(() -> rows(list).size() == 15);
        assertEquals("22寸内胎 价格：￥32.0", rows(list).get(14));
        // a price changed on the server shows after a pull, with all 15 rows kept
        backend.state.getAsJsonObject("productTypes").getAsJsonArray("2001").get(1).getAsJsonObject()
                .getAsJsonArray("productTypeArray").get(0).getAsJsonObject().getAsJsonArray("productArray")
                .get(0).getAsJsonObject().addProperty("sellPrice", 88.0);
        // The refresh reloads the first product of the second type at its new price and keeps all
        // 15 rows.
        pullDown(list);
        waitFor(() -> "14寸真空外胎 价格：￥88.0".equals(rows(list).get(0)));
        assertEquals(15, rows(list).size());
        assertEquals(View.GONE, empty.getVisibility());
        // past the last row
        loadMore(list);
        waitFor(() -> "没有更多".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, empty.getVisibility());

        name.setText("方向盘");
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("没有找到相关商品", empty.getText().toString());
        assertEquals(0, rows(list).size());
        // Nothing is left in the list but its headers and footers.
        assertEquals(list.getHeaderViewsCount() + list.getFooterViewsCount(), list.getCount());

        // a search that the server fails leaves none of the earlier rows on the screen
        name.setText("胎");
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(() -> rows(list).size() == 10);
        // The search runs again with the server failing, after a search that had filled the list.
        agents.addProperty("2001", "down");
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(() -> backend.log.get(backend.log.size() - 1).endsWith("-> 500"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Child views, not just the adapter count, are checked, so rows from the earlier search
        // must be gone from the screen.
        assertEquals(list.getHeaderViewsCount() + list.getFooterViewsCount(), list.getChildCount());
    }
}
