/*
 * Shows a goods item's HTML description in a WebView placed inside a HeadNestedScrollView, and
 * reports its scrolling to other screens over EventBus. onCreateView inflates and binds the views,
 * registers on the default EventBus, renders HTML read from preferences through loadData, and then
 * attaches the scroll listener in initWebView. Binding must happen before both calls, because each
 * of them uses the bound views. getResult can later replace the page with the description taken
 * from a JSON reply of type 257. onDestroyView unregisters from EventBus, which pairs with the
 * register in onCreateView.
 */
package com.belvador.weixiu.mall.goods;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.belvador.weixiu.R;
import com.belvador.weixiu.base.BaseFragment;
import com.belvador.weixiu.common.Constant;
import com.belvador.weixiu.common.bean.EventBean;
import com.belvador.weixiu.common.view.custom.HeadNestedScrollView;
import com.belvador.weixiu.mall.bean.GoodsDetailBean;
import com.belvador.weixiu.utils.LogsUtil;
import com.belvador.weixiu.utils.PreferenceUtil;
import com.belvador.weixiu.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

//商品详情描述页
public class GAFrag extends BaseFragment {
    @BindView(R.id.goods_detail_nsv)
    HeadNestedScrollView goods_detail_nsv;
    @BindView(R.id.goods_detail_wv)
    WebView goods_detail_wv;

    private View view;
    private Context mContext;
    private String cur_cid = "0";
    private int cur_position = 0;
    private Boolean isFirst = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment1_goods_detail, container, false);
        mContext = getActivity();
        ButterKnife.bind(this, view);
        // EventBus throws on register when a class has no @Subscribe method, so the empty
        // onEventMainThread below must stay for this call to succeed.
        EventBus.getDefault().register(this);

        // loadData reads goods_detail_wv, so it has to run after ButterKnife.bind has filled that
        // field.
        loadData();

        initWebView();
        return view;
    }
    /**
     *加载数据
     */
    private void loadData() {
        //获取商品详情界面，WEB内容
        String goods_detail_des = PreferenceUtil.getGoodsDetailDesPreference(mContext,Constant.CONFIG_PREFERENCE_GOODS_DES);
        WebSettings settings = goods_detail_wv.getSettings();

        // SINGLE_COLUMN lays the content out to the screen width, so the description does not need
        // horizontal scrolling.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // Every "<img" gets an inline width:100% style so images shrink to the WebView width. The
        // backslashes are consumed by replaceAll's replacement syntax, so "<img src=a.png>"
        // becomes "<img style="width:100% !important;" src=a.png>". A "$" added to this
        // replacement would need escaping too.
        goods_detail_des=goods_detail_des.replaceAll("<img", "<img style=\\\"width:100% !important;\\\"");
        // The default encoding only applies to content that declares no charset of its own.
        goods_detail_wv.getSettings().setDefaultTextEncodingName("UTF-8");
        // The HTML is loaded as-is rather than parsed as a URL. The charset is passed as UTF-8.
        goods_detail_wv.loadDataWithBaseURL(null, goods_detail_des, "text/html", "UTF-8", null);

    }
    /**
     *滑动监听
     */
    private void initWebView() {
        //上下滑动监听
        goods_detail_nsv.setOnCustomScroolChangeListener(new HeadNestedScrollView.ScrollInterface() {
            @Override
            public void onSChanged(int l, int t, int oldl, int oldt) {
                LogsUtil.normal("l="+l+",t="+t+",oldl="+oldl+",oldt="+oldt);

                /**
                 * 通过EventBus 传递消息给销售详情界面，让他可以拦截
                 */
                Boolean isSend = true;
                // The vertical offset t is treated as the distance from the top, so 0 means the
                // description is scrolled fully up.
                int distance = t ;
                // The distance event is posted on every scroll change, before the top check runs.
                EventBus.getDefault().post(new EventBean("EVENT_ENABLE_DISTANCE"));
                // isSend is declared inside the callback, so it starts as true on each call, and
                // the roll event goes out on every callback that reports t == 0.
                if (distance == 0 && isSend ) {
                    isSend = false;
                    EventBus.getDefault().post(new EventBean("EVENT_ENABLE_ROLL"));
                    LogsUtil.normal("一次按下，只发一次:" + isSend);
                }
            }
        });

    }
    /**
     * 初始化view的各控件
     */
    @Override
    public void initView() {

    }

    /**
     *接口返回
     */
    @Override
    public void getResult(String result, int type) {
        super.getResult(result, type);
        Log.i("TTLS", "商品详情----" + result);
        // Only replies tagged 257 are handled here; other types pass through after the base class
        // has seen them.
        if (type == 257) {
            try {
                Gson gson = new Gson();

                // Gson returns null only for null or empty input. Malformed JSON throws instead
                // and ends up in the catch.
                GoodsDetailBean data = gson.fromJson(result, GoodsDetailBean.class);
                if (data != null) {
                    // If getData() or getDescription() returns null, the code throws inside the
                    // try and shows the content-error toast.
                    String m_content = data.getData().getDescription();
                    WebSettings settings = goods_detail_wv.getSettings();

                    settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

                    // 图片宽度限制为100%
                    m_content = m_content.replaceAll("<img", "<img style=\\\"width:100% !important;\\\"");
                    goods_detail_wv.getSettings().setDefaultTextEncodingName("UTF-8");
                    // Passing the charset in the MIME type lets the page decode as UTF-8. The null
                    // encoding means the string is not base64.
                    goods_detail_wv.loadData(m_content, "text/html; charset=UTF-8", null);
                } else {
                    ToastUtil.DisplayToast(mContext, "数据解析异常!");
                }

            } catch (Exception e) {
                ToastUtil.DisplayToast(mContext, "返回内容异常!");
                e.printStackTrace();
            }


        }
    }


    /***************************************************************************
     *消息事件
     */
    @Subscribe
    public void onEventMainThread(EventBean mEvent) {

    }

    /**
     *Fragment 销毁
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This pairs with the register in onCreateView, so each create/destroy of the view
        // registers and unregisters once.
        EventBus.getDefault().unregister(this);
    }
}
