/*
 * Holds the settings for a province, city and district picker; the only way to get one is
 * Builder.build(), which hands the builder to the private constructor to copy its values. Builder
 * setters each return the builder so calls chain, and the defaults live in the Builder's field
 * initialisers. The config has getters and no setters, so a built config does not change.
 */
package com.lljjcoder.citywheel;

/**
 * 省市区选择的配置，由 Builder 生成
 */
public class CityConfig {

    /**
     * 没有自定义条目布局时的取值
     */
    public static final int NONE = -1111;

    /**
     * 显示几级：省、省市、省市区
     */
    public enum WheelType {
        PRO, PRO_CITY, PRO_CITY_DIS
    }

    private String title;
    private int visibleItems;
    private boolean isProvinceCyclic;
    private boolean isCityCyclic;
    private boolean isDistrictCyclic;
    private String defaultProvinceName;
    private String defaultCityName;
    private String defaultDistrict;
    private WheelType mWheelType;
    private boolean isShowGAT;
    /**
     * The fields from here down are not set by the constructor, so every config keeps these
     * initial values: shadows on, a grey line of width 3, and NONE for both custom item settings.
     */
    private boolean drawShadows = true;
    private String lineColor = "#C7C7C7";
    private int lineHeigh = 3;
    private int customItemLayout = NONE;
    private int customItemTextViewId = NONE;

    /**
     * Reached only from build(); it copies the builder's values, so later builder calls leave this
     * config as it is.
     */
    private CityConfig(Builder builder) {
        this.title = builder.title;
        this.visibleItems = builder.visibleItems;
        this.isProvinceCyclic = builder.isProvinceCyclic;
        this.isCityCyclic = builder.isCityCyclic;
        this.isDistrictCyclic = builder.isDistrictCyclic;
        this.defaultProvinceName = builder.defaultProvinceName;
        this.defaultCityName = builder.defaultCityName;
        this.defaultDistrict = builder.defaultDistrict;
        this.mWheelType = builder.mWheelType;
        this.isShowGAT = builder.isShowGAT;
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    public boolean isProvinceCyclic() {
        return isProvinceCyclic;
    }

    public boolean isCityCyclic() {
        return isCityCyclic;
    }

    public boolean isDistrictCyclic() {
        return isDistrictCyclic;
    }

    public String getDefaultProvinceName() {
        return defaultProvinceName;
    }

    public String getDefaultCityName() {
        return defaultCityName;
    }

    public String getDefaultDistrict() {
        return defaultDistrict;
    }

    public WheelType getWheelType() {
        return mWheelType;
    }

    public boolean isDrawShadows() {
        return drawShadows;
    }

    public String getLineColor() {
        return lineColor;
    }

    public int getLineHeigh() {
        return lineHeigh;
    }

    public int getCustomItemLayout() {
        return customItemLayout;
    }

    public int getCustomItemTextViewId() {
        return customItemTextViewId;
    }

    public static class Builder {
        /**
         * Defaults: five visible rows, all three wheels cyclic, empty default names, all three
         * levels, and isShowGAT off.
         */
        private String title = "选择地区";
        private int visibleItems = 5;
        private boolean isProvinceCyclic = true;
        private boolean isCityCyclic = true;
        private boolean isDistrictCyclic = true;
        private String defaultProvinceName = "";
        private String defaultCityName = "";
        private String defaultDistrict = "";
        private WheelType mWheelType = WheelType.PRO_CITY_DIS;
        private boolean isShowGAT = false;

        public Builder() {
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        /**
         * Stored as given, with no range check.
         */
        public Builder visibleItemsCount(int visibleItems) {
            this.visibleItems = visibleItems;
            return this;
        }

        /**
         * The default names are stored as given; nothing here checks them against the parsed data.
         */
        public Builder province(String defaultProvinceName) {
            this.defaultProvinceName = defaultProvinceName;
            return this;
        }

        public Builder city(String defaultCityName) {
            this.defaultCityName = defaultCityName;
            return this;
        }

        public Builder district(String defaultDistrict) {
            this.defaultDistrict = defaultDistrict;
            return this;
        }

        public Builder provinceCyclic(boolean isProvinceCyclic) {
            this.isProvinceCyclic = isProvinceCyclic;
            return this;
        }

        public Builder cityCyclic(boolean isCityCyclic) {
            this.isCityCyclic = isCityCyclic;
            return this;
        }

        public Builder districtCyclic(boolean isDistrictCyclic) {
            this.isDistrictCyclic = isDistrictCyclic;
            return this;
        }

        public Builder setCityWheelType(WheelType wheelType) {
            this.mWheelType = wheelType;
            return this;
        }

        /**
         * 是否显示港澳台
         */
        public Builder setShowGAT(boolean isShowGAT) {
            this.isShowGAT = isShowGAT;
            return this;
        }

        /**
         * Each call makes a new config from the builder's values at that moment, so one builder
         * can produce several configs.
         */
        public CityConfig build() {
            return new CityConfig(this);
        }
    }
}
