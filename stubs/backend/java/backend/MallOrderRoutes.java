/*
 * Part of the backend stand-in (see Backend): the paths of the mall order area's jobs (addresses,
 * orders placed from the cart or from one goods, order lists and status moves, pay parameters,
 * evaluations, the favourite goods list).
 * State: "mallAddresses" (per user, one default), "mallOrders" (status "1" 待付款, "2" 待发货,
 * "3" 待收货, "4" 待评价, "5" 已完成, "6" 已取消, "7" 已关闭), "mallPayments" (pay requests handed
 * to the billing service, which never reports them paid here), "mallBalances" (per user: the
 * balance that balance pay takes from), "mallReviews" (per goods: goodsId, orderId, nickname,
 * content, images, mark).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class MallOrderRoutes {
    private MallOrderRoutes() {
    }

    static void register(Backend b) {
        // 我的收货地址分页
        b.route("/admin/mallAddress/findPageMallAddress", r -> {
            JsonObject fail = CommonRoutes.needUser(r);
            if (fail != null) return fail;
            return page(mine(b.list("mallAddresses"), r), r);
        });
        // 新增 (无 id) 或修改地址; isDefault "1" 时它成为该用户唯一的默认地址
        b.route("/admin/mallAddress/saveMallAddress", r -> {
            JsonObject fail = CommonRoutes.needUser(r);
            if (fail != null) return fail;
            JsonArray addresses = b.list("mallAddresses");
            JsonObject a;
            if (r.str("id") == null) {
                a = new JsonObject();
                a.addProperty("id", nextId(addresses, "id", 1));
                a.addProperty("userId", userId(r));
                addresses.add(a);
            } else {
                a = find(mine(addresses, r), "id", r.str("id"));
                if (a == null) return failData("地址不存在");
            }
            a.addProperty("receiveName", r.str("receiveName"));
            a.addProperty("mobile", r.str("mobile"));
            a.addProperty("locateArea", r.str("locateArea"));
            a.addProperty("specificAddress", r.str("specificAddress"));
            boolean isDefault = "1".equals(r.str("isDefault"));
            if (isDefault) {
                for (JsonElement e : mine(addresses, r)) e.getAsJsonObject().addProperty("isDefault", 0);
            }
            a.addProperty("isDefault", isDefault ? 1 : 0);
            return okMsg(true, "保存成功");
        });
        // 删除地址
        b.route("/admin/mallAddress/removeMallAddress", r -> {
            JsonObject fail = CommonRoutes.needUser(r);
            if (fail != null) return fail;
            JsonArray addresses = b.list("mallAddresses");
            JsonObject a = find(mine(addresses, r), "id", r.str("id"));
            if (a == null) return failData("地址不存在");
            addresses.remove(a);
            return okMsg(true, "删除成功");
        });
        // 下单: 购物车的几行 (carIds), 或一件商品的一个规格 (goodsId, paramId, num); 金额按当前售价计
        b.route("/order/mallOrder/placeOrder", r -> {
            JsonObject fail = CommonRoutes.needUser(r);
            if (fail != null) return fail;
            JsonObject address = find(mine(b.list("mallAddresses"), r), "id", r.str("addressId"));
            if (address == null) return failData("请选择收货地址");
            JsonArray lines = new JsonArray();
            JsonArray carts = new JsonArray();
            String carIds = r.str("carIds");
            if (carIds != null && !carIds.isEmpty()) {
                for (String id : carIds.split(",")) {
                    JsonObject cart = MallRoutes.cartRow(b, userId(r), id.trim());
                    if (cart == null) return failData("购物车中没有该商品");
                    JsonObject g = MallRoutes.goods(b, str(cart, "goodsId"));
                    lines.add(line(g, MallRoutes.param(g, str(cart, "paramId")), cart.get("num").getAsInt()));
                    carts.add(cart);
                }
            } else {
                JsonObject g = MallRoutes.goods(b, r.str("goodsId"));
                if (g == null) return failData("商品不存在");
                JsonObject p = MallRoutes.param(g, r.str("paramId"));
                if (p == null) return failData("请选择商品规格");
                int num = r.integer("num", 0);
                if (num < g.get("leastSellNum").getAsInt()) return failData("商品购买数量小于最小购买数量");
                lines.add(line(g, p, num));
            }
            double amount = 0;
            for (JsonElement e : lines) {
                amount += e.getAsJsonObject().get("sellPrice").getAsDouble() * e.getAsJsonObject().get("num").getAsInt();
            }
            String originally = r.str("originallyAmount");
            if (originally == null || Math.abs(Double.parseDouble(originally) - amount) > 0.005) {
                return failData("订单金额有误，请重新下单");
            }
            JsonArray orders = b.list("mallOrders");
            JsonObject o = new JsonObject();
            o.addProperty("orderId", nextId(orders, "orderId", 10001));
            o.addProperty("userId", userId(r));
            o.addProperty("status", "1");
            o.addProperty("payType", "0");
            o.addProperty("payAmount", amount);
            o.addProperty("remark", r.str("remark") == null ? "" : r.str("remark"));
            o.addProperty("placeTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
            o.addProperty("receiveName", str(address, "receiveName"));
            o.addProperty("mobile", str(address, "mobile"));
            o.addProperty("allAddress", str(address, "locateArea") + str(address, "specificAddress"));
            o.add("addressId", address.get("id"));
            o.addProperty("refund_status", "");
            o.add("mallGoodsParams", lines);
            orders.add(o);
            for (JsonElement cart : carts) b.list("mallCarts").remove(cart);
            JsonArray ids = new JsonArray();
            ids.add(o.get("orderId"));
            JsonObject data = new JsonObject();
            data.add("orderIds", ids);
            return okMsg(data, "下单成功");
        });
        // 我的订单: orderStatus "0" 全部, "FINISHED" 已完成, 否则按状态; 新的在前
        b.route("/order/mallOrder/pageMallOrder", r -> {
            JsonObject fail = CommonRoutes.needUser(r);
            if (fail != null) return fail;
            String status = r.str("orderStatus");
            JsonArray found = new JsonArray();
            JsonArray orders = mine(b.list("mallOrders"), r);
            for (int i = orders.size() - 1; i >= 0; i--) {
                String s = str(orders.get(i).getAsJsonObject(), "status");
                if ("0".equals(status) || s.equals("FINISHED".equals(status) ? "5" : status)) found.add(orders.get(i));
            }
            return page(found, r);
        });
        // 订单详情
        b.route("/order/mallOrder/listMallOrderDetailById", r -> {
            JsonObject fail = CommonRoutes.needUser(r);
            if (fail != null) return fail;
            JsonObject o = find(mine(b.list("mallOrders"), r), "orderId", r.str("orderId"));
            return o == null ? failData("订单不存在") : Backend.ok(o);
        });
        // 状态流转: 取消 (待付款 -> 已取消), 确认收货 (待收货 -> 待评价); 删除只限已结束的订单
        b.route("/order/mallOrder/cancelMallOrderNoPay", r -> move(b, r, "1", "6", "订单已取消", "只能取消待付款的订单"));
        b.route("/order/mallOrder/confirmReceiveGoods", r -> move(b, r, "3", "4", "已确认收货", "订单不在待收货状态"));
        b.route("/order/mallOrder/deleteFinishedOrder", r -> {
            JsonObject fail = CommonRoutes.needUser(r);
            if (fail != null) return fail;
            JsonObject o = find(mine(b.list("mallOrders"), r), "orderId", r.str("orderId"));
            if (o == null) return failData("订单不存在");
            if ("123".contains(str(o, "status"))) return failData("进行中的订单不能删除");
            b.list("mallOrders").remove(o);
            return okMsg(true, "订单已删除");
        });
        // 提醒发货: 记在订单上, 卖家据此发货
        b.route("/admin/news/remindSend", r -> {
            JsonObject fail = CommonRoutes.needUser(r);
            if (fail != null) return fail;
            JsonObject o = find(mine(b.list("mallOrders"), r), "orderId", r.str("orderId"));
            if (o == null || !"2".equals(str(o, "status"))) return failData("订单不在待发货状态");
            o.addProperty("remindCount", (o.has("remindCount") ? o.get("remindCount").getAsInt() : 0) + 1);
            return okMsg(true, "已提醒卖家尽快发货");
        });
        // 支付参数: payType "1" 支付宝订单串, "2" 微信调起参数. 支付由计费服务完成, 这里它从不回报已付
        b.route("/order/mallOrder/toPayForUserApp", r -> {
            JsonObject fail = CommonRoutes.needUser(r);
            if (fail != null) return fail;
            String ids = r.str("orderIds");
            if (ids == null || ids.isEmpty()) return failData("请选择要支付的订单");
            double amount = 0;
            for (String id : ids.split(",")) {
                JsonObject o = find(mine(b.list("mallOrders"), r), "orderId", id.trim());
                if (o == null || !"1".equals(str(o, "status"))) return failData("订单已支付或已关闭");
                amount += o.get("payAmount").getAsDouble();
            }
            JsonArray payments = b.list("mallPayments");
            String tradeNo = "MO" + (10000 + payments.size() + 1);
            JsonObject pay = new JsonObject();
            pay.addProperty("tradeNo", tradeNo);
            pay.addProperty("orderIds", ids);
            pay.addProperty("payType", r.str("payType"));
            pay.addProperty("amount", amount);
            pay.addProperty("paid", false);
            payments.add(pay);
            JsonObject data = new JsonObject();
            String total = String.format("%.2f", amount);
            if ("2".equals(r.str("payType"))) {
                data.addProperty("appid", "wx-app-weixiu");
                data.addProperty("partnerid", "1900000109");
                data.addProperty("prepayid", "wx" + tradeNo);
                data.addProperty("package", "Sign=WXPay");
                data.addProperty("noncestr", Integer.toHexString(tradeNo.hashCode()));
                data.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                data.addProperty("sign", Integer.toHexString((tradeNo + total).hashCode()).toUpperCase());
            } else {
                data.addProperty("orderInfo", "app_id=2021000000000001&method=alipay.trade.app.pay&out_trade_no=" + tradeNo
                        + "&total_amount=" + total + "&subject=" + "商城订单");
            }
            return Backend.ok(data);
        });
        // 个人信息 (余额): GET, 用户由查询中的 lt-id 与 lt-token 指明
        b.route("/user/personInfo", r -> {
            JsonObject user = b.tokens.get(r.str("lt-token"));
            if (user == null || !str(user, "userId").equals(r.str("lt-id"))) return Backend.fail(2001, "登录已失效，请重新登录");
            JsonObject data = new JsonObject();
            data.add("userId", user.get("userId"));
            data.add("nickName", user.get("nickName"));
            data.add("balance", find(b.list("mallBalances"), "userId", str(user, "userId")).get("balance"));
            return Backend.ok(data);
        });
        // 余额支付 (payType "3"): 从余额扣去订单金额, 订单随之待发货; 余额不足时拒绝
        b.route("/pay/restmoney", r -> {
            JsonObject fail = CommonRoutes.needUser(r);
            if (fail != null) return fail;
            JsonObject o = find(mine(b.list("mallOrders"), r), "orderId", r.str("order_id"));
            if (o == null || !"1".equals(str(o, "status"))) return failData("订单已支付或已关闭");
            JsonObject account = find(b.list("mallBalances"), "userId", userId(r));
            double balance = account.get("balance").getAsDouble() - o.get("payAmount").getAsDouble();
            if (balance < 0) return failData("余额不足");
            account.addProperty("balance", balance);
            o.addProperty("status", "2");
            o.addProperty("payType", "3");
            return okMsg(true, "余额支付成功");
        });
        // 评价: 订单中每件商品 (或 goods_id 指定的一件) 各记一条, 订单随之完成
        b.route("/orderReview/review", r -> {
            JsonObject fail = CommonRoutes.needUser(r);
            if (fail != null) return fail;
            JsonObject o = find(mine(b.list("mallOrders"), r), "orderId", r.str("order_id"));
            if (o == null || !"4".equals(str(o, "status"))) return failData("该订单不能评价");
            String goodsId = r.str("goods_id");
            for (JsonElement e : o.getAsJsonArray("mallGoodsParams")) {
                String id = str(e.getAsJsonObject(), "goodsId");
                if (goodsId != null && !goodsId.isEmpty() && !goodsId.equals(id)) continue;
                JsonObject review = new JsonObject();
                review.addProperty("goodsId", id);
                review.add("orderId", o.get("orderId"));
                review.add("nickname", r.user.get("nickName"));
                review.addProperty("content", r.str("content"));
                review.addProperty("images", r.str("images") == null ? "" : r.str("images"));
                review.addProperty("mark", r.str("mark"));
                b.list("mallReviews").add(review);
            }
            o.addProperty("status", "5");
            return okMsg(true, "评价成功");
        });
        // 我收藏的商品 (收藏、取消收藏见 MallRoutes)
        b.route("/admin/mallGoodsCollect/findPageMallGoodsCollect", r -> {
            JsonObject fail = CommonRoutes.needUser(r);
            if (fail != null) return fail;
            JsonArray rows = new JsonArray();
            for (JsonElement e : mine(b.list("mallCollects"), r)) {
                JsonObject g = MallRoutes.goods(b, str(e.getAsJsonObject(), "goodsInfoId"));
                if (g == null) continue;
                JsonObject info = new JsonObject();
                for (String key : new String[]{"id", "goodsIcon", "goodsName", "goodsIntro", "goodsDefaultPrice"}) info.add(key, g.get(key));
                JsonObject row = new JsonObject();
                row.add("mallGoodsInfo", info);
                rows.add(row);
            }
            return page(rows, r);
        });
    }

    /** An order line: the goods and spec as they are sold now. */
    static JsonObject line(JsonObject goods, JsonObject param, int num) {
        JsonObject l = new JsonObject();
        l.add("goodsId", goods.get("id"));
        l.add("paramId", param.get("id"));
        l.addProperty("num", num);
        l.add("goodsIcon", goods.get("goodsIcon"));
        l.add("goodsName", goods.get("goodsName"));
        l.add("paramName", param.get("paramName"));
        l.add("sellPrice", param.get("sellPrice"));
        return l;
    }

    /** Moves the user's order named by orderId from one status to the next. */
    static JsonObject move(Backend b, Backend.Request r, String from, String to, String done, String refused) {
        JsonObject fail = CommonRoutes.needUser(r);
        if (fail != null) return fail;
        JsonObject o = find(mine(b.list("mallOrders"), r), "orderId", r.str("orderId"));
        if (o == null || !from.equals(str(o, "status"))) return failData(refused);
        o.addProperty("status", to);
        return okMsg(true, done);
    }

    static String userId(Backend.Request r) {
        return r.user.get("userId").getAsString();
    }

    /** The rows of the list that belong to the requesting user. */
    static JsonArray mine(JsonArray list, Backend.Request r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list) {
            if (userId(r).equals(str(e.getAsJsonObject(), "userId"))) out.add(e);
        }
        return out;
    }

    /** {total (as text), records} of the page that pageIndex and pageSize name. */
    static JsonObject page(JsonArray rows, Backend.Request r) {
        int size = r.integer("pageSize", 10);
        int from = (r.integer("pageIndex", 1) - 1) * size;
        JsonArray records = new JsonArray();
        for (int i = Math.max(from, 0); i < rows.size() && i < from + size; i++) records.add(rows.get(i));
        JsonObject data = new JsonObject();
        data.addProperty("total", String.valueOf(rows.size()));
        data.add("records", records);
        return Backend.ok(data);
    }

    static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            if (value != null && value.equals(str(e.getAsJsonObject(), key))) return e.getAsJsonObject();
        }
        return null;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static int nextId(JsonArray list, String key, int first) {
        int max = first - 1;
        for (JsonElement e : list) max = Math.max(max, e.getAsJsonObject().get(key).getAsInt());
        return max + 1;
    }

    static JsonObject okMsg(Object data, String msg) {
        JsonObject o = Backend.ok(data);
        o.addProperty("msg", msg);
        return o;
    }

    /** A refusal whose message also stands in "data", where the mall screens read it. */
    static JsonObject failData(String msg) {
        JsonObject o = Backend.fail(1, msg);
        o.addProperty("data", msg);
        return o;
    }
}
