/*
 * Gson shape of the parts-name response: a list of id and name pairs. A picker can show these
 * directly, because each item reports its name as its picker text.
 */
package com.belvador.weixiu.receipt.bean;

import com.bigkoo.pickerview.interfaces.IPickerViewData;

import java.util.List;

/**
 * Describe : 配件名称返回实体 (Gson)
 */
public class AllPartsNameBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements IPickerViewData {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        /**
         * 选择器上显示配件名称
         */
        @Override
        public String getPickerViewText() {
            return name;
        }
    }
}
