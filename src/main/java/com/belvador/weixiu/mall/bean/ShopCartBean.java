/*
 * Holds one page of cart items: the outer object pairs a text code with a DataEntity, DataEntity
 * carries page size, page number, record and page totals plus the item list, and each DatasEntity
 * is one item with goods, shop, price, spec and freight fields. The classes have no logic beyond
 * getters, setters and field-copying constructors, so a value read back is exactly the value last
 * set or passed in. Only DatasEntity implements Serializable, so a single item can be serialized
 * alone while the outer two classes cannot.
 */
package com.belvador.weixiu.mall.bean;

import java.io.Serializable;
import java.util.List;

public class ShopCartBean {

    /**
     * Nothing in this class creates a DataEntity, so getData returns null until setData has been
     * called.
     */
    private DataEntity data;
    /**
     * Kept as text, so any numeric comparison needs parsing first.
     */
    private String code;


    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataEntity getData() {
        return data;
    }

    public String getCode() {
        return code;
    }


    /**
     * One page of results. The four ints are stored exactly as given; nothing here derives
     * totalPage from totalRecord and pageSize, so 25 records at 10 per page read back as 3 pages
     * only if 3 was set.
     */
    public static class DataEntity {

        private int pageSize;
        private int pageNumber;
        private int totalRecord;
        private int totalPage;
        /**
         * Starts null rather than empty, so code iterating getDatas must handle a bean whose list
         * was never set.
         */
        private List<DatasEntity> datas;

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNumber(int pageNumber) {
            this.pageNumber = pageNumber;
        }

        public void setTotalRecord(int totalRecord) {
            this.totalRecord = totalRecord;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public void setDatas(List<DatasEntity> datas) {
            this.datas = datas;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getPageNumber() {
            return pageNumber;
        }

        public int getTotalRecord() {
            return totalRecord;
        }

        public int getTotalPage() {
            return totalPage;
        }

        /**
         * Returns the held list itself, so adding or removing through the result changes this
         * page's contents.
         */
        public List<DatasEntity> getDatas() {
            return datas;
        }

        /**
         * One cart item. Because it declares constructors, Java gives it no implicit no-argument
         * one, so every instance comes from one of the three below; any field a constructor skips
         * keeps its default (null for String, 0 for int, 0.0 for double) until a setter fills it.
         */
        public static class DatasEntity implements Serializable{

            private int cart_id;
            private String create_time;
            private String goods_id;
            private String img;
            private String market_price;
            private int count;
            /**
             * Set only through setRest_num; no constructor fills it, and nothing here compares it
             * with count.
             */
            private int rest_num;
            /**
             * price is a double while market_price, buy_price and freight_price are Strings, so
             * comparing or summing them means parsing the String ones first; e.g. market_price
             * "12.50" against price 9.9 needs Double.parseDouble.
             */
            private double price;
            /**
             * attrs, type, over_time, attr_group_title, create_time, service_license and images
             * have no constructor argument and are filled only by their setters.
             */
            private String attrs;
            private String type;
            private String over_time;
            private String title;
            private String attr_group_title;
            /**
             * id, goods_id and shop_id are Strings while cart_id is an int; no constructor sets
             * cart_id, so it stays 0 until setCart_id.
             */
            private String id;

            private String shopname;  //商铺名称
            private String goods_img;  // 商品主图
            private String shop_id;
            private String feature_labels;  //商品标签
            private String price_label;   //价格标签
            private double mark;     //商品评分
            /**
             * Filled only by the third constructor or setLimit; the other constructors leave it 0.
             */
            private int limit;
            private String speces;
            private String service_license;
            private String specesId;
            private String images;
            /**
             * Like limit, filled only by the third constructor or setPayCode, otherwise null.
             */
            private String payCode;

            public String getSpecesId() {
                return specesId;
            }

            public void setSpecesId(String specesId) {
                this.specesId = specesId;
            }

            public String getPayCode() {
                return payCode;
            }

            public void setPayCode(String payCode) {
                this.payCode = payCode;
            }

            public String getImages() {
                return images;
            }

            public void setImages(String images) {
                this.images = images;
            }

            public String getBuy_price() {
                return buy_price;
            }

            public void setBuy_price(String buy_price) {
                this.buy_price = buy_price;
            }

            public String getFreight_type() {
                return freight_type;
            }

            public void setFreight_type(String freight_type) {
                this.freight_type = freight_type;
            }

            public String getFreight_price() {
                return freight_price;
            }

            public void setFreight_price(String freight_price) {
                this.freight_price = freight_price;
            }

            /**
             * Declared after their accessors, which Java allows; of the constructors only the
             * second fills these three.
             */
            private String buy_price;
            private String freight_type;
            private String freight_price;




            public String getService_license() {
                return service_license;
            }

            public void setService_license(String service_license) {
                this.service_license = service_license;
            }

            public String getShopname() {
                return shopname;
            }

            public void setShopname(String shopname) {
                this.shopname = shopname;
            }


            public String getSpeces() {
                return speces;
            }

            public void setSpeces(String speces) {
                this.speces = speces;
            }

            public String getShop_id() {
                return shop_id;
            }

            public void setShop_id(String shop_id) {
                this.shop_id = shop_id;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public int getLimit() {
                return limit;
            }

            public void setLimit(int limit) {
                this.limit = limit;
            }

            /**
             * Copies id, title, price, shop id, count, market price, labels, goods id, mark,
             * shopname and speces, and stores the picture argument in goods_img, leaving img,
             * specesId and the buy and freight fields null. Arguments are positional and many
             * share the String type, so two swapped Strings still compile and land in the wrong
             * fields.
             */
            public DatasEntity(String id, String title, double price, String shop_id, int count, String market_price, String address, String feature_labels, String goods_id, String price_label, double mark, String shopname, String shop_face_img, String goods_img, String speces) {
                this.id = id;
                this.title = title;
                this.price = price;
                this.shop_id = shop_id;
                this.count = count;
                this.market_price = market_price;
                this.feature_labels = feature_labels;
                this.goods_id = goods_id;
                this.price_label = price_label;
                this.mark = mark;
                this.shopname = shopname;
                this.goods_img = goods_img;
                this.speces = speces;
            }

            /**
             * Fills the same fields as the 15-argument constructor except that the picture goes
             * into img instead of goods_img, and additionally sets specesId, buy_price,
             * freight_type and freight_price from its last four arguments.
             */
            public DatasEntity(String id, String title, double price, String shop_id, int count, String market_price, String address, String feature_labels, String goods_id, String price_label, double mark, String shopname, String shop_face_img,  String img,String speces, String specesId, String buy_price, String freight_type, String freight_price) {
                this.id = id;
                this.title = title;
                this.price = price;
                this.shop_id = shop_id;
                this.count = count;
                this.market_price = market_price;
                this.feature_labels = feature_labels;
                this.goods_id = goods_id;
                this.price_label = price_label;
                this.mark = mark;
                this.shopname = shopname;
                this.img = img;
                this.speces = speces;
                this.specesId = specesId;
                this.buy_price = buy_price;
                this.freight_type = freight_type;
                this.freight_price = freight_price;

            }
            //预售商品购物车
            public DatasEntity(String title,double price,int limit,int count,String market_price,String goods_id,String specesId,String speces,double mark,String img,String shop_id,String payCode) {
                // Unlike the other two, this one takes title first rather than id and sets limit
                // and payCode; id, shopname, feature_labels, price_label and goods_img stay null.
                this.title = title;
                this.price = price;
                this.limit = limit;
                this.count = count;
                this.market_price = market_price;
                this.goods_id = goods_id;
                this.specesId = specesId;
                this.speces = speces;
                this.mark = mark;
                this.img = img;
                this.shop_id = shop_id;
                this.payCode = payCode;
            }



            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            /**
             * No range check: count may be set to 0, a negative value, or above limit or rest_num,
             * so any cap has to be applied before calling.
             */
            public void setCount(int count) {
                this.count = count;
            }

            public void setFeature_labels(String feature_labels) {
                this.feature_labels = feature_labels;
            }

            public void setPrice_label(String price_label) {
                this.price_label = price_label;
            }

            public void setAttr_group_title(String attr_group_title) {
                this.attr_group_title = attr_group_title;
            }

            public void setMark(double mark) {
                this.mark = mark;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setGoods_img(String goods_img) {
                this.goods_img = goods_img;
            }

            public void setOver_time(String over_time) {
                this.over_time = over_time;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setCart_id(int cart_id) {
                this.cart_id = cart_id;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public void setRest_num(int rest_num) {
                this.rest_num = rest_num;
            }

            public void setMarket_price(String market_price) {
                this.market_price = market_price;
            }

            public void setAttrs(String attrs) {
                this.attrs = attrs;
            }

            public void setGoods_id(String goods_id) {
                this.goods_id = goods_id;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public int getCount() {
                return count;
            }

            public String getFeature_labels() {
                return feature_labels;
            }

            public String getPrice_label() {
                return price_label;
            }

            public String getAttr_group_title() {
                return attr_group_title;
            }

            public double getMark() {
                return mark;
            }

            public String getType() {
                return type;
            }

            public String getGoods_img() {
                return goods_img;
            }

            public String getOver_time() {
                return over_time;
            }

            public String getTitle() {
                return title;
            }

            public int getCart_id() {
                return cart_id;
            }

            public double getPrice() {
                return price;
            }

            public int getRest_num() {
                return rest_num;
            }

            public String getMarket_price() {
                return market_price;
            }

            public String getAttrs() {
                return attrs;
            }

            public String getGoods_id() {
                return goods_id;
            }

            public String getCreate_time() {
                return create_time;
            }
        }
    }
}
