/*
 * Models a two-level category tree: data holds first-level entries, each with an id, a name and a
 * list of second-level types that carry an id, name and icon. Callers walk getData, then
 * getMallBigTypeExts, then each entry's getMallGoodsTypeList, checking every level for null.
 */
package com.belvador.weixiu.mall.bean;

import java.util.List;

/**
 * 商品分类: 一级分类及其下的二级分类
 */
public class IndexGoodsCategoryBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<MallBigTypeExtsBean> mallBigTypeExts;

        public List<MallBigTypeExtsBean> getMallBigTypeExts() {
            return mallBigTypeExts;
        }

        public static class MallBigTypeExtsBean {
            private String mallBigId;
            private String bigTypeName;
            /**
             * No setter exists, so this stays null unless the response fills it; check before
             * iterating.
             */
            private List<MallGoodsTypeListBean> mallGoodsTypeList;

            public String getMallBigId() {
                return mallBigId;
            }

            public String getBigTypeName() {
                return bigTypeName;
            }

            public List<MallGoodsTypeListBean> getMallGoodsTypeList() {
                return mallGoodsTypeList;
            }

            /**
             * Second-level type whose id is separate from the parent's mallBigId.
             */
            public static class MallGoodsTypeListBean {
                private String id;
                private String typeName;
                private String typeIcon;

                public String getId() {
                    return id;
                }

                public String getTypeName() {
                    return typeName;
                }

                public String getTypeIcon() {
                    return typeIcon;
                }
            }
        }
    }
}
