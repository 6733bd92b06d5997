/*
 * Shows a paged list of orders with status "FINISHED" inside a pull-to-refresh layout and handles
 * the buttons on each row. Pulling down, and the fragment becoming visible, both call refresh,
 * which restarts at page 1; load-more moves to the next page while the adapter holds fewer than
 * mTotalRecord rows. Server replies arrive in getResult keyed by request code, and code 246 fills
 * the adapter. A row button can ask for a refund, open the evaluation screen, or show a delete
 * dialog. Confirming that dialog comes back as an EventBus event, which sends the delete request
 * for the saved order id.
 */
package com.belvador.weixiu.mall.activity.mine.my_order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.belvador.weixiu.R;
import com.belvador.weixiu.base.BaseFragment;
import com.belvador.weixiu.receipt.activity.OrderEvaActivity;
import com.belvador.weixiu.common.Constant;
import com.belvador.weixiu.common.bean.EventBean;
import com.belvador.weixiu.common.interfaces.ItemMoreClickListener;
import com.belvador.weixiu.mall.adapter.OrderLvAdapter;
import com.belvador.weixiu.mall.bean.OrderAllSingleBean;
import com.belvador.weixiu.mall.bean.ReasultBean;
import com.belvador.weixiu.utils.DialogUtil;
import com.belvador.weixiu.utils.LogsUtil;
import com.belvador.weixiu.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ODFrag extends BaseFragment {
	private View view;
	private Context mContext;
	@BindView(R.id.base_plv)
	ListView base_lv;
	@BindView(R.id.refreshLayout)
	RefreshLayout mRefreshLayout;
	@BindView(R.id.base_noorder_linear)
	LinearLayout base_noorder_linear;

	private OrderLvAdapter orderLvAdapter;
	/**
	 * Order id of the row last tapped. The delete confirmation event reads it later, so tapping
	 * another row before confirming changes which order is deleted.
	 */
	private String m_id = "";
	private int mPage = 1;
	/**
	 * refresh raises this to 1000, and loadMore keeps using whatever value refresh last set.
	 */
	private int mSize = 10;
	private int mTotalRecord = 0;
	/**
	 * Guards the delete event, so only the fragment the user currently sees sends the delete
	 * request for a broadcast "CONFIRM_ORDER_DELETE".
	 */
	private Boolean isVisible = false, isSelectAll = false;
	private List<OrderAllSingleBean.DataBean.RecordsBean> orderAllBean = new ArrayList<>();
	private OrderAllSingleBean data = null;
	/**
	 * Chooses which spinner getResult stops: the refresh spinner when true, the load-more spinner
	 * when false.
	 */
	boolean isRefresh = true;
	/**
	 * When true, the next code-246 reply replaces the adapter's rows; when false, the new rows are
	 * appended after the existing ones.
	 */
	boolean mIsRefresh = false;

	@Override
	public View getView() {
		return super.getView();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_order_all, null);
		ButterKnife.bind(this, view);
		// Paired with unregister in onDestroyView, so events reach this fragment only while its
		// view exists.
		EventBus.getDefault().register(this);
		mContext = getActivity();
		initLisener();
		initAdapter();
		return view;
	}

	private void initLisener() {
		mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				refresh();
				isRefresh = true;
			}
		});
		mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
			@Override
			public void onLoadmore(RefreshLayout refreshlayout) {
				isRefresh = false;
				loadMore();
			}
		});
	}

	private void initAdapter() {
		orderLvAdapter = new OrderLvAdapter(mContext, orderAllBean);
		base_lv.setAdapter(orderLvAdapter);
		orderLvAdapter.setItemClickListener(new ItemMoreClickListener() {
			@Override
			public void onItemClick(View view, int postion) {

			}

			@Override
			public void onItemMulViewClick(int type, int choice, int postion) {
				OrderAllSingleBean.DataBean.RecordsBean info = (OrderAllSingleBean.DataBean.RecordsBean) orderLvAdapter.getItem(postion);
				m_id = "" + info.getOrderId();
				// For type 5, choice is the button: 2 asks for a refund, 4 opens the evaluation
				// screen with request code 146.
				if (type == 5) {
					switch (choice) {
						case 2://退款
							postIsRefundApplyOkApi("", "", m_id);
							break;
						case 4://评价
							Intent intent2 = new Intent(mContext, OrderEvaActivity.class);
							intent2.putExtra(Constant.CONFIG_INTENT_ORDER_ID, "" + m_id);
							intent2.putExtra(Constant.CONFIG_INTENT_EVALUATE_FLAG, 1);
							startActivityForResult(intent2, 146);
							break;
					}
				} else if (type == 4 && choice == 4) {//删除
					// The action string passed here must match the one checked in
					// onEventMainThread, because the dialog's confirmation returns as that event.
					DialogUtil.showDeleteDialog(mContext,
							getString(R.string.dialog_kindly_reminder),
							getString(R.string.dialog_delete_order), "CONFIRM_ORDER_DELETE", "");
				}
			}

			@Override
			public void onItemSubViewClick(int sonViewId, int postion) {

			}
		});
	}

	//下拉刷新
	private void refresh() {
		mIsRefresh = true;
		mPage = 1;
		// Page 1 with a size of 1000 loads up to 1000 orders at once. With 30 orders in total, all
		// 30 arrive now, and a later loadMore only shows the no-more-data toast.
		mSize = 1000;
		getOrderListApi("", "", "FINISHED", mPage, mSize);
	}

	//加载更多
	private void loadMore() {
		// With 10 rows shown and a total of 25, this asks for page 2. Once the row count reaches
		// the total, no request is sent.
		if (orderLvAdapter.getCount() < mTotalRecord) {
			mIsRefresh = false;
			mPage++;
			getOrderListApi("", "", "FINISHED", mPage, mSize);
		} else {
			ToastUtil.DisplayToast(mContext, "无更多数据!");
			// No request is made on this branch, so the spinner must be stopped here or it keeps
			// spinning.
			mRefreshLayout.finishLoadmore(10);
		}
	}

	@Override
	public void initView() {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogsUtil.normal("OrderConfirm.requestCode=" + requestCode + ",resultCode=" + resultCode);
		if (resultCode == Activity.RESULT_OK && requestCode == 133) {
			LogsUtil.normal("ShopCarSingleFragment.REQUESTCODE_NORMAL");
			refresh();
		}

		// Any activity that returns result code 145 triggers a reload, whatever request code it
		// was started with.
		if (resultCode == 145) {
			refresh();
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			isVisible = true;
			initView();
			// Each time the fragment becomes visible, the list is reloaded from page 1.
			refresh();
		} else {
			isVisible = false;
		}
	}

	@Subscribe
	public void onEventMainThread(EventBean bean) {
		LogsUtil.normal("OD.ShopCarSingleFragment=" + bean.getAction());
		if (bean.getAction().equals("CONFIRM_ORDER_DELETE")) {
			if (isVisible) {
				getOrderDeleteApi("", "", m_id);
			}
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
		// Every "{}" in the reply becomes an empty string literal before parsing. This also
		// applies to "{}" that appears inside string values.
		String json2 = result.replace("{}", "\"\"");
		// Runs for every request code, so the spinner that matches the user's last gesture stops
		// even when the reply is not a list reply.
		if (isRefresh) {
			mRefreshLayout.finishRefresh(10);
			LogsUtil.normal("刷下结束");
		} else {
			LogsUtil.normal("加载更多结束");
			mRefreshLayout.finishLoadmore(10);
		}

		Gson gson = new Gson();
		ReasultBean rBean = null;
		switch (requestCode) {
			case 246:
				try {
					data = gson.fromJson(json2, OrderAllSingleBean.class);
					if (data != null) {
						if (mIsRefresh) {
							orderLvAdapter.clearAll();
						}
						orderLvAdapter.addAll(data.getData().getRecords());
						// A total that is not numeric throws here. The catch below then shows a
						// debug toast, after the records have already been added.
						mTotalRecord = Integer.parseInt(data.getData().getTotal());
						if (mTotalRecord == 0) {
							ToastUtil.DisplayToast(mContext, "当前无数据~~");
						}
						// Visibility follows only the size of this page. A load-more that returns
						// no records therefore shows the empty-state container even though earlier
						// rows are still listed.
						if (data.getData().getRecords().size() == 0) {// 暂无订单
							base_noorder_linear.setVisibility(View.VISIBLE);
						} else {
							base_noorder_linear.setVisibility(View.GONE);
						}
					}
				} catch (Exception e) {
					try {
						ToastUtil.DisplayToastDebug(mContext, "返回内容异常!\n" + e.getMessage());
						e.printStackTrace();
					} catch (Exception ex) {
						ToastUtil.DisplayToastDebug(mContext, "返回内容异常!\n" + ex.getMessage());
						ex.printStackTrace();
					}
				}
				break;

			case 249:
				try {
					rBean = gson.fromJson(json2, ReasultBean.class);
					// A code of 0 counts as success: a success dialog is shown and the list is
					// reloaded from page 1.
					if (rBean != null && rBean.getCode() == 0) {
						DialogUtil.showSuccessDialog(mContext, rBean.getMsg(), "EVENT_EMPTY");
						refresh();
					} else {
						ToastUtil.DisplayToast(mContext, "数据解析异常!");
					}
				} catch (Exception e) {
					ToastUtil.DisplayToastDebug(mContext, "返回内容异常!\n" + e.getMessage());
					e.printStackTrace();
				}
				break;

			case 263:
				try {
					rBean = gson.fromJson(json2, ReasultBean.class);
				} catch (Exception e) {
					ToastUtil.DisplayToastDebug(mContext, "返回内容异常!\n" + e.getMessage());
					e.printStackTrace();
				}
				break;

			case 242://增加数量或减少数量
				try {
					LogsUtil.normal("修改数量:" + json2);
				} catch (Exception e) {
					ToastUtil.DisplayToastDebug(mContext, "返回内容异常!\n" + e.getMessage());
					e.printStackTrace();
				}
				break;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Undoes the registration made in onCreateView.
		EventBus.getDefault().unregister(this);
	}
}
