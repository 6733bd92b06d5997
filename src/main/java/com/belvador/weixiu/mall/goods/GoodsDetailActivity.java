/*
 * Shows one mall goods item and lets the user favourite it, add it to the cart or buy it at once.
 * The goods id comes from the intent, and the detail request starts in onCreate. Responses arrive
 * in getResult, keyed by an integer code. The 235 branch parses the detail, sums the stock and
 * asks for favourite status. Only the 236 branch then fills the views, the banner and the two-tab
 * pager. Two near-identical specification popups share getData, mGoodsAttrsInfoBeen,
 * goods_speces_price, curSelectAttrsId and the static Constant.CURRENT_REST_NUM. The first popup
 * posts a cart request, and the second builds a single-item list and starts
 * OrderImmediateActivity. EventBus events switch the AppBarLayout scroll flags.
 */
package com.belvador.weixiu.mall.goods;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.CBViewHolderCreator;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.belvador.weixiu.R;
import com.belvador.weixiu.base.BaseFragmentActivity;
import com.belvador.weixiu.common.Constant;
import com.belvador.weixiu.common.bean.EventBean;
import com.belvador.weixiu.common.interfaces.ItemMoreClickListener;
import com.belvador.weixiu.common.view.custom.GoodsImageHolderView;
import com.belvador.weixiu.mall.activity.order.OrderImmediateActivity;
import com.belvador.weixiu.mall.adapter.FragmentAdapter;
import com.belvador.weixiu.mall.adapter.PropertyAdapter;
import com.belvador.weixiu.mall.bean.GoodsListDetailBean;
import com.belvador.weixiu.mall.bean.GoodsResetNumberBean;
import com.belvador.weixiu.mall.bean.LableBean;
import com.belvador.weixiu.mall.bean.ReasultBean;
import com.belvador.weixiu.mall.bean.ShopCartBean;
import com.belvador.weixiu.utils.DensityUtil;
import com.belvador.weixiu.utils.DialogUtil;
import com.belvador.weixiu.utils.GlideUtils;
import com.belvador.weixiu.utils.LogsUtil;
import com.belvador.weixiu.utils.PreferenceUtil;
import com.belvador.weixiu.utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 描述：商品详情
 */
public class GoodsDetailActivity extends BaseFragmentActivity {

    @BindView(R.id.convenientBanner)
    ConvenientBanner convenientBanner;
    @BindView(R.id.bottom_deliver_tv)
    TextView bottom_deliver_tv;
    @BindView(R.id.item_name_tv)
    TextView item_name_tv;
    @BindView(R.id.item_price_tv)
    TextView item_price_tv;
    @BindView(R.id.item_sale_tv)
    TextView item_sale_tv;
    @BindView(R.id.item_total_sale_tv)
    TextView item_total_sale_tv;
    @BindView(R.id.item_overdue_tv)
    TextView item_overdue_tv;
    @BindView(R.id.item_descrip_tv)
    TextView item_descrip_tv;
    @BindView(R.id.item_lable_tv)
    TextView item_lable_tv;
    @BindView(R.id.item_ratingbar_tv)
    TextView item_ratingbar_tv;
    @BindView(R.id.item_ratingbar)
    RatingBar item_ratingbar;
    @BindView(R.id.item_delete_iv)
    LinearLayout item_delete_iv;
    @BindView(R.id.item_count_tv)
    TextView item_count_tv;
    @BindView(R.id.item_add_iv)
    LinearLayout item_add_iv;

    @BindView(R.id.bottom_price_tv)
    TextView bottom_price_tv;

    @BindView(R.id.detail_stock_tv)
    TextView detail_stock_tv;

    @BindView(R.id.top_title_tv)
    TextView top_title_tv;
    @BindView(R.id.top_collect_iv)
    ImageView top_collect_iv;



    @BindView(R.id.detail_rl)
    RelativeLayout detail_rl;


    /**
     * Pager adapter built in initFragment from getFragments() and the title array.
     */
    private FragmentAdapter adapter;
    /**
     * Tab titles read from seller_detail_menu, paired with the two fragments from getFragments.
     */
    private String[] title;

    /**
     * Image URLs split from showImg in updateView. Entries are appended and never cleared here,
     * and the same list object is published as Constant.goodPhotos.
     */
    private ArrayList<String> bannerList = new ArrayList<>();

    private Double unitPrice = 0.0;

    /**
     * Goods id from the intent; sent with every detail, favourite, attribute and cart request.
     */
    private String goods_id;
    /**
     * Image from the intent; copied into the cart bean built by initData for the buy-now order.
     */
    private String goods_img;
    /**
     * Default price as a string, set in the 235 branch. countSub and countAdd parse it with
     * Double.valueOf, so it must be set before those counters are tapped.
     */
    private String goods_price;

    private ViewPager viewPager;
    private TabLayout tabLayout;
    public List<Fragment> mFragments = new ArrayList<>();

    /**
     * Chooses add or cancel in collectClick; written only by the 236, 237 and 256 response
     * branches.
     */
    private boolean isCollect = false;
    /**
     * Assigned nowhere but here, so jumpToBack always takes its search-or-finish path.
     */
    private boolean isBackToList = false;
    /**
     * Set from the intent; makes back navigation reopen SearchGoodsActivity instead of only
     * finishing.
     */
    private Boolean isFromSearch = false;
    /**
     * Upper bound for countAdd: the sum of every specification's stock, accumulated with += in the
     * 235 branch and not reset in this class.
     */
    private int curNum = 0;

    @BindView(R.id.frame_layout)
    FrameLayout frame_layout;

    /**
     * Whole parsed detail response; buttons, popups and jumpToChat dereference it, so they rely on
     * the 235 branch having run first.
     */
    private GoodsListDetailBean getData = null;
    /**
     * Specification list from the detail. The popups index it with the adapter position, so its
     * order must match the label order given to PropertyAdapter.
     */
    private List<GoodsListDetailBean.DataBean.MallGoodsParamsBean> mGoodsAttrsInfoBeen;


    /**
     * The most recently shown popup; each dialog call replaces it, and the 238 branch and the
     * buy-now confirm dismiss it.
     */
    private PopupWindow pop;
    /**
     * Selected specifications passed to the order screen. The cart confirm appends an empty
     * LableBean for spec-less goods, and the buy-now confirm replaces the whole list with the
     * adapter's selections.
     */
    List<LableBean> lastSelect_to_buy = new ArrayList<>();

    /**
     * Specification name to sell price, rebuilt each time a popup opens; duplicate names keep the
     * later entry's price.
     */
    HashMap<String, Double> specesObject;
    /**
     * Layout params of the AppBarLayout's first child; the EventBus handler rewrites their scroll
     * flags, so it is null until initFragment runs.
     */
    private AppBarLayout.LayoutParams mParams;
    private CoordinatorLayout app_coordlinear;
    private AppBarLayout app_barLayout;

    /**
     * Screen height and width plus the AppBarLayout's initial on-screen y, all captured in
     * initFragment; width and y feed the EVENT_ENABLE_DISTANCE ratio.
     */
    private int m_screenHeight = 0;
    private int m_screenWight = 0;
    private int m_firstYHeight = 0;

    /**
     * Merchant id in string form, set in updateView and copied into the cart bean by initData.
     */
    private String  mShopId;

    // 1 加入购物车，2 立即购买
    public int buyType = 0;

    /**
     * Binding comes before initView because initView writes to a bound view. EventBus registration
     * comes before the request starts, and onDestroy undoes it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initView();
        loadIntent();
    }

    /**
     * Only resets the title; it also runs again on EVENT_REFRESH_UI.
     */
    private void initView() {
        top_title_tv.setText(getText(R.string.goods_detail));
    }




    /**
     * Runs from updateView, so the tabs exist only after the detail and favourite-status branches
     * have both run. The AppBarLayout's y here becomes the baseline that EVENT_ENABLE_DISTANCE
     * measures scrolling against. With two fragments, an offscreen limit of 1 keeps both tabs
     * alive.
     */
    private void initFragment() {
        app_coordlinear = findViewById(R.id.app_coordlinear);
        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabLayout);
        title = getResources().getStringArray(R.array.seller_detail_menu);
        adapter = new FragmentAdapter(getSupportFragmentManager(), this, getFragments(), title);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(1);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        app_barLayout = findViewById(R.id.app_barLayout);
        mParams = (AppBarLayout.LayoutParams) app_barLayout.getChildAt(0).getLayoutParams();

        m_screenHeight = DensityUtil.getScreenHeight(this);
        m_screenWight = DensityUtil.getScreenWidth(this);
        //获取 AppBarLayout 坐标值
        int[] location = new int[2];
        app_barLayout.getLocationOnScreen(location);
        m_firstYHeight = location[1];

        LogsUtil.normal("getScrollFlags.First=" + mParams.getScrollFlags() + ",m_firstYHeight=" + m_firstYHeight);

    }

    /**
     * Always returns a new two-element list in fixed order, matching the two tab positions.
     */
    private ArrayList<Fragment> getFragments() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        LogsUtil.normal("添加fragment");
        fragments.clear();
        fragments.add(new GAFrag());
        fragments.add(new GCFrag());
        return fragments;
    }

    /**
     * Reads the id, search flag and image from the intent, then hands the id to PreferenceUtil. It
     * then starts the detail request, whose answer is handled by the 235 branch of getResult.
     */
    private void loadIntent() {
        goods_id = getIntent().getStringExtra(Constant.CONFIG_INTENT_ID);
        isFromSearch = getIntent().getBooleanExtra(Constant.CONFIG_INTENT_IS_FROM_SEARCH, false);
        goods_img = getIntent().getStringExtra(Constant.CONFIG_INTENT_IMG);
        Log.i("TTLS", "商品ID" + goods_id + ",isBackToList=" + isBackToList);
        PreferenceUtil.putGoodsIDPreference(this, Constant.CONFIG_PREFERENCE_GOODS_ID, goods_id);
        getGoodsListDetailInfoApi(goods_id);
    }

    /**
     * 更新界面显示
     */
    private void updateView(GoodsListDetailBean.DataBean data) {
        // Returns early on a missing detail, which also skips the banner and tab setup.
        if (data == null) {
            return;
        }

        mShopId = data.getMerchantId()+"";

        item_name_tv.setText(data.getGoodsName());
        item_sale_tv.setText(data.getSoldNum()+"人付款");
        item_price_tv.setText(data.getGoodsDefaultPrice()+"");
        // Seeds the popup price with the default price. Goods confirmed without picking a
        // specification still give initData and the cart request a parseable price.
        goods_speces_price = data.getGoodsDefaultPrice()+"";
        item_descrip_tv.setText(data.getGoodsIntro());

        // A comma-separated list becomes one banner page per entry, e.g. "a.jpg,b.jpg" gives two
        // pages.
        String[] picArray = data.getShowImg().split(",");
        for (int i = 0; i < picArray.length; i++) {
            bannerList.add(picArray[i]);
            LogsUtil.normal("picArray[i]" + picArray[i]);
        }
        Constant.goodPhotos = bannerList;

        // Reads getData rather than the data parameter; the only caller passes getData.getData(),
        // so both name the same object.
        PreferenceUtil.putGoodsDetailDesPreference(this, Constant.CONFIG_PREFERENCE_GOODS_DES, getData.getData().getGoodsDetails());
        initBanner();
        // Fragments are created before the EVENT_GET_GOODS_DETAIL post, which carries the goods id
        // as a string.
        initFragment();
        EventBus.getDefault().post(new EventBean("EVENT_GET_GOODS_DETAIL", getData.getData().getId() + ""));

    }

    /**
     * Leaves exactly one entry in selectedBeanList for the buy-now intent. price goes in twice, as
     * a double and as its string, e.g. 9.9 and "9.9". The attribute id and name are taken from the
     * last popup selection.
     */
    private void initData(GoodsListDetailBean.DataBean data,int count,double price) {
        selectedBeanList.clear();
        ShopCartBean.DataEntity.DatasEntity
                bean = new ShopCartBean.DataEntity.DatasEntity(data.getGoodsName(), price, data.getLeastSellNum(), count, price+"", data.getId(), curSelectAttrsId, curSelectAttrsName, 0.00, goods_img, mShopId, "");
        selectedBeanList.add(bean);
    }

    /**
     * 展示广告页
     */
    private void initBanner() {
        // The indicator array gives the unselected and selected dot drawables, and the pages are
        // the bannerList URLs.
        convenientBanner.setPages(
                new CBViewHolderCreator<GoodsImageHolderView>() {
                    @Override
                    public GoodsImageHolderView createHolder() {
                        return new GoodsImageHolderView();
                    }
                }, bannerList).setPageIndicator(new int[]{R.drawable.white_point, R.drawable.red_point})
                .setPageTransformer(ConvenientBanner.Transformer.DefaultTransformer);  //设置翻页的效果，不需要翻页效果可用不设
    }


    /**
     * The icon and isCollect change only when the 237 or 256 response arrives, not on the tap
     * itself.
     */
    @OnClick(R.id.top_collect_iv)
    public void collectClick() {
        if (isCollect) {//取消收藏
            postCancelMyFavouritesApi("", "", goods_id, "商品", "");
        } else {//添加收藏
            postAddMyFavouritesApi("", "", goods_id, "商品");
        }
    }
    private List<ShopCartBean.DataEntity.DatasEntity> selectedBeanList = new ArrayList<>();

    /**
     * Does not open a popup directly: it requests attribute info, and the 267 branch of getResult
     * then opens the cart popup.
     */
    @OnClick(R.id.detail_rl)
    public void addToCarshopClick() {

        getGoodAttrInfoApi("","",goods_id);
        buyType = 1;

    }


    /**
     * Opens the buy-now popup straight from the already-loaded detail.
     */
    @OnClick(R.id.detail_stock_tv)
    public void goToBuyNowClick() {
        buyType = 2;
        showAttrSelectDialog2(this,getData);
    }

    /**
     * Opens the cart popup directly with the loaded detail; buyType is set after it is shown.
     */
    @OnClick(R.id.bottom_price_tv)
    public void goToBuyClick() {
        showAttrSelectDialog(this,getData);
        buyType = 1;
    }

    /**
     * Decrements the count shown on the page, with 1 as the floor: "3" becomes "2", and "1" stays
     * "1" with a toast.
     */
    @OnClick(R.id.item_delete_iv)
    public void countSub() {
        int cur_count = Integer.parseInt(item_count_tv.getText().toString().trim());
        Double unitPrice = Double.valueOf(goods_price);
        Double pre_price = 0.0;
        Double cur_price = 0.0;
        if (cur_count > 1) {
            cur_count -= 1;
            item_delete_iv.setClickable(true);
        } else {
            cur_count = 1;
            ToastUtil.DisplayToast(this, "数量为1不能再减少");
        }
        cur_price = unitPrice * cur_count;
        item_count_tv.setText(cur_count + "");
    }

    /**
     * Increments the count unless that would exceed curNum. With curNum 5 and "5" shown, 6 > 5
     * gives a toast and the text stays "5".
     */
    @OnClick(R.id.item_add_iv)
    public void countAdd() {
        int cur_count = Integer.parseInt(item_count_tv.getText().toString().trim());
        cur_count += 1;
        if (cur_count > curNum) {
            ToastUtil.DisplayToast(this, "商品剩余不足");
            return;
        }
        Double unitPrice = Double.valueOf(goods_price);
        Double pre_price = 0.0;
        Double cur_price = 0.0;

        cur_price = unitPrice * cur_count;
        item_count_tv.setText(cur_count + "");
        Log.i("TTLS", "购物金额" + cur_price );
    }

    /**
     * 弹出规格选择框，加入购物车
     */
    private void showAttrSelectDialog(Context context, GoodsListDetailBean data) {
        // Dims the window while the popup is open; both the close button and the dismiss listener
        // restore alpha 1.
        setBackgroundAlpha(0.7f);
        View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.layout_select_good_attribute, null);
        // Popup height is 70% of the screen, e.g. 2000 px gives 1400.
        Double ds = DensityUtil.getScreenHeight(this) * 0.7;
        pop = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, ds.intValue());
        pop.update();
        pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        pop.setTouchable(true);
        pop.setOutsideTouchable(false);
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        pop.setFocusable(true);
        pop.setAnimationStyle(R.style.toastdig);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.showAtLocation(view, Gravity.BOTTOM, 0, 0);

        ImageView attr_pic_iv = (ImageView) view.findViewById(R.id.attr_pic_iv);
        ImageView attr_delete_iv = (ImageView) view.findViewById(R.id.attr_delete_iv);
        TextView attr_price_tv = (TextView) view.findViewById(R.id.attr_price_tv);
        TextView attr_stock_tv = (TextView) view.findViewById(R.id.attr_stock_tv);
        TextView attr_descrip_tv = (TextView) view.findViewById(R.id.attr_descrip_tv);
        TextView speces_descrip_tv = (TextView) view.findViewById(R.id.speces_descrip_tv);
        TextView attr_other_descrip_tv = (TextView) view.findViewById(R.id.attr_other_descrip_tv);
        TextView attr_sub_tv = (TextView) view.findViewById(R.id.attr_sub_tv);
        TextView attr_count_tv = (TextView) view.findViewById(R.id.attr_count_tv);
        TextView attr_add_tv = (TextView) view.findViewById(R.id.attr_add_tv);
        ListView speces_lv = (ListView) view.findViewById(R.id.speces_lv);
        ListView attr_lv = (ListView) view.findViewById(R.id.attr_lv);
        Button attr_confirm_btn = (Button) view.findViewById(R.id.attr_confirm_btn);

        // The first image becomes the thumbnail; split always yields at least one element, so
        // result[0] exists even for an empty string.
        String result[] = data.getData().getShowImg().split(",");
        GlideUtils.getInstance().loadCache(this, result[0], attr_pic_iv, 60, R.mipmap.def_head, R.mipmap.def_head);
        attr_price_tv.setText("¥"+data.getData().getGoodsDefaultPrice());
        // Stock shown is the static CURRENT_REST_NUM, left by the last specification click or last
        // confirmed count, not by this goods' detail.
        attr_stock_tv.setText(getString(R.string.goods_reset_number) + Constant.CURRENT_REST_NUM + getString(R.string.goods_piece));
        // The count starts at the minimum purchase quantity, which the minus button will not go
        // below.
        attr_count_tv.setText(data.getData().getLeastSellNum()+"");
        //最小购买数
        attr_descrip_tv.setText("最少购买数量为"+data.getData().getLeastSellNum());

        // PropertyAdapter gets a single row: a "type" heading plus a "lable" list of parameter
        // names in mallGoodsParams order. That order is what lets the click position index
        // mGoodsAttrsInfoBeen.
        ArrayList<HashMap<String, Object>> list = new ArrayList<>();

        final PropertyAdapter adapter = new PropertyAdapter(this, list);
        String property;
        property = "请选择规格";
        HashMap<String, Object> item = new HashMap<>();
        item.put("type", property);

        ArrayList<String> lableList = new ArrayList<String>();
        for (int j = 0; j < data.getData().getMallGoodsParams().size(); j++) {
            lableList.add(data.getData().getMallGoodsParams().get(j).getParamName());
        }
        item.put("lable", lableList);
        list.add(item);

        adapter.initSelectProMap(list);
        speces_lv.setAdapter(adapter);
        //规格名对应的价格
        specesObject = new HashMap<>();
        // Maps each parameter name to its sell price, so a selected label's title can be turned
        // back into a price.
        for (int i = 0; i < data.getData().getMallGoodsParams().size(); i++) {
            specesObject.put(data.getData().getMallGoodsParams().get(i).getParamName(), data.getData().getMallGoodsParams().get(i).getSellPrice());
        }

        speces_descrip_tv.setText(getString(R.string.goods_select_peces) + property);
        adapter.setItemClickListener(new ItemMoreClickListener() {
            @Override
            public void onItemClick(View view, int postion) {

            }
            /**
             * postion对应adapter中position
             */
            @Override
            public void onItemSubViewClick(int choice, int postion) {
                // Walks the adapter's selections: an empty title counts as unselected and adds its
                // id to noSelect, and a non-empty one becomes curSelectSpeces. An unselected title
                // finds no price, and String.valueOf of that null gives "null", which shows only
                // the price label.
                Boolean isGetRest = false;
                List<LableBean> getSelect = adapter.getSelectProMap();
                String noSelect = "";
                for (int i = 0; i < getSelect.size(); i++) {
                    if (TextUtils.isEmpty(getSelect.get(i).getTitle())) {  //未选中
                        noSelect += getSelect.get(i).getId() + " ";
                    } else {
                        curSelectSpeces = getSelect.get(i).getTitle() + " ";
                    }
                    goods_speces_price = String.valueOf(specesObject.get(getSelect.get(i).getTitle()));
                    if ("null".equals(goods_speces_price)) {
                        attr_price_tv.setText(getString(R.string.goods_price2));
                    } else {
                        attr_price_tv.setText(getString(R.string.goods_price2) + goods_speces_price + getString(R.string.goods_price_currency_symbol));
                        Log.i("ttll", "goods_speces_price 不为空" + goods_speces_price);
                    }
                }
                // The "已选" prefix written here is what the confirm button checks for before
                // allowing a specification-bearing purchase.
                if (TextUtils.isEmpty(noSelect)) {
                    speces_descrip_tv.setText("已选:" + curSelectSpeces);
                    isGetRest = true;

                } else {
                    speces_descrip_tv.setText("请选择 " + noSelect);
                }
                if (!isGetRest) {
                    return;
                }

                // Records the chosen attribute id and copies its stock into the static
                // CURRENT_REST_NUM, then resets the count to the minimum. Unlike the buy-now
                // popup, this one leaves curSelectAttrsName unchanged.
                curSelectAttrsId = mGoodsAttrsInfoBeen.get(postion).getId();
                LogsUtil.api("位置" + postion);
                LogsUtil.api("规格" + curSelectAttrsId);
                Constant.CURRENT_REST_NUM = mGoodsAttrsInfoBeen.get(postion).getStock();
                attr_stock_tv.setText("库存" + Constant.CURRENT_REST_NUM + "件");
                attr_count_tv.setText(data.getData().getLeastSellNum()+"");

            }

            @Override
            public void onItemMulViewClick(int type, int choice, int postion) {

            }
        });

        attr_delete_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBackgroundAlpha(1f);
                pop.dismiss();
            }
        });
        // Decrements only while above the minimum: with a minimum of 2, "3" becomes "2" and "2"
        // stays with a toast.
        attr_sub_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count = Integer.parseInt(attr_count_tv.getText().toString());
                if(count>data.getData().getLeastSellNum()){
                    count--;
                }else{
                    ToastUtil.DisplayToast(context,"数量不能再减了哦~~");
                }
                attr_count_tv.setText(count + "");
            }
        });

        // Increments with no stock ceiling inside the popup.
        attr_add_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count = Integer.parseInt(attr_count_tv.getText().toString());
                count++;
                attr_count_tv.setText(count + "");
            }
        });

        // An empty name on the first parameter marks spec-less goods: a blank LableBean is
        // appended and no selection is required. Otherwise the "已选" text must be present, and an
        // empty parameter list skips both checks. The count is stored in CURRENT_REST_NUM and sent
        // with the current price and attribute id. The popup stays open until the 238 branch
        // dismisses it.
        attr_confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                //添加到购物车
                if (mGoodsAttrsInfoBeen.size() != 0) {
                    if (TextUtils.isEmpty( mGoodsAttrsInfoBeen.get(0).getParamName())) {
                        LableBean lableBean = new LableBean("", "");
                        lastSelect_to_buy.add(lableBean);
                    } else {
                        if (!speces_descrip_tv.getText().toString().contains("已选")) {
                            ToastUtil.DisplayToast(context, "请先选择商品规格");
                            return;
                        }
                    }

                }


                int count = Integer.parseInt(attr_count_tv.getText().toString());
                Constant.CURRENT_REST_NUM = count;

                postAddToCarShopApi("", "", goods_id, goods_speces_price, Constant.CURRENT_REST_NUM + "", curSelectAttrsId);


            }
        });


        // Also catches dismissals not made by the close button, so the dimmed window is always
        // restored.
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
    }

    /**
     * 弹出规格选择框，立即购买
     */
    private void showAttrSelectDialog2(Context context, GoodsListDetailBean data) {
        // Same layout and setup as the cart popup. It also records curSelectAttrsName, enforces
        // the minimum quantity on confirm, and opens the order screen instead of posting to the
        // cart.
        setBackgroundAlpha(0.7f);
        View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.layout_select_good_attribute, null);
        Double ds = DensityUtil.getScreenHeight(this) * 0.7;
        pop = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, ds.intValue());
        pop.update();
        pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        pop.setTouchable(true);
        pop.setOutsideTouchable(false);
        pop.setFocusable(true);
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        pop.setAnimationStyle(R.style.toastdig);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.showAtLocation(view, Gravity.BOTTOM, 0, 0);

        ImageView attr_pic_iv = (ImageView) view.findViewById(R.id.attr_pic_iv);
        ImageView attr_delete_iv = (ImageView) view.findViewById(R.id.attr_delete_iv);
        TextView attr_price_tv = (TextView) view.findViewById(R.id.attr_price_tv);
        TextView attr_stock_tv = (TextView) view.findViewById(R.id.attr_stock_tv);
        TextView attr_descrip_tv = (TextView) view.findViewById(R.id.attr_descrip_tv);
        TextView speces_descrip_tv = (TextView) view.findViewById(R.id.speces_descrip_tv);
        TextView attr_other_descrip_tv = (TextView) view.findViewById(R.id.attr_other_descrip_tv);
        TextView attr_sub_tv = (TextView) view.findViewById(R.id.attr_sub_tv);
        TextView attr_count_tv = (TextView) view.findViewById(R.id.attr_count_tv);
        TextView attr_add_tv = (TextView) view.findViewById(R.id.attr_add_tv);
        ListView speces_lv = (ListView) view.findViewById(R.id.speces_lv);
        ListView attr_lv = (ListView) view.findViewById(R.id.attr_lv);
        Button attr_confirm_btn = (Button) view.findViewById(R.id.attr_confirm_btn);

        // The first image is the thumbnail; split always returns at least one element.
        String result[] = data.getData().getShowImg().split(",");
        GlideUtils.getInstance().loadCache(this, result[0], attr_pic_iv, 60, R.mipmap.def_head, R.mipmap.def_head);
        attr_price_tv.setText("¥"+data.getData().getGoodsDefaultPrice());
        attr_descrip_tv.setText("最少购买数量为"+data.getData().getLeastSellNum());
        // Shows the static CURRENT_REST_NUM left by an earlier selection or confirm.
        attr_stock_tv.setText(getString(R.string.goods_reset_number) + Constant.CURRENT_REST_NUM + getString(R.string.goods_piece));
        attr_count_tv.setText(data.getData().getLeastSellNum()+"");


        ArrayList<HashMap<String, Object>> list = new ArrayList<>();

        final PropertyAdapter adapter = new PropertyAdapter(this, list);


        String property;
        property = "请选择规格";
        HashMap<String, Object> item = new HashMap<>();
        item.put("type", property);

        ArrayList<String> lableList = new ArrayList<String>();
        for (int j = 0; j < data.getData().getMallGoodsParams().size(); j++) {
            lableList.add(data.getData().getMallGoodsParams().get(j).getParamName());
        }
        item.put("lable", lableList);
        list.add(item);


        adapter.initSelectProMap(list);
        speces_lv.setAdapter(adapter);
        //规格名对应的价格
        specesObject = new HashMap<>();
        for (int i = 0; i < data.getData().getMallGoodsParams().size(); i++) {
            specesObject.put(data.getData().getMallGoodsParams().get(i).getParamName(), data.getData().getMallGoodsParams().get(i).getSellPrice());

        }

        // The "已选" text written later in this listener gates the confirm button below.
        speces_descrip_tv.setText(getString(R.string.goods_select_peces) + property);
        adapter.setItemClickListener(new ItemMoreClickListener() {
            @Override
            public void onItemClick(View view, int postion) {

            }


            /**
             * postion对应adapter中position
             */
            @Override
            public void onItemSubViewClick(int choice, int postion) {


                // Same selection walk as the cart popup: an unselected title's price lookup yields
                // "null", so only the label is shown.
                Boolean isGetRest = false;
                List<LableBean> getSelect = adapter.getSelectProMap();
                String noSelect = "";
                for (int i = 0; i < getSelect.size(); i++) {
                    if (TextUtils.isEmpty(getSelect.get(i).getTitle())) {  //未选中
                        noSelect += getSelect.get(i).getId() + " ";
                    } else {
                        curSelectSpeces = getSelect.get(i).getTitle() + " ";
                    }
                    goods_speces_price = String.valueOf(specesObject.get(getSelect.get(i).getTitle()));
                    if ("null".equals(goods_speces_price)) {
                        attr_price_tv.setText(getString(R.string.goods_price2));
                    } else {
                        attr_price_tv.setText(getString(R.string.goods_price2) + goods_speces_price + getString(R.string.goods_price_currency_symbol));
                        Log.i("ttll", "goods_speces_price 不为空" + goods_speces_price);
                    }
                }
                if (TextUtils.isEmpty(noSelect)) {
                    speces_descrip_tv.setText("已选:" + curSelectSpeces);
                    isGetRest = true;

                } else {
                    speces_descrip_tv.setText("请选择 " + noSelect);
                }
                if (!isGetRest) {
                    return;
                }

                // Position indexes mGoodsAttrsInfoBeen; the id and name chosen here go into the
                // cart bean built by initData.
                curSelectAttrsId = mGoodsAttrsInfoBeen.get(postion).getId();
                curSelectAttrsName = mGoodsAttrsInfoBeen.get(postion).getParamName();
                Constant.CURRENT_REST_NUM = mGoodsAttrsInfoBeen.get(postion).getStock();
                attr_stock_tv.setText("库存" + Constant.CURRENT_REST_NUM + "件");
                attr_count_tv.setText(data.getData().getLeastSellNum()+"");
            }

            @Override
            public void onItemMulViewClick(int type, int choice, int postion) {

            }
        });

        attr_delete_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBackgroundAlpha(1f);
                pop.dismiss();
            }
        });
        // Decrements only while above the minimum purchase quantity.
        attr_sub_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count = Integer.parseInt(attr_count_tv.getText().toString());
                if(count>data.getData().getLeastSellNum()){
                    count--;
                }else{
                    ToastUtil.DisplayToast(context,"数量不能再减了哦~~");
                }
                attr_count_tv.setText(count + "");
            }
        });

        // Increments without a stock limit.
        attr_add_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count = Integer.parseInt(attr_count_tv.getText().toString());
                count++;
                attr_count_tv.setText(count + "");
            }
        });


        View.OnClickListener confirmClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Spec-less goods, detected by an empty first parameter name, skip the selection
                // check; otherwise "已选" must be showing.
                if (mGoodsAttrsInfoBeen.size() != 0) {
                    LogsUtil.normal("属性" + mGoodsAttrsInfoBeen.get(0).getParamName() + "");
                    if (TextUtils.isEmpty(mGoodsAttrsInfoBeen.get(0).getParamName())) {
                        LableBean lableBean = new LableBean("", "");
                        lastSelect_to_buy.add(lableBean);
                    } else {
                        if (!speces_descrip_tv.getText().toString().contains("已选")) {
                            ToastUtil.DisplayToast(context, "请先选择商品规格");
                            return;
                        }
                    }
                }


                int count = Integer.parseInt(attr_count_tv.getText().toString());
                // Rejects counts below the minimum, e.g. a minimum of 3 with 2 entered shows a
                // toast and stops.
                if(count<data.getData().getLeastSellNum()){
                    ToastUtil.showMsg("商品购买数量小于最小购买数量");
                    return;
                }
                // The confirmed count overwrites the static CURRENT_REST_NUM, which the next popup
                // displays as stock.
                Constant.CURRENT_REST_NUM = count;

                // Replaces the list with the adapter's selections, so a placeholder appended just
                // above is not what reaches the intent.
                lastSelect_to_buy = adapter.getSelectProMap();

                // goods_speces_price is the default price or the last looked-up sell price; it
                // must parse as a double here.
                initData(getData.getData(),count,Double.valueOf(goods_speces_price));
                if (pop != null) {
                    pop.dismiss();
                }

                for (int i = 0; i < lastSelect_to_buy.size(); i++) {
                    LogsUtil.normal("lastSelect_to_buy" + lastSelect_to_buy.size() + "lastSelect_to_buy.name" + lastSelect_to_buy.get(i).getTitle());
                }


                // Hands the single-item bean list, the selections and a buy-now flag to
                // OrderImmediateActivity, with request code 133.
                Intent intent = new Intent(GoodsDetailActivity.this, OrderImmediateActivity.class);
                intent.putExtra(Constant.CONFIG_INENT_ORDER_BEAN_LIST, (Serializable) selectedBeanList);
                intent.putExtra(Constant.CONFIG_INENT_ORDER_SPECES, (Serializable) lastSelect_to_buy);
                intent.putExtra(Constant.CONFIG_INENT_IS_BUY_NOW, true);
                startActivityForResult(intent, 133);
            }
        };

        attr_confirm_btn.setOnClickListener(confirmClickListener);

        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });


    }

    String curSelect = " ";
    /**
     * Title of the last non-empty selection plus a trailing space, shown after "已选:".
     */
    String curSelectSpeces = " ";
    /**
     * Price string used by both confirms: the default price from updateView, or whatever the last
     * specification click looked up.
     */
    String goods_speces_price = "";


    /**
     * Attribute id and name sent with cart and order requests; they stay a single space until a
     * specification click sets them.
     */
    String curSelectAttrsId = " ";
    String curSelectAttrsName = " ";


    /**
     * 更改 透明度
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Opens a dial dialog with the contact from the loaded detail, so getData must be non-null.
     */
    @OnClick(R.id.bottom_deliver_tv)
    public void jumpToChat() {
        DialogUtil.showDialDialog(this, getData.getData().getContact());
    }

    /**
     * Auto-turning runs only while the activity is resumed and stops in onPause; 3000 is the page
     * interval in milliseconds.
     */
    @Override
    public void onResume() {
        super.onResume();
        //开始自动翻页
        convenientBanner.startTurning(3000);
    }

    @Override
    public void onPause() {
        super.onPause();
        //停止翻页
        convenientBanner.stopTurning();
    }

    /**
     * Each branch tests one request code, and only one matches per response. The "{}" replacement
     * is used only by the 235 detail parse, so an empty object like "x":{} reads as "x":"". The
     * other branches parse the raw string.
     */
    @Override
    public void getResult(String s, int what) {
        super.getResult(s, what);
        String s1 = s.replace("{}", "\"\"");

        Gson gson = new Gson();

        // Stores the specification list and sums its stock, e.g. stocks 3 and 5 give curNum 8. It
        // then asks for favourite status; the views are not filled here but in the 236 branch.
        if (what == 235) {
            try {
                getData = gson.fromJson(s1, GoodsListDetailBean.class);
                if (getData != null) {
                    //存储
                    mGoodsAttrsInfoBeen = getData.getData().getMallGoodsParams();
                    // 商品剩余: 各规格库存之和
                    for (GoodsListDetailBean.DataBean.MallGoodsParamsBean param : mGoodsAttrsInfoBeen) {
                        curNum += param.getStock();
                    }

                    postIsMyFavouritesApi("", "", goods_id, "商品");
                    goods_price = getData.getData().getGoodsDefaultPrice() + "";
                } else {
                    ToastUtil.DisplayToast(this, "数据解析异常!");
                }


            } catch (JsonSyntaxException e) {
                ToastUtil.DisplayToast(this, "错误的返回内容!\n" + e.getMessage());
                e.printStackTrace();
            }
        }

        if (what == 236) {
            LogsUtil.normal("s是否收藏的接口");
            // Fills the page before the favourite parse, so a bad favourite response still leaves
            // the detail shown; it needs getData from the 235 branch.
            updateView(getData.getData());
            try {
                ReasultBean bData = gson.fromJson(s, ReasultBean.class);
                if (bData != null) {
                    //收藏
                    if (bData.isData()) {
                        top_collect_iv.setImageResource(R.drawable.icon_collect_red);
                        isCollect = true;
                    } else {

                        top_collect_iv.setImageResource(R.drawable.icon_collect_black);
                        isCollect = false;
                    }
                } else {
                    ToastUtil.DisplayToast(this, "数据解析异常!");
                }


            } catch (Exception e) {
                ToastUtil.DisplayToast(this, "返回内容异常!");
                e.printStackTrace();
            }
        }

        //收藏
        if (what == 237) {
            try {
                ReasultBean bData = gson.fromJson(s, ReasultBean.class);
                if (bData != null) {
                    ToastUtil.DisplayToast(this, bData.getMsg());
                    isCollect = true;
                    top_collect_iv.setImageResource(R.drawable.icon_collect_red);
                } else {
                    ToastUtil.DisplayToast(this, "数据解析异常!");
                }


            } catch (Exception e) {
                ToastUtil.DisplayToast(this, "返回内容异常!");
                e.printStackTrace();
            }
        }

        //取消收藏
        if (what == 256) {
            try {
                ReasultBean bData = gson.fromJson(s, ReasultBean.class);
                if (bData != null) {
                    ToastUtil.DisplayToast(this, bData.getMsg());
                    isCollect = false;
                    top_collect_iv.setImageResource(R.drawable.icon_collect_black);
                } else {
                    ToastUtil.DisplayToast(this, "数据解析异常!");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Code 0 triggers the attribute request, whose 267 response opens the cart popup; other
        // codes show the server message.
        if (what == 259) {
            try {
                ReasultBean goods = gson.fromJson(s, ReasultBean.class);
                if (goods != null) {
                    if(goods.getCode()==0){
                        getGoodAttrInfoApi("","",goods_id);
                    }else{
                        ToastUtil.DisplayToast(this, goods.getMsg());
                    }
                } else {
                    ToastUtil.DisplayToast(this, goods.getMsg());
                }
            } catch (Exception e) {
                ToastUtil.DisplayToast(this, "返回内容异常!");
                e.printStackTrace();
            }

        }

        // Shows the server message and closes the cart popup, which stays open until this
        // response.
        if (what == 238) {
            try {
                ReasultBean goods = gson.fromJson(s, ReasultBean.class);
                if (goods != null) {
                    ToastUtil.DisplayToast(this, goods.getMsg());

                    if (pop != null) {
                        pop.dismiss();
                    }
                } else {
                    ToastUtil.DisplayToast(this, "数据解析异常!");
                }


            } catch (Exception e) {
                ToastUtil.DisplayToast(this, "返回内容异常!");
                e.printStackTrace();
            }
        }

        //商品规格
        if (what == 267) {
            showAttrSelectDialog(this, getData);
        }

        if (what == 405) {
            try {
                ReasultBean goods = gson.fromJson(s, ReasultBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //库存
        //更新页面
        if (what == 266) {
            try {
                GoodsResetNumberBean goods2 = gson.fromJson(s, GoodsResetNumberBean.class);
                if (goods2 != null) {
                    //如果是详情更新库存
                    int cur_count = goods2.getData().get(0).getRest_num();

                    item_count_tv.setText(cur_count + "");


                    detail_stock_tv.setText("库存还剩" + cur_count + "份");
                } else {
                    ToastUtil.DisplayToast(this, "数据解析异常!");
                }


            } catch (Exception e) {
                ToastUtil.DisplayToast(this, "返回内容异常!");
                e.printStackTrace();
            }
        }

    }


    /**
     * With isBackToList always false, a visit from search reopens SearchGoodsActivity with the
     * direct-search flag set; otherwise the activity just finishes.
     */
    @OnClick(R.id.top_back_iv)
    public void jumpToBack() {
        if (!isBackToList) {
            if (isFromSearch) {
                Intent intent = new Intent(this, SearchGoodsActivity.class);
                PreferenceUtil.putBooleanSharePreference(this, Constant.CONFIG_PREFERENCE_IS_SEARCH_DIRECT, true);
                startActivity(intent);
                finish();
            } else {
                finish();
            }
        }

    }


    /**
     * Checks only ACTION_DOWN, not the key code, so any key press goes back to search when
     * isFromSearch is true; other cases use the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (isFromSearch) {
                Intent intent = new Intent(this, SearchGoodsActivity.class);
                PreferenceUtil.putBooleanSharePreference(this, Constant.CONFIG_PREFERENCE_IS_SEARCH_DIRECT, true);
                startActivity(intent);
                finish();
                return true;

            }

        }


        return super.onKeyDown(keyCode, event);
    }




    /**
     * Declared without a thread mode, so EventBus runs it on the posting thread. The scroll-flag
     * branches need mParams, which exists only after initFragment.
     */
    @Subscribe
    public void onEventMainThread(EventBean event) {

        // Re-requests favourite status with the type "goods", whereas the click and detail paths
        // send "商品".
        if (event.getAction().equals("EVENT_REFRESH_UI")) {
            //刷新页面的一些tag状态
            initView();
            postIsMyFavouritesApi("", "", goods_id, "goods");

        }

        // Sets scroll plus enter-always only when those flags are not already set.
        if (event.getAction().equals("EVENT_ENABLE_ROLL")) {
            if (mParams.getScrollFlags() != (AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS)) {
                mParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
            }
        }

        // The ratio is upward travel of the AppBarLayout over screen width. With width 1080 and a
        // 900 px rise, f is about 0.833 > 0.804, so it switches to enter-always-collapsed; the
        // threshold sits near 868 px.
        if (event.getAction().equals("EVENT_ENABLE_DISTANCE")) {



            //获取 AppBarLayout 坐标值
            int[] location = new int[2];
            app_barLayout.getLocationOnScreen(location);
            int m_currentYLength = location[1];

            int mDistanceY = m_firstYHeight - m_currentYLength;

            Double f = ((mDistanceY * 1.0) / (m_screenWight * 1.0));

            //滑动距离超过屏宽的约4/5时切换滚动标志
            if (mParams.getScrollFlags() != (AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS_COLLAPSED)
                    && f > 0.804) {
                mParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS_COLLAPSED);
            }


        }
    }



    /**
     * Unregisters the subscriber registered in onCreate.
     */
    @Override
    protected  void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }




}
