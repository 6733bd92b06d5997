/*
 * Binds MaintenanceRecordBean orders into list rows whose action button text is picked from the
 * record's state (4, 5, 7 or 8), and whose click handlers then branch on that text rather than on
 * the state. Taps either call back into the hosting MaintenanceRecordActivity, to which the
 * adapter's Context is cast, or start the product, guarantee-upload, pay or navigation screens.
 * Before a first-step request goes to immediatelyGo, the tapped button is stored in mapTv.
 * setReceipt can then relabel it to the second step without a rebind, which also changes what the
 * next tap does.
 */
package com.belvador.weixiu.centre.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvador.weixiu.R;
import com.belvador.weixiu.centre.activity.MaintenanceRecordActivity;
import com.belvador.weixiu.centre.bean.MaintenanceRecordBean;
import com.belvador.weixiu.common.Constant;
import com.belvador.weixiu.receipt.activity.NavigationActivity;
import com.belvador.weixiu.receipt.activity.PayActivity;
import com.belvador.weixiu.receipt.activity.ProductActivity;
import com.belvador.weixiu.receipt.activity.SelectGuaranteeUploadActivity;
import com.belvador.weixiu.utils.GlideUtils;
import com.belvador.weixiu.utils.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConductAdapter extends BaseAdapter {

    private final String TAG = "ConductAdapter==";
    private Context mContext;
    private List<MaintenanceRecordBean> mList;
    /**
     * Holds at most one entry, under the key "receipt": the action TextView of the row whose
     * first-step action was triggered last. Each new trigger overwrites it.
     */
    private Map<String, TextView> mapTv = new HashMap<>();

    public ConductAdapter(Context context, List<MaintenanceRecordBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public MaintenanceRecordBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint({"SetTextI18n", "InflateParams"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null) {
            // A null root drops the item root's layout params, and the lint warning for this is
            // suppressed.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_conduct, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        MaintenanceRecordBean maintenanceRecordBean = getItem(position);
        if (maintenanceRecordBean != null) {
            GlideUtils.getInstance().loadCache(mContext, maintenanceRecordBean.getAvatar(), viewHolder.headImage,
                    60, R.mipmap.def_head, R.mipmap.def_head);
            viewHolder.timeTv.setText(maintenanceRecordBean.getOrderTime());
            viewHolder.nickTv.setText(maintenanceRecordBean.getName());
            viewHolder.addressTv.setText(maintenanceRecordBean.getOrderAddr());
            int type = maintenanceRecordBean.getType();
            viewHolder.typeTv.setText(type == 1 ? "实时" : "预约");
            viewHolder.typeTv.setBackgroundResource(type == 1 ? R.drawable.shape_home_state : R.drawable.shape_green);
            //打电话
            viewHolder.phoneImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_DIAL only opens the dialer with the number filled in, and the user
                    // still places the call. The number is the record's getSecretphone value, read
                    // at tap time.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + maintenanceRecordBean.getSecretphone());
                    intent.setData(data);
                    mContext.startActivity(intent);
                }
            });

            int state = maintenanceRecordBean.getState();

            // Maps state to the action label: 4 gives "立即前往", 5 gives "到达并维修", 7 gives "立即结算" and
            // 8 gives "立即收款". These exact strings are the cases the click handlers below switch
            // on, so changing a label here means changing the matching case too.
            switch (state) {
                case 4:
                    viewHolder.receiptTv.setText("立即前往");
                    break;
                case 5:
                    viewHolder.receiptTv.setText("到达并维修");
                    break;
                case 7:
                    viewHolder.receiptTv.setText("立即结算");
                    break;
                case 8:
                    viewHolder.receiptTv.setText("立即收款");
                    break;
            }
            // The navigation icon is shown only for states 4 and 5, whose labels are the only two
            // the navigation handler acts on.
            viewHolder.navigationImage.setVisibility((state == 4 || state == 5) ? View.VISIBLE : View.GONE);

            viewHolder.stateTv.setText(maintenanceRecordBean.getOrderStatusText());


            //根据按钮文字执行对应操作
            viewHolder.receiptTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.i("mmm", "orderId==" + maintenanceRecordBean.getId());
                    LogUtil.i("mmm", "userId==" + maintenanceRecordBean.getUserId());

                    // Branches on the button's current text, not on the bound state, so once
                    // setReceipt has relabelled the button to "到达并维修", this same handler runs the
                    // arrival branch. Every branch casts mContext to MaintenanceRecordActivity, so
                    // the adapter must be built with that activity; any other Context throws
                    // ClassCastException on tap.
                    String buttonLabel = viewHolder.receiptTv.getText().toString();
                    switch (buttonLabel) {
                        case "立即前往":
                            // Start coordinates come from Constant.longitude and Constant.latitude
                            // as read at tap time, and end coordinates come from the record. The
                            // same start values also go into the request map as the lng and lat
                            // strings.
                            Map<String, String> maps = new HashMap<>();
                            Bundle bundle = new Bundle();
                            bundle.putDouble("startLongitude", Constant.longitude);
                            bundle.putDouble("startLatitude", Constant.latitude);
                            bundle.putDouble("endLongitude", maintenanceRecordBean.getLng());
                            bundle.putDouble("endLatitude", maintenanceRecordBean.getLat());
                            maps.put("orderId", maintenanceRecordBean.getId());
                            maps.put("lng", String.valueOf(Constant.longitude));
                            maps.put("lat", String.valueOf(Constant.latitude));
                            // Stored before immediatelyGo so that a later setReceipt call relabels
                            // this exact button.
                            mapTv.put("receipt", viewHolder.receiptTv);
                            ((MaintenanceRecordActivity) mContext).immediatelyGo(maps, bundle, maintenanceRecordBean.getUserId());
                            break;
                        case "到达并维修":
                            // Unlike the first step, this request puts userId inside the map
                            // itself, and the map is passed straight to arrivalMaintenance.
                            Map<String, String> map = new HashMap<>();
                            map.put("orderId", maintenanceRecordBean.getId());
                            map.put("userId", maintenanceRecordBean.getUserId());
                            map.put("lng", String.valueOf(Constant.longitude));
                            map.put("lat", String.valueOf(Constant.latitude));
                            ((MaintenanceRecordActivity) mContext).arrivalMaintenance(map);
                            break;
                        case "立即结算":
                            Intent intent1;
                            // Picks the settlement screen. Belong type "1" goes to ProductActivity
                            // with no store flag. Otherwise, submit flag "0" goes to
                            // SelectGuaranteeUploadActivity carrying IsStoreWorker as stored. Any
                            // other flag goes to ProductActivity with IsStoreOrder true only when
                            // isFreeRepair and isStoreWorker both equal "1". For example, belong
                            // type "2", flag "1", free repair "1" and store worker "0" leads to
                            // ProductActivity with IsStoreOrder false.
                            if ("1".equals(maintenanceRecordBean.getOrderBelongType())) {
                                intent1 = new Intent(mContext, ProductActivity.class);
                            } else {
                                if ("0".equals(maintenanceRecordBean.getSubmitOrderFlag())) {
                                    intent1 = new Intent(mContext, SelectGuaranteeUploadActivity.class);
                                    intent1.putExtra("IsStoreWorker", maintenanceRecordBean.getIsStoreWorker());
                                } else {
                                    boolean IsStoreOrder = "1".equals(maintenanceRecordBean.getIsFreeRepair()) &&
                                            "1".equals(maintenanceRecordBean.getIsStoreWorker());
                                    intent1 = new Intent(mContext, ProductActivity.class);
                                    intent1.putExtra("IsStoreOrder", IsStoreOrder);
                                }
                            }
                            // Added after the branch so that every settlement target gets orderId
                            // and userId, before the list screen is finished.
                            intent1.putExtra("orderId", maintenanceRecordBean.getId());
                            intent1.putExtra("userId", maintenanceRecordBean.getUserId());
                            ((MaintenanceRecordActivity) mContext).startActivityNoAnim(intent1);
                            ((MaintenanceRecordActivity) mContext).finish();
                            break;
                        case "立即收款":
                            // IsStoreOrder follows the same rule as the settlement branch.
                            // PayActivity also gets the order id and type 1, and the list screen
                            // is finished after the launch.
                            boolean IsStoreOrder = "1".equals(maintenanceRecordBean.getIsFreeRepair()) &&
                                    "1".equals(maintenanceRecordBean.getIsStoreWorker());
                            Intent intent = new Intent(mContext, PayActivity.class);
                            intent.putExtra("IsStoreOrder", IsStoreOrder);
                            intent.putExtra("orderId", maintenanceRecordBean.getId());
                            intent.putExtra("type", 1);
                            ((MaintenanceRecordActivity) mContext).startActivityNoAnim(intent);
                            ((MaintenanceRecordActivity) mContext).finish();
                            break;
                    }
                }
            });
            //立即导航
            viewHolder.navigationImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.i("ConductAdapter==", "navigationImage==" + viewHolder.receiptTv.getText());
                    // The bundle uses the same keys as the first-step branch: start from Constant
                    // at tap time, end from the record.
                    Bundle bundle = new Bundle();
                    bundle.putDouble("startLongitude", Constant.longitude);
                    bundle.putDouble("startLatitude", Constant.latitude);
                    bundle.putDouble("endLongitude", maintenanceRecordBean.getLng());
                    bundle.putDouble("endLatitude", maintenanceRecordBean.getLat());
                    // Mirrors the action button. On "立即前往" it takes the same immediatelyGo path,
                    // adds the record's phone to the map and stores the button for setReceipt. On
                    // "到达并维修" it opens NavigationActivity directly with the coordinate bundle, ids
                    // and phone, without finishing the list screen. Any other label does nothing.
                    if (viewHolder.receiptTv.getText().toString().equals("立即前往")) {
                        Map<String, String> maps = new HashMap<>();
                        maps.put("orderId", maintenanceRecordBean.getId());
                        maps.put("lng", String.valueOf(Constant.longitude));
                        maps.put("lat", String.valueOf(Constant.latitude));
                        maps.put("phone", maintenanceRecordBean.getSecretphone());
                        mapTv.put("receipt", viewHolder.receiptTv);
                        ((MaintenanceRecordActivity) mContext).immediatelyGo(maps, bundle, maintenanceRecordBean.getUserId());
                    } else if (viewHolder.receiptTv.getText().toString().equals("到达并维修")) {
                        Intent intent = new Intent(mContext, NavigationActivity.class);
                        intent.putExtra("bundle", bundle);
                        intent.putExtra("userId", maintenanceRecordBean.getUserId());
                        intent.putExtra("orderId", maintenanceRecordBean.getId());
                        intent.putExtra("phone", maintenanceRecordBean.getSecretphone());
                        ((MaintenanceRecordActivity) mContext).startActivityNoAnim(intent);
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * Relabels the stored action button to "到达并维修", so its next tap runs the arrival branch. It
     * needs an earlier first-step tap to have filled mapTv, and otherwise throws AssertionError.
     * The entry is not removed, so repeated calls relabel the same view.
     */
    public void setReceipt() {
        TextView textView = mapTv.get("receipt");
        if (textView == null) {
            throw new AssertionError();
        }
        textView.setText("到达并维修");
    }

    static class ViewHolder {

        ImageView headImage;
        TextView timeTv;
        TextView typeTv;
        TextView stateTv;
        TextView nickTv;
        TextView addressTv;
        TextView receiptTv;
        ImageView navigationImage;
        ImageView phoneImage;


        /**
         * Caches the nine row views once per inflation, including the action button and the phone
         * and navigation icons.
         */
        ViewHolder(View view) {
            headImage = view.findViewById(R.id.head_image);
            timeTv = view.findViewById(R.id.time_tv);
            typeTv = view.findViewById(R.id.type_tv);
            stateTv = view.findViewById(R.id.state_tv);
            nickTv = view.findViewById(R.id.nick_tv);
            addressTv = view.findViewById(R.id.address_tv);
            receiptTv = view.findViewById(R.id.receipt_tv);
            navigationImage = view.findViewById(R.id.navigation_image);
            phoneImage = view.findViewById(R.id.phone_image);
        }
    }
}
