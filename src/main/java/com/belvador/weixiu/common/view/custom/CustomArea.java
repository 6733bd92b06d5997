/*
 * Shows three linked wheels for picking a province, city and district from the data loaded by
 * CityParseHelper, with confirm and cancel text views. The constructors run init, initWheel and
 * setUpData in that order: inflate the views and load the data, build the CityConfig, then fill
 * the province wheel and cascade to the city and district wheels. Each wheel change rebuilds the
 * wheels below it and stores the current province, city and district beans on parseHelper. The
 * public getters then read the selection back from parseHelper, not from the wheels.
 */
package com.belvador.weixiu.common.view.custom;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.citywheel.CityParseHelper;
import com.lljjcoder.wheel.OnWheelChangedListener;
import com.lljjcoder.wheel.WheelView;
import com.lljjcoder.wheel.adapters.ArrayWheelAdapter;
import com.belvador.weixiu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 地区选择(省市区)
 */
public class CustomArea extends LinearLayout implements OnWheelChangedListener {

    private final String TAG = "CustomArea==";
    private WheelView province;
    private CityParseHelper parseHelper;
    /**
     * Provinces in the order shown on the province wheel, so the province wheel's current index is
     * used directly as an index into this array.
     */
    private ProvinceBean[] proArra;
    private WheelView city;

    private WheelView district;
    /**
     * Built in initWheel and read by setUpData, updateCities and updateAreas, so it must exist
     * before any wheel is filled.
     */
    private CityConfig cityConfig;
    private CityConfig.WheelType mWheelType = CityConfig.WheelType.PRO_CITY_DIS;

    private TextView sureTv;
    private TextView cancelTv;

    private View rootView;
    private Context mContext;

    /**
     * The call order matters: setUpData needs the wheels found by init, the parsed data loaded by
     * init, and the cityConfig built by initWheel.
     */
    public CustomArea(Context context) {
        super(context);
        init(context);
        initWheel();
        setUpData();
    }

    public CustomArea(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        initWheel();
        setUpData();
    }

    private void init(Context context) {
        mContext = context;
        // Inflated with no parent, so the layout params are set by hand here and the view is
        // attached by addView below.
        rootView = LayoutInflater.from(context).inflate(R.layout.custom_area, null);
        rootView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        province = rootView.findViewById(R.id.province);
        city = rootView.findViewById(R.id.city);
        district = rootView.findViewById(R.id.district);
        sureTv = rootView.findViewById(R.id.area_sure_tv);
        cancelTv = rootView.findViewById(R.id.area_cancel_tv);

        parseHelper = new CityParseHelper();

        // Parsed area data is loaded only when the helper has no provinces yet.
        if (parseHelper.getProvinceBeanArrayList().isEmpty()) {
            parseHelper.initData(context);
        }

        addView(rootView);
        setPadding(getResources().getDimensionPixelSize(R.dimen.dimen_10), 0,
                getResources().getDimensionPixelSize(R.dimen.dimen_10), getResources().getDimensionPixelSize(R.dimen.dimen_20));
    }

    private void initWheel() {
        province.addChangingListener(this);
        city.addChangingListener(this);
        district.addChangingListener(this);
        // These names only preselect wheel items; a name that matches nothing leaves the province
        // wheel on its initial item and the city and district wheels on item 0.
        String defaultProvinceName = "北京市";
        String defaultCityName = "北京市";
        String defaultDistrict = "朝阳区";
        // With visibleItems set to 1, each wheel is set to show a single row.
        int visibleItems = 1;
        cityConfig = new CityConfig.Builder().title("选择城市").visibleItemsCount(visibleItems)
                .province(defaultProvinceName).city(defaultCityName)
                .district(defaultDistrict).provinceCyclic(false).cityCyclic(false)
                .districtCyclic(false)
                .setCityWheelType(mWheelType)
                .setShowGAT(true)
                .build();
    }

    /**
     * One listener serves both buttons, so the caller tells confirm from cancel by the clicked
     * view.
     */
    public void setListener(OnClickListener onClickListener) {
        sureTv.setOnClickListener(onClickListener);
        cancelTv.setOnClickListener(onClickListener);
    }

    /**
     * 设置数据
     */
    private void setUpData() {
        getProArrData(parseHelper.getProvinceBeenArray());

        // Stays -1 when no default name is set, the list is empty, or no province matches.
        int provinceDefault = -1;
        if (!TextUtils.isEmpty(cityConfig.getDefaultProvinceName()) && proArra.length > 0) {
            for (int i = 0; i < proArra.length; i++) {
                // The province name must contain the default name, so the first province whose
                // name includes the default string wins.
                if (proArra[i].getName().contains(cityConfig.getDefaultProvinceName())) {
                    provinceDefault = i;
                    break;
                }
            }
        }

        ArrayWheelAdapter arrayWheelAdapter = new ArrayWheelAdapter<ProvinceBean>(mContext, proArra);
        province.setViewAdapter(arrayWheelAdapter);

        // 设置条目布局
        if (cityConfig.getCustomItemLayout() != CityConfig.NONE &&
                cityConfig.getCustomItemTextViewId() != CityConfig.NONE) {
            arrayWheelAdapter.setItemResource(cityConfig.getCustomItemLayout());
            arrayWheelAdapter.setItemTextResource(cityConfig.getCustomItemTextViewId());
        } else {
            arrayWheelAdapter.setItemResource(R.layout.default_item_city);
            arrayWheelAdapter.setItemTextResource(R.id.default_item_city_name_tv);
        }

        // On -1 the wheel is left on whatever item it already shows.
        if (-1 != provinceDefault) {
            province.setCurrentItem(provinceDefault);
        }

        province.setVisibleItems(cityConfig.getVisibleItems());
        city.setVisibleItems(cityConfig.getVisibleItems());
        district.setVisibleItems(cityConfig.getVisibleItems());

        province.setCyclic(cityConfig.isProvinceCyclic());
        city.setCyclic(cityConfig.isCityCyclic());
        district.setCyclic(cityConfig.isDistrictCyclic());

        province.setDrawShadows(cityConfig.isDrawShadows());
        city.setDrawShadows(cityConfig.isDrawShadows());
        district.setDrawShadows(cityConfig.isDrawShadows());

        province.setLineColorStr(cityConfig.getLineColor());
        province.setLineWidth(cityConfig.getLineHeigh());
        city.setLineColorStr(cityConfig.getLineColor());
        city.setLineWidth(cityConfig.getLineHeigh());
        district.setLineColorStr(cityConfig.getLineColor());
        district.setLineWidth(cityConfig.getLineHeigh());

        // updateCities already ends by calling updateAreas, so this call rebuilds the district
        // wheel a second time for the same city.
        updateCities();
        updateAreas();
    }

    /**
     * Copies the parsed provinces into proArra in the same order. An empty input gives an empty
     * array.
     */
    private ProvinceBean[] getProArrData(ProvinceBean[] pars) {
        List<ProvinceBean> proStringArr = new ArrayList<ProvinceBean>();
        for (int i = 0; i < pars.length; i++) {
            proStringArr.add(pars[i]);
        }
        proArra = new ProvinceBean[proStringArr.size()];
        for (int i = 0; i < proStringArr.size(); i++) {
            proArra[i] = proStringArr.get(i);
        }
        return proArra;
    }

    /**
     * Updates the city wheel
     */
    private void updateCities() {
        // Both are set in the constructors, so this only stops a call made before setup finishes.
        if (null == parseHelper || null == cityConfig) {
            return;
        }
        int pCurrent = province.getCurrentItem();
        ProvinceBean mProvinceBean = proArra[pCurrent];
        // The chosen province is stored on the helper because updateAreas, onChanged and every
        // getter read it back from there.
        parseHelper.setProvinceBean(mProvinceBean);

        if (null == parseHelper.getPro_CityMap()) {
            return;
        }

        // The city map is keyed by province name. A province with no entry leaves the city wheel
        // unchanged.
        CityBean[] citySet = parseHelper.getPro_CityMap().get(mProvinceBean.getName());

        if (null == citySet) {
            return;
        }

        int cityDefault = -1;
        if (!TextUtils.isEmpty(cityConfig.getDefaultCityName()) && citySet.length > 0) {
            for (int i = 0; i < citySet.length; i++) {
                // The match runs the other way from the province check: the default name must
                // contain the city name. A default of "北京市" matches a city named "北京市".
                if (cityConfig.getDefaultCityName().contains(citySet[i].getName())) {
                    cityDefault = i;
                    break;
                }
            }
        }

        ArrayWheelAdapter cityWheel = new ArrayWheelAdapter<CityBean>(mContext, citySet);
        if (cityConfig.getCustomItemLayout() != CityConfig.NONE &&
                cityConfig.getCustomItemTextViewId() != CityConfig.NONE) {
            cityWheel.setItemResource(cityConfig.getCustomItemLayout());
            cityWheel.setItemTextResource(cityConfig.getCustomItemTextViewId());
        } else {
            cityWheel.setItemResource(R.layout.default_item_city);
            cityWheel.setItemTextResource(R.id.default_item_city_name_tv);
        }
        city.setViewAdapter(cityWheel);

        // With no matching default the first city is selected, so the district lookup in
        // updateAreas always has a valid city index.
        if (-1 != cityDefault) {
            city.setCurrentItem(cityDefault);
        } else {
            city.setCurrentItem(0);
        }

        updateAreas();
    }

    /**
     * Updates the area wheel
     */
    private void updateAreas() {
        // Index of the selected city within the current province's city array.
        int pCurrent = city.getCurrentItem();

        if (null == parseHelper.getPro_CityMap() || null == parseHelper.getCity_DisMap()) {
            return;
        }

        // Only the PRO_CITY and PRO_CITY_DIS wheel types go on to record a city. PRO_CITY stops
        // after the city is stored and never fills the district wheel.
        if (cityConfig.getWheelType() != CityConfig.WheelType.PRO_CITY && cityConfig.getWheelType() != CityConfig.WheelType.PRO_CITY_DIS) {
            return;
        }

        CityBean mCityBean = parseHelper.getPro_CityMap().get(parseHelper.getProvinceBean().getName())[pCurrent];
        parseHelper.setCityBean(mCityBean);

        if (cityConfig.getWheelType() != CityConfig.WheelType.PRO_CITY_DIS) {
            return;
        }

        // District lists are keyed by province name followed directly by city name. For example,
        // "北京市" and "北京市" give the key "北京市北京市".
        DistrictBean[] areas = parseHelper.getCity_DisMap().get(parseHelper.getProvinceBean().getName() + mCityBean.getName());

        if (null == areas) {
            return;
        }

        int districtDefault = -1;
        if (!TextUtils.isEmpty(cityConfig.getDefaultDistrict()) && areas.length > 0) {
            for (int i = 0; i < areas.length; i++) {
                // As with cities, the default district name must contain the district's name.
                if (cityConfig.getDefaultDistrict().contains(areas[i].getName())) {
                    districtDefault = i;
                    break;
                }
            }
        }

        ArrayWheelAdapter districtWheel = new ArrayWheelAdapter<DistrictBean>(mContext, areas);
        if (cityConfig.getCustomItemLayout() != CityConfig.NONE &&
                cityConfig.getCustomItemTextViewId() != CityConfig.NONE) {
            districtWheel.setItemResource(cityConfig.getCustomItemLayout());
            districtWheel.setItemTextResource(cityConfig.getCustomItemTextViewId());
        } else {
            districtWheel.setItemResource(R.layout.default_item_city);
            districtWheel.setItemTextResource(R.id.default_item_city_name_tv);
        }
        district.setViewAdapter(districtWheel);

        DistrictBean mDistrictBean = null;
        // When the district map is missing, the adapter is already set but the stored district
        // bean is left as it was.
        if (null == parseHelper.getDisMap()) {
            return;
        }
        if (-1 != districtDefault) {
            district.setCurrentItem(districtDefault);
            // The bean comes from the district map, keyed by province name, city name and the
            // configured default district name, not from the areas array.
            mDistrictBean = parseHelper.getDisMap().get(parseHelper.getProvinceBean().getName() +
                    mCityBean.getName() + cityConfig.getDefaultDistrict());
        } else {
            district.setCurrentItem(0);
            mDistrictBean = null;
            // With no default match the first district of the new list is stored, matching the
            // wheel reset to item 0.
            if (null != areas && areas.length > 0) {
                mDistrictBean = areas[0];
            }
        }
        parseHelper.setDistrictBean(mDistrictBean);
    }

    /**
     * 滚动监听
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Each wheel rebuilds only the wheels below it. A province change cascades through
        // updateCities into updateAreas, and a city change rebuilds only the districts.
        if (wheel == province) {
            updateCities();
        } else if (wheel == city) {
            updateAreas();
        } else if (wheel == district) {
            if (null == parseHelper || null == parseHelper.getCity_DisMap()) {
                return;
            }
            // Uses the same province-plus-city key as updateAreas, with the new wheel index
            // picking the district from that list.
            DistrictBean mDistrictBean = parseHelper.getCity_DisMap().get(parseHelper.getProvinceBean().getName() +
                    parseHelper.getCityBean().getName())[newValue];
            parseHelper.setDistrictBean(mDistrictBean);
        }
    }

    /**
     * 获取地区
     */
    public Map<String, Object> getArea() {
        // Returns the three beans stored on parseHelper under the keys "province", "city" and
        // "district".
        ProvinceBean province = parseHelper.getProvinceBean();
        CityBean city = parseHelper.getCityBean();
        DistrictBean district = parseHelper.getDistrictBean();
        Map<String, Object> map = new HashMap<>();
        map.put("province", province);
        map.put("city", city);
        map.put("district", district);
        Log.i("mmmm", "province==" + province.getName() + "==" + province.getId());
        Log.i("mmmm", "city==" + city.getName() + "==" + city.getId());
        Log.i("mmmm", "district==" + district.getName() + "==" + district.getId());
        return map;
    }

    /**
     * 获取省id
     */
    public String getProvinceId() {
        // Like the other getters below, this reads the helper's current selection, which the wheel
        // listeners keep up to date.
        ProvinceBean province = parseHelper.getProvinceBean();
        return province.getId();
    }

    /**
     * 获取市id
     */
    public String getCityId() {
        CityBean city = parseHelper.getCityBean();
        return city.getId();
    }

    /**
     * 获取区域id
     */
    public String getDistrictId() {
        DistrictBean district = parseHelper.getDistrictBean();
        return district.getId();
    }

    /**
     * 获取省
     */
    public String getProvinceName() {
        ProvinceBean province = parseHelper.getProvinceBean();
        return province.getName();
    }

    /**
     * 获取市
     */
    public String getCityName() {
        CityBean city = parseHelper.getCityBean();
        return city.getName();
    }

    /**
     * 获取区域
     */
    public String getDistrictName() {
        DistrictBean district = parseHelper.getDistrictBean();
        return district.getName();
    }

    /**
     * 地区显示名称(市)
     */
    public String getAreaName() {
        ProvinceBean province = parseHelper.getProvinceBean();
        CityBean city = parseHelper.getCityBean();
        DistrictBean district = parseHelper.getDistrictBean();
        // The display name is the city name alone. The province and district beans are fetched but
        // not used.
        String areaName = city.getName();
        Log.i(TAG, "areaName==" + areaName);
        return areaName;
    }

    /**
     * 省 市 区 id 组合
     */
    public String getAreaId() {
        ProvinceBean province = parseHelper.getProvinceBean();
        CityBean city = parseHelper.getCityBean();
        DistrictBean district = parseHelper.getDistrictBean();
        // The three ids are joined with dots. For example, ids "1", "2" and "3" give "1.2.3".
        String areaId = province.getId() + "." + city.getId() + "." + district.getId();
        Log.i(TAG, "areaName==" + areaId);
        return areaId;
    }
}
