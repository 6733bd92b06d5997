/*
 * Turns the china_city_data.json asset into a tree of ProvinceBean, CityBean and DistrictBean,
 * then indexes it several ways: a province array, a map from province name to its cities, a map
 * from province plus city name to its districts, and a map from all three names to one district.
 * It also holds the current province, city and district, which initData sets to the first entry at
 * each level and callers change through the setters. Until initData succeeds, the list, array and
 * maps are empty and the selection is null.
 */
package com.lljjcoder.citywheel;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.utils.utils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 解析 assets 下的省市区数据
 */
public class CityParseHelper {

    private ArrayList<ProvinceBean> mProvinceBeanArrayList = new ArrayList<ProvinceBean>();
    private ProvinceBean[] mProvinceBeenArray = new ProvinceBean[0];

    /**
     * key - 省名，value - 该省的城市
     */
    private Map<String, CityBean[]> mPro_CityMap = new HashMap<String, CityBean[]>();

    /**
     * key - 省名 + 市名，value - 该市的区县
     */
    private Map<String, DistrictBean[]> mCity_DisMap = new HashMap<String, DistrictBean[]>();

    /**
     * key - 省名 + 市名 + 区名，value - 区县
     */
    private Map<String, DistrictBean> mDisMap = new HashMap<String, DistrictBean>();

    private ProvinceBean mProvinceBean;
    private CityBean mCityBean;
    private DistrictBean mDistrictBean;

    public CityParseHelper() {
    }

    /**
     * 读取并解析 china_city_data.json，默认选中第一个省、市、区
     */
    public void initData(Context context) {
        String cityJson = utils.getJson(context, "china_city_data.json");
        Type type = new TypeToken<ArrayList<ProvinceBean>>() {
        }.getType();
        ArrayList<ProvinceBean> list = new Gson().fromJson(cityJson, type);
        // When Gson gives back null or an empty list, every field keeps its previous value.
        if (list == null || list.isEmpty()) {
            return;
        }
        // The maps are only added to, never cleared, so a second call keeps keys from the first
        // and overwrites the ones that repeat.
        mProvinceBeanArrayList = list;
        mProvinceBeenArray = new ProvinceBean[list.size()];

        for (int p = 0; p < list.size(); p++) {
            ProvinceBean itemProvince = list.get(p);
            mProvinceBeenArray[p] = itemProvince;
            // A province with no cityList still gets a map entry, holding an empty array.
            ArrayList<CityBean> cityList = itemProvince.getCityList() == null
                    ? new ArrayList<CityBean>() : itemProvince.getCityList();
            CityBean[] cityNames = new CityBean[cityList.size()];
            for (int j = 0; j < cityList.size(); j++) {
                CityBean itemCity = cityList.get(j);
                cityNames[j] = itemCity;
                ArrayList<DistrictBean> districtList = itemCity.getCityList() == null
                        ? new ArrayList<DistrictBean>() : itemCity.getCityList();
                DistrictBean[] distrinctArray = new DistrictBean[districtList.size()];
                for (int k = 0; k < districtList.size(); k++) {
                    DistrictBean districtModel = districtList.get(k);
                    // Keys are the names joined with no separator, e.g. province "P", city "C" and
                    // district "D" give "PCD"; a key seen twice keeps the last district.
                    mDisMap.put(itemProvince.getName() + itemCity.getName() + districtModel.getName(), districtModel);
                    distrinctArray[k] = districtModel;
                }
                mCity_DisMap.put(itemProvince.getName() + itemCity.getName(), distrinctArray);
            }
            mPro_CityMap.put(itemProvince.getName(), cityNames);
        }

        // When the first province has no cities, or its first city no districts, the lower
        // selections are left unchanged, which is null on a first call.
        mProvinceBean = list.get(0);
        if (mProvinceBean.getCityList() != null && !mProvinceBean.getCityList().isEmpty()) {
            mCityBean = mProvinceBean.getCityList().get(0);
            if (mCityBean.getCityList() != null && !mCityBean.getCityList().isEmpty()) {
                mDistrictBean = mCityBean.getCityList().get(0);
            }
        }
    }

    public ArrayList<ProvinceBean> getProvinceBeanArrayList() {
        return mProvinceBeanArrayList;
    }

    public ProvinceBean[] getProvinceBeenArray() {
        return mProvinceBeenArray;
    }

    /**
     * Returns the helper's own map, not a copy, so changes a caller makes show here too.
     */
    public Map<String, CityBean[]> getPro_CityMap() {
        return mPro_CityMap;
    }

    public Map<String, DistrictBean[]> getCity_DisMap() {
        return mCity_DisMap;
    }

    public Map<String, DistrictBean> getDisMap() {
        return mDisMap;
    }

    public ProvinceBean getProvinceBean() {
        return mProvinceBean;
    }

    public void setProvinceBean(ProvinceBean provinceBean) {
        mProvinceBean = provinceBean;
    }

    public CityBean getCityBean() {
        return mCityBean;
    }

    public void setCityBean(CityBean cityBean) {
        mCityBean = cityBean;
    }

    public DistrictBean getDistrictBean() {
        return mDistrictBean;
    }

    public void setDistrictBean(DistrictBean districtBean) {
        mDistrictBean = districtBean;
    }
}
