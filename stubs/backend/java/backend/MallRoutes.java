/*
 * Part of the backend stand-in (see Backend): the paths of the mall area's jobs (browse, goods detail, favourites,
 * cart). State (data/mall.json):
 *   "mallRegions"  [{regionId (a second-level type id), regionName, regionIcon}]
 *   "mallHomeImgs" [{imgUrl, imgTitle}]
 *   "mallBigTypes" [{mallBigId, bigTypeName, mallGoodsTypeList [{id, typeName, typeIcon}]}]
 *   "mallGoods"    [{id, goodsName, goodsIntro, goodsIcon, showImg (comma list), goodsDetails (html), goodsDefaultPrice,
 *                    soldNum, leastSellNum, contact, merchantId, mallBigId, goodsTypeId, hot,
 *                    mallGoodsParams [{id, paramName, sellPrice, stock}]}]
 *   "mallCarts"    [{id, userId, goodsId, paramId, num}]
 *   "mallCollects" [{userId, goodsInfoId}]
 *   "mallReviews"  [{goodsId, nickname, content, images (space separated)}]
 *   "mallNotices"  [{id, title, content (html)}]
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

final class MallRoutes {
    private MallRoutes() {
    }

    static void register(Backend b) {
        // 首页分类菜单
        b.route("/admin/mallHomeRegion/getAllUpperRegion", r -> Backend.ok(b.list("mallRegions")));
        // 首页广告图
        b.route("/admin/mallHomeImg/getAllUseImg", r -> Backend.ok(b.list("mallHomeImgs")));
        // 一级分类及其二级分类(整棵树; 二级请求按下标取用)
        b.route("/admin/mallBigGoodsType/getTypeAll", r -> {
            JsonObject data = new JsonObject();
            data.add("mallBigTypeExts", b.list("mallBigTypes"));
            return Backend.ok(data);
        });
        // 猜你喜欢: 热门商品分页
        b.route("/admin/mallGoodsInfo/pageHotGoods", r -> {
            JsonArray found = new JsonArray();
            for (JsonElement e : b.list("mallGoods")) {
                if (e.getAsJsonObject().get("hot").getAsBoolean()) found.add(e);
            }
            return Backend.ok(page(found, r));
        });
        // 分类商品分页: 二级分类id、一级分类id (空则不限)
        b.route("/admin/mallGoodsInfo/getGoodsInfoList", r -> {
            String typeId = r.str("goodsTypeId");
            String bigId = r.str("mallBigId");
            JsonArray found = new JsonArray();
            for (JsonElement e : b.list("mallGoods")) {
                JsonObject g = e.getAsJsonObject();
                if (typeId != null && !typeId.isEmpty() && !typeId.equals(g.get("goodsTypeId").getAsString())) continue;
                if (bigId != null && !bigId.isEmpty() && !bigId.equals(g.get("mallBigId").getAsString())) continue;
                found.add(g);
            }
            return Backend.ok(page(found, r));
        });
        // 按名称关键字搜索商品
        b.route("/admin/mallGoodsInfo/fuzzySearch", r -> {
            String keyword = r.str("keyword") == null ? "" : r.str("keyword");
            JsonArray found = new JsonArray();
            for (JsonElement e : b.list("mallGoods")) {
                if (e.getAsJsonObject().get("goodsName").getAsString().contains(keyword)) found.add(e);
            }
            return Backend.ok(page(found, r));
        });
        // 商品详情(含规格、库存、价格)
        b.route("/admin/mallGoodsInfo/getGoodsDetail", r -> {
            JsonObject g = goods(b, r.str("goodsId"));
            return g == null ? Backend.fail(3001, "商品不存在") : Backend.ok(g);
        });
        // 商品规格(含库存、价格)
        b.route("/goods/speces", r -> {
            JsonObject g = goods(b, r.str("goods_id"));
            return g == null ? Backend.fail(3001, "商品不存在") : Backend.ok(g.get("mallGoodsParams"));
        });
        // 公告分页
        b.route("/notice/list", r -> Backend.ok(slice(b.list("mallNotices"), r.integer("pageNo", 1), r.integer("pageSize", 10))));
        // 商品评价分页
        b.route("/orderReview/list", r -> {
            JsonArray found = new JsonArray();
            for (JsonElement e : b.list("mallReviews")) {
                if (e.getAsJsonObject().get("goodsId").getAsString().equals(r.str("goods_id"))) found.add(e);
            }
            int no = r.integer("pageNo", 1);
            int size = r.integer("size", 10);
            JsonObject data = new JsonObject();
            data.addProperty("totalRecord", found.size());
            data.add("datas", slice(found, no, size));
            return Backend.ok(data);
        });

        // 是否已收藏
        b.route("/admin/mallGoodsCollect/checkIsCollected", r -> {
            if (r.user == null) return CommonRoutes.needUser(r);
            return Backend.ok(collect(b, userId(r), r.str("goodsInfoId")) != null);
        });
        // 收藏
        b.route("/admin/mallGoodsCollect/saveMallGoodsCollect", r -> {
            if (r.user == null) return CommonRoutes.needUser(r);
            String goodsId = r.str("goodsInfoId");
            if (goods(b, goodsId) == null) return Backend.fail(3001, "商品不存在");
            if (collect(b, userId(r), goodsId) != null) return Backend.fail(3002, "已收藏该商品");
            JsonObject c = new JsonObject();
            c.addProperty("userId", userId(r));
            c.addProperty("goodsInfoId", goodsId);
            b.list("mallCollects").add(c);
            return msg(Backend.ok(true), "收藏成功");
        });
        // 取消收藏
        b.route("/admin/mallGoodsCollect/removeMallGoodsCollect", r -> {
            if (r.user == null) return CommonRoutes.needUser(r);
            JsonObject c = collect(b, userId(r), r.str("goodsInfoId"));
            if (c == null) return Backend.fail(3003, "未收藏商品");
            b.list("mallCollects").remove(c);
            return msg(Backend.ok(true), "取消收藏成功");
        });

        // 加入购物车 (同商品同规格则数量累加); 带 id 时为修改该行数量
        b.route("/admin/mallShoppingCart/saveMallShoppingCart", r -> {
            if (r.user == null) return CommonRoutes.needUser(r);
            int num = r.integer("num", 0);
            if (num < 1) return Backend.fail(3004, "数量不能小于1");
            String id = r.str("id");
            if (id != null && !id.isEmpty()) {
                JsonObject row = cartRow(b, userId(r), id);
                if (row == null) return Backend.fail(3005, "购物车中没有该商品");
                row.addProperty("num", num);
                return msg(Backend.ok(true), "修改成功");
            }
            JsonObject g = goods(b, r.str("goodsId"));
            if (g == null) return Backend.fail(3001, "商品不存在");
            if (param(g, r.str("paramId")) == null) return Backend.fail(3006, "请选择商品规格");
            for (JsonElement e : b.list("mallCarts")) {
                JsonObject row = e.getAsJsonObject();
                if (row.get("userId").getAsString().equals(userId(r)) && row.get("goodsId").getAsString().equals(r.str("goodsId"))
                        && row.get("paramId").getAsString().equals(r.str("paramId"))) {
                    row.addProperty("num", row.get("num").getAsInt() + num);
                    return msg(Backend.ok(true), "加入购物车成功");
                }
            }
            int max = 0;
            for (JsonElement e : b.list("mallCarts")) {
                max = Math.max(max, Integer.parseInt(e.getAsJsonObject().get("id").getAsString()));
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", String.valueOf(max + 1));
            row.addProperty("userId", userId(r));
            row.addProperty("goodsId", r.str("goodsId"));
            row.addProperty("paramId", r.str("paramId"));
            row.addProperty("num", num);
            b.list("mallCarts").add(row);
            return msg(Backend.ok(true), "加入购物车成功");
        });
        // 购物车列表: 每行带购物车、商品、规格信息
        b.route("/admin/mallShoppingCart/findPageMallShoppingCart", r -> {
            if (r.user == null) return CommonRoutes.needUser(r);
            JsonArray rows = new JsonArray();
            for (JsonElement e : b.list("mallCarts")) {
                JsonObject row = e.getAsJsonObject();
                if (!row.get("userId").getAsString().equals(userId(r))) continue;
                JsonObject g = goods(b, row.get("goodsId").getAsString());
                JsonObject cart = new JsonObject();
                cart.add("id", row.get("id"));
                cart.add("num", row.get("num"));
                JsonObject info = new JsonObject();
                for (String k : Arrays.asList("id", "goodsName", "goodsIntro", "goodsIcon")) info.add(k, g.get(k));
                JsonObject rec = new JsonObject();
                rec.add("mallShoppingCartDto", cart);
                rec.add("mallGoodsInfoDto", info);
                rec.add("mallGoodsParamsDto", param(g, row.get("paramId").getAsString()));
                rows.add(rec);
            }
            return Backend.ok(page(rows, r));
        });
        // 按购物车id(逗号分隔)删除
        b.route("/admin/mallShoppingCart/removeMallShoppingCartByIds", r -> {
            if (r.user == null) return CommonRoutes.needUser(r);
            List<String> ids = Arrays.asList((r.str("ids") == null ? "" : r.str("ids")).split(","));
            JsonArray carts = b.list("mallCarts");
            for (int i = carts.size() - 1; i >= 0; i--) {
                JsonObject row = carts.get(i).getAsJsonObject();
                if (row.get("userId").getAsString().equals(userId(r)) && ids.contains(row.get("id").getAsString())) carts.remove(i);
            }
            return msg(Backend.ok(true), "删除成功");
        });
    }

    static String userId(Backend.Request r) {
        return r.user.get("userId").getAsString();
    }

    static JsonObject msg(JsonObject reply, String msg) {
        reply.addProperty("msg", msg);
        return reply;
    }

    /** A goods by id, or null. */
    static JsonObject goods(Backend b, String id) {
        for (JsonElement e : b.list("mallGoods")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    /** A spec of the goods by id, or null. */
    static JsonObject param(JsonObject goods, String id) {
        for (JsonElement e : goods.getAsJsonArray("mallGoodsParams")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    static JsonObject cartRow(Backend b, String userId, String id) {
        for (JsonElement e : b.list("mallCarts")) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("userId").getAsString().equals(userId) && row.get("id").getAsString().equals(id)) return row;
        }
        return null;
    }

    static JsonObject collect(Backend b, String userId, String goodsId) {
        for (JsonElement e : b.list("mallCollects")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("userId").getAsString().equals(userId) && c.get("goodsInfoId").getAsString().equals(goodsId)) return c;
        }
        return null;
    }

    /** One page {total (text), records} by pageIndex/pageSize. */
    static JsonObject page(JsonArray all, Backend.Request r) {
        JsonObject data = new JsonObject();
        data.addProperty("total", String.valueOf(all.size()));
        data.add("records", slice(all, r.integer("pageIndex", 1), r.integer("pageSize", 10)));
        return data;
    }

    static JsonArray slice(JsonArray all, int no, int size) {
        JsonArray out = new JsonArray();
        for (int i = (no - 1) * size; i >= 0 && i < all.size() && i < no * size; i++) out.add(all.get(i));
        return out;
    }
}
