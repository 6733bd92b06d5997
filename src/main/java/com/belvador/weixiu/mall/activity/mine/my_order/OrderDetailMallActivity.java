/*
 * Shows the details of one mall order: receiver and address, order number, time, remark, payment
 * type and amounts, and the list of goods. onCreate binds the views, loads the express-company
 * name and code arrays, reads the order code and evaluation flag from the intent, and requests the
 * details before building the goods adapter. The reply comes back through getResult with request
 * code 201 and is drawn by updataView. An OK result for request 133 reloads only the goods and
 * marks the screen, so that leaving it returns result code 145; ODFrag uses 145 as its signal to
 * refresh.
 */
package com.belvador.weixiu.mall.activity.mine.my_order;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.ArrowKeyMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.belvador.weixiu.R;
import com.belvador.weixiu.base.BaseActivity;
import com.belvador.weixiu.common.Constant;
import com.belvador.weixiu.common.interfaces.ItemMultClickListener;
import com.belvador.weixiu.mall.adapter.OrderDetailGoodsLvAdapter;
import com.belvador.weixiu.mall.bean.OrderDetailBean;
import com.belvador.weixiu.utils.LogsUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 订单详情
 */

public class OrderDetailMallActivity extends BaseActivity {
	@BindView(R.id.pay_type_tv)
	TextView pay_type_tv;
	@BindView(R.id.order_status_tv)
	TextView order_status_tv;
	@BindView(R.id.base_sv)
	ScrollView base_sv;
	@BindView(R.id.goods_status_tv)
	TextView goods_status_tv;
	@BindView(R.id.logistics_status_tv)
	TextView logistics_status_tv;
	@BindView(R.id.logistics_tip_tv)
	TextView logistics_tip_tv;
	@BindView(R.id.address_name_tv)
	TextView address_name_tv;
	@BindView(R.id.address_phone_tv)
	TextView address_phone_tv;
	@BindView(R.id.address_detail_tv)
	TextView address_detail_tv;
	@BindView(R.id.goods_lv)
	ListView goods_lv;
	@BindView(R.id.logistics_code_tv)
	TextView logistics_code_tv;
	@BindView(R.id.logistics_name_tv)
	TextView logistics_name_tv;
	@BindView(R.id.pay_info_tv1)
	TextView pay_info_tv1;
	@BindView(R.id.pay_info_tv2)
	TextView pay_info_tv2;
	@BindView(R.id.order_number_tv)
	TextView order_number_tv;
	@BindView(R.id.order_time_tv)
	TextView order_time_tv;
	@BindView(R.id.base_linear)
	LinearLayout base_linear;
	@BindView(R.id.order_remark_tv)
	TextView order_remark_tv;
	@BindView(R.id.order_service_tv)
	TextView order_service_tv;

	//以下是配送状态
	private String[] statusArray = {"已接单", " 正在配货", "配送中", "已完成"};
	private List<String> statusList = new ArrayList<>();
	private TextView[] posTvArray = new TextView[4];//定义数组存放配送对应Tv
	private TextView[] statusTvArray = new TextView[4];//定义数组存放配送状态Tv

	private List<OrderDetailBean.DataBean.MallGoodsParamsBean> datasEntityList = new ArrayList<>();
	private OrderDetailGoodsLvAdapter adapter = null;
	private String m_orderId = "", m_type = "";
	/**
	 * When true, the next updataView call only replaces the goods rows and then resets this flag,
	 * so the address, order and payment views keep their current text.
	 */
	private Boolean isOnlyRereshGoods = false, m_isScroll = false, isFanxian = false;
	private String m_goodId = "";
	private OrderDetailBean.DataBean.MallGoodsParamsBean m_goodInfo = null;
	private Handler mHander = null;
	/**
	 * Set after goods change, so that both the back button and the back key return result 145 to
	 * the caller.
	 */
	private Boolean isBackRefresh = false;
	String url = "http://m.kuaidi100.com/index_all.html?type=%s&postid=%s";
	/**
	 * Filled in parallel with logisCompanys from two resource arrays. getLogiCompanyCode relies on
	 * a company name and its code sharing the same index.
	 */
	private List<String> logisCodes = new ArrayList<>();
	private List<String> logisCompanys = new ArrayList<>();  //订单物流公司
	int evaluate_flag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_completed_order_detail);
		ButterKnife.bind(this);
		initBaseView();
		setBaseTitle(getResources().getString(R.string.order_uncompleted_detail), 0);
		initView();
		loadIntent();
		// Has to run after loadIntent, because the adapter's mode depends on the evaluate_flag
		// read there.
		initAdapter();
		// Message 1 scrolls the ScrollView to its bottom; updataView sends it with a 200 ms delay.
		mHander = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 1) {
					base_sv.fullScroll(ScrollView.FOCUS_DOWN);
				}
			}
		};
	}

	private void initData() {

	}

	private void initView() {
		Collections.addAll(logisCodes, getResources().getStringArray(R.array.exp_no));
		Collections.addAll(logisCompanys, getResources().getStringArray(R.array.exp_name));
		// setTextIsSelectable exists from API 11. Older devices get selectable text through focus,
		// long-click, arrow-key movement and a spannable buffer instead.
		if (Build.VERSION.SDK_INT >= 11) {
			order_remark_tv.setTextIsSelectable(true);
		} else {
			order_remark_tv.setFocusableInTouchMode(true);
			order_remark_tv.setFocusable(true);
			order_remark_tv.setClickable(true);
			order_remark_tv.setLongClickable(true);
			order_remark_tv.setMovementMethod(ArrowKeyMovementMethod.getInstance());
			order_remark_tv.setText(order_remark_tv.getText(), TextView.BufferType.SPANNABLE);
		}
	}

	private void updataView(OrderDetailBean.DataBean bean) {
		if (isOnlyRereshGoods) {
			LogsUtil.normal("updataView...1");
			isOnlyRereshGoods = false;
			adapter.clearAll();
			adapter.addAll(bean.getMallGoodsParams());
			return;
		} else {
			LogsUtil.normal("updataView...2");
			// On a full load the goods are appended without clearing the list first, so the list
			// starts empty only because this is the first load.
			adapter.addAll(bean.getMallGoodsParams());
		}

		/**地址信息*/
		address_name_tv.setText(bean.getReceiveName());
		address_phone_tv.setText(bean.getMobile());
		address_detail_tv.setText("地址:" + bean.getAllAddress());

		/**订单信息*/
		order_number_tv.setText(bean.getOrderId());//订单号
		order_time_tv.setText(bean.getPlaceTime());
		order_remark_tv.setText(bean.getRemark());

		String tatal = "" + bean.getPayAmount();
		// The amount is turned into a string and parsed again. A pay amount of 12 shows as ¥12.0
		// on the order line and ¥12 on the paid line. Text that is not numeric throws, and the
		// catch in getResult handles it.
		Double orderPrice = Double.parseDouble(tatal);
		m_type = "" + bean.getPayType();
		if (m_type.equals("0")) {//未支付
			pay_type_tv.setText("尚未支付");
			pay_info_tv1.setText("订单:¥" + orderPrice);
		} else {
			String tipStr = "";
			// Any pay type other than "1" or "2" leaves the method name empty, so only "支付" is
			// shown.
			if ("1".equals(m_type)) {//1：支付宝  2：微信
				tipStr = "支付宝";
			} else if ("2".equals(m_type)) {
				tipStr = "微信";
			}
			pay_type_tv.setText(tipStr + "支付");
			pay_info_tv1.setText("订单:¥" + orderPrice);
			pay_info_tv2.setText("实付款:¥" + tatal);
		}

		if (m_isScroll) {
			LogsUtil.normal("滚动到底部");
			mHander.sendEmptyMessageDelayed(1, 200);
		}
	}

	private void initAdapter() {
		// An evaluate_flag of 1 from the intent switches the adapter's boolean option on; every
		// other value, including the default 0, switches it off.
		if (evaluate_flag == 1) {
			adapter = new OrderDetailGoodsLvAdapter(OrderDetailMallActivity.this, datasEntityList, evaluate_flag, true);
		} else {
			adapter = new OrderDetailGoodsLvAdapter(OrderDetailMallActivity.this, datasEntityList, evaluate_flag, false);
		}
		goods_lv.setAdapter(adapter);
		adapter.setItemClickListener(new ItemMultClickListener() {
			@Override
			public void onItemClick(View view, int postion) {

			}

			@Override
			public void onItemSubViewClick(int sonViewId, int postion) {
				OrderDetailBean.DataBean.MallGoodsParamsBean info = (OrderDetailBean.DataBean.MallGoodsParamsBean) adapter.getItem(postion);
				// Only sub-view 0 is handled, and it just remembers the tapped goods item in
				// m_goodInfo.
				if (sonViewId == 0) {//退款按钮
					m_goodInfo = info;
					LogsUtil.normal("退款按钮.m_orderId=" + m_orderId);
				}
			}
		});
	}

	@OnClick(R.id.back_relative)
	public void topBack() {
		if (isBackRefresh) {
			// ODFrag reloads its list when it receives result code 145.
			setResult(145);
		}
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isBackRefresh) {
				LogsUtil.normal("onKeyDown.isBackRefresh");
				setResult(145);
				finish();
				// Sets result 145 and finishes here instead of passing the key on, so the default
				// back handling cannot return without that code.
				return false;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 初始化数据-加载意图传递的数据
	 */
	private void loadIntent() {
		m_orderId = getIntent().getStringExtra(Constant.CONFIG_INTENT_ORDER_CODE);
		evaluate_flag = getIntent().getIntExtra(Constant.CONFIG_INTENT_EVALUATE_FLAG, 0);
		loadData();
	}

	/**
	 * 加载数据-----网络访问
	 */
	private void loadData() {
		getOrderDetailInfoApi("", "", m_orderId);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogsUtil.normal("requestCode=" + requestCode + ",resultCode=" + resultCode);
		// Reloads only the goods and arranges for result 145 on exit, so the order list is
		// refreshed when the user goes back.
		if (resultCode == RESULT_OK && requestCode == 133) {
			isOnlyRereshGoods = true;
			isBackRefresh = true;
			loadData();
		}
	}

	/**
	 * 网络访问返回的成功的json串-根据请求码
	 *
	 * @param result
	 */
	@Override
	public void getResult(final String result, final int requestCode) {
		super.getResult(result, requestCode);
		Gson gson = new Gson();
		String json2 = result.replace("{}", "\"\"");
		Log.i("TTLL", "result" + json2 + "type" + requestCode);
		// Only the order-detail reply, code 201, is handled. A parse error is printed and leaves
		// the screen unchanged.
		if (requestCode == 201) {
			try {
				OrderDetailBean data = gson.fromJson(json2, OrderDetailBean.class);
				if (data != null) {
					updataView(data.getData());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Maps a company name to its code through the shared index. A name that is not in the list
	 * gives index -1, get throws, and the method returns "".
	 */
	private String getLogiCompanyCode(List<String> companyNameList, List<String> companyCodeList, String curCompany) {
		try {
			int index = companyNameList.indexOf(curCompany);
			return companyCodeList.get(index);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Doubles every backslash and copies all other characters unchanged; for example a\b becomes
	 * a\\b.
	 */
	public String getDecodeJSONStr(String jsonstr) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < jsonstr.length(); i++) {
			char c = jsonstr.charAt(i);
			switch (c) {
				case '\\':
					sb.append("\\\\");
					break;
				default:
					sb.append(c);
					break;
			}
		}
		return sb.toString();
	}
}
