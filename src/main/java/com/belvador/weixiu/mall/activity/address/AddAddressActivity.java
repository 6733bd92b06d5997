/*
 * Add or edit form for a contact address with name, phone, region and street detail. When an
 * address id arrives in the intent extras, the fields are prefilled for editing. A bundled
 * province/city/district JSON is parsed into three parallel name lists that drive a three-level
 * picker, and the picked region is written into add_map_tv. confirm() checks the inputs and passes
 * them to postModifyAddressInfoApi. getResult() handles reply types 201 and 210 by showing the
 * message and closing with RESULT_OK. The picker is built only inside initData, so jumpToMap
 * relies on loadIntent having run first.
 */
package com.belvador.weixiu.mall.activity.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.utils.utils;
import com.belvador.weixiu.R;
import com.belvador.weixiu.base.BaseActivity;
import com.belvador.weixiu.common.Constant;
import com.belvador.weixiu.mall.bean.ReasultBean;
import com.belvador.weixiu.utils.KeyboardUtils;
import com.belvador.weixiu.utils.LogsUtil;
import com.belvador.weixiu.utils.ToastUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AddAddressActivity extends BaseActivity {
    @BindView(R.id.add_name_et)
    EditText add_name_et;
    @BindView(R.id.add_phone_et)
    EditText add_phone_et;
    @BindView(R.id.add_map_tv)
    TextView add_map_tv;
    @BindView(R.id.add_detail_et)
    EditText add_detail_et;
    private String m_aid = "";
    private String m_name = "";
    private String m_phone = "";
    private String m_address = "";
    // 请求码
    private static final int ADDR = 17;
    String cid;    //回传的城市名字
    String mDistrict = "";
    String mProvince = "";
    String mCity = "";
    /**
     * Province names; position p here lines up with position p in options3Items and
     * options4IdsItems.
     */
    private ArrayList<String> options2Items = new ArrayList<>();    //省
    /**
     * For each province, the names of its cities, in province order.
     */
    private ArrayList<List<String>> options3Items = new ArrayList<>();  //市
    /**
     * For each province and each of its cities, the district names, giving the picker's third
     * level.
     */
    private ArrayList<List<List<String>>> options4IdsItems = new ArrayList<>(); //区
    private ArrayList<List<String>> options3IdsItems = new ArrayList<>();  //市 ID
    /**
     * Coordinates are sent as text in confirm() and stay 0.0 unless onActivityResult supplies
     * values.
     */
    private double lat = 0.00;
    private double lng = 0.00;
    private String isDefault = "0";
    private OptionsPickerView<String> pickerOptions;
    private String selectCityId;
    private ArrayList<String> city_areaIdList;
    private ArrayList<ProvinceBean> mProvinceBeanArrayList = new ArrayList<ProvinceBean>();
    private ArrayList<ArrayList<CityBean>> mCityBeanArrayList;
    private ArrayList<ArrayList<ArrayList<DistrictBean>>> mDistrictBeanArrayList;
    private ProvinceBean mProvinceBean;
    private CityBean mCityBean;
    private DistrictBean mDistrictBean;
    private ProvinceBean[] mProvinceBeenArray;
    private String provinceCity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_changeadd);
        // Binding must happen before loadIntent, which writes straight into the bound views.
        ButterKnife.bind(this);
        initBaseView();
        setBaseTitle(getResources().getString(R.string.mine_new_add_address), 0);
        initBackButton(R.id.top_back_iv);
        initView();
        loadIntent();
    }

    private void initView() {

    }

    private void loadIntent() {
        m_aid = getIntent().getStringExtra(Constant.CONFIG_INTENT_ADDRESS_ID);
        m_name = getIntent().getStringExtra(Constant.CONFIG_INTENT_ADDRESS_NAME);
        m_phone = getIntent().getStringExtra(Constant.CONFIG_INTENT_ADDRESS_PHONE);
        m_address = getIntent().getStringExtra(Constant.CONFIG_INTENT_ADDRESS_DETAIL);
        provinceCity = getIntent().getStringExtra(Constant.CONFIG_INTENT_ADDRESS_PROVINCE);
        isDefault = getIntent().getStringExtra(Constant.CONFIG_INTENT_IS_DEFAULT);
        LogsUtil.normal("ID=" + m_aid + ",name=" + m_name + ",phone=" + m_phone);
        // The form is prefilled only when an address id is present; for a new address the fields
        // stay blank.
        if (!TextUtils.isEmpty(m_aid)) {
            add_name_et.setText(m_name);
            add_phone_et.setText(m_phone);
            add_map_tv.setText(provinceCity);
            add_detail_et.setText(m_address);
        }
        //解析json
        initData(AddAddressActivity.this);
    }

    @OnClick(R.id.add_address_rl)
    public void jumpToMap() {
        KeyboardUtils.hideSoftInput(this);
        // pickerOptions is created at the end of initData, which loadIntent calls during onCreate.
        pickerOptions.show();
    }

    @OnClick(R.id.changeadd_btn)
    public void confirm() {
        String name = add_name_et.getEditableText().toString().trim();
        String phone = add_phone_et.getEditableText().toString().trim();
        String map = add_map_tv.getText().toString().trim();
        String map_detail = add_detail_et.getEditableText().toString().trim();
        // Only name, phone and street detail are checked here; the region text in add_map_tv is
        // sent as it stands.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(map_detail)) {
            ToastUtil.DisplayToast(this, "填写信息不能为空!");
        } else {
            // The coordinates are turned into strings by concatenation, so the default 0.0 is sent
            // as "0.0".
            postModifyAddressInfoApi("", "", m_aid, isDefault, name, phone, map_detail, "" + lat, "" + lng,map);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code or a cancelled result is ignored, and the current form values are
        // kept.
        if (requestCode == ADDR && resultCode == RESULT_OK) {
            if (data != null) {
                cid = data.getStringExtra("city");
                Log.e("Fly", "定位的城市的名字===" + cid);
                // A missing coordinate extra falls back to 0.
                lat = data.getDoubleExtra("lat_lng_extra_lat", 0);
                lng = data.getDoubleExtra("lat_lng_extra_lng", 0);
                mProvince = data.getStringExtra("province");
                mCity = data.getStringExtra("city");
                mDistrict = data.getStringExtra("district");
                // With no province in the result, a placeholder string is shown; otherwise
                // province and city are joined with no separator.
                if (TextUtils.isEmpty(data.getStringExtra("province"))) {
                    add_map_tv.setText(getResources().getString(R.string.mine_address_select_text4));
                } else {
                    add_map_tv.setText(mProvince + mCity);
                }
            }
        }
    }

    /**
     * 解析省市区数据，初始化显示
     *
     * @param context 上下文
     */
    public void initData(Context context) {
        // 获取本地保存的json数据，解析并显示
        String cityJson = utils.getJson(context, "china_city_data.json");
        // A TypeToken is needed because the generic list type is erased at runtime and Gson could
        // not otherwise build ProvinceBean elements.
        Type type = new TypeToken<ArrayList<ProvinceBean>>() {
        }.getType();
        mProvinceBeanArrayList = new Gson().fromJson(cityJson, type);

        // With no data, the method returns before any list or the picker is built.
        if (mProvinceBeanArrayList == null || mProvinceBeanArrayList.isEmpty()) {

            return;
        }
        // Both outer lists are given an initial capacity equal to the province count.
        mCityBeanArrayList = new ArrayList<ArrayList<CityBean>>(mProvinceBeanArrayList.size());
        mDistrictBeanArrayList = new ArrayList<ArrayList<ArrayList<DistrictBean>>>(mProvinceBeanArrayList.size());

        if (mProvinceBeanArrayList != null && !mProvinceBeanArrayList.isEmpty()) {
            // The first province, and its first city if it has one, are kept as the initial
            // selection beans.
            mProvinceBean = mProvinceBeanArrayList.get(0);
            List<CityBean> cityList = mProvinceBean.getCityList();

            if (cityList != null && !cityList.isEmpty() && cityList.size() > 0) {
                mCityBean = cityList.get(0);
            }
        }

        mProvinceBeenArray = new ProvinceBean[mProvinceBeanArrayList.size()];

        for (int p = 0; p < mProvinceBeanArrayList.size(); p++) {
            //遍历所有省份
            ProvinceBean itemProvince = mProvinceBeanArrayList.get(p);
            // The province name is added first, so the province index stays the same across all
            // three picker lists.
            options2Items.add(mProvinceBeanArrayList.get(p).getName());
            ArrayList<CityBean> cityList = itemProvince.getCityList();

            ArrayList<String> City_AreaList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<List<String>> District_AreaListList = new ArrayList<>();//该省的所有地区列表（第三极）
            //遍历该省份的所有城市
            for (int j = 0; j < cityList.size(); j++) {
                City_AreaList.add(cityList.get(j).getName());//添加城市
                List<DistrictBean> districtList = cityList.get(j).getCityList();

                // A city with no district list stops the scan of the remaining cities of this
                // province; that city's name is already in City_AreaList.
                if (districtList == null) {
                    break;
                }
                ArrayList<String> District_AreaList = new ArrayList<>();//该城市的所有地区列表
                //遍历该城市的所有地区
                for (int k = 0; k < districtList.size(); k++) {
                    DistrictBean districtModel = districtList.get(k);
                    District_AreaList.add(districtModel.getName());//添加该城市所有地区数据
                }
                //添加该城市所有地区数据
                District_AreaListList.add(District_AreaList);
            }
            //添加城市数据
            options3Items.add(City_AreaList);
            //添加地区数据
            options4IdsItems.add(District_AreaListList);
            mCityBeanArrayList.add(cityList);
            mProvinceBeenArray[p] = itemProvince;
        }

        // The three wheel positions index the nested lists. For example, 0, 1, 2 reads province
        // options2Items[0], city options3Items[0][1] and district options4IdsItems[0][1][2], and
        // the three names are joined with no separator.
        OptionsPickerBuilder builder = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                mProvince = options2Items.get(options1);
                mCity = options3Items.get(options1).get(options2);
                mDistrict = options4IdsItems.get(options1).get(options2).get(options3);
                // selectCityId receives the city's name, the same value as mCity.
                selectCityId = options3Items.get(options1).get(options2);
                add_map_tv.setText(mProvince + mCity + mDistrict);
            }
        })

                .setTitleText("请选择")
                .setCyclic(false, false, false);
        pickerOptions = builder.build();

        // Passing all three lists links the wheels, so moving one level changes the choices shown
        // in the levels below it.
        pickerOptions.setPicker(options2Items, options3Items, options4IdsItems);
    }

    @Override
    public void getResult(String result, int type) {
        super.getResult(result, type);
        // Only reply types 201 and 210 are handled here; every other type gets just the base class
        // handling.
        if (type == 201 || type == 210) {
            Gson gson = new Gson();
            try {
                ReasultBean data = gson.fromJson(result, ReasultBean.class);
                // Any non-null parsed bean counts as success, whatever its content, and the screen
                // returns RESULT_OK to its caller.
                if (data != null) {
                    ToastUtil.DisplayToast(this, data.getMsg());
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtil.DisplayToast(this, "数据解析异常!");
                }
            } catch (Exception e) {
                ToastUtil.DisplayToast(this, "返回内容异常!");
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
