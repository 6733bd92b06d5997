/*
 * Part of the backend stand-in (see Backend): the paths of the receipt area's jobs.
 * Parts with prices per agent (state "productTypes": agentId -> big types -> sub types -> parts),
 * shared by the price tab and the bill. Repair orders (state "repairOrders"), with orderStatus
 * 1 new, 4 taken, 5 on the way, 7 in repair, 8 billed, 9 paid; the customers' cars
 * (state "consumerCars", by customer userId); the fees a bill adds (state "repairFees").
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;

final class ReceiptRoutes {
    private ReceiptRoutes() {
    }

    static void register(Backend b) {
        // 大类列表 {id,name}
        b.route("/admin/productType/getProductType", r -> {
            JsonArray types = agentTypes(b, agentId(r));
            if (types == null) return Backend.fail(6001, "当前没有代理商");
            JsonArray out = new JsonArray();
            for (JsonElement e : page(types, r)) {
                JsonObject t = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.add("id", t.get("bigProductTypeId"));
                o.add("name", t.get("bigProductTypeName"));
                out.add(o);
            }
            return Backend.ok(out);
        });
        // 代理商的全部大类, 每个大类带小类和商品 (价格页的类型列表与各类型的商品共用)
        b.route("/admin/product/qryAllTypeByAgent", r -> {
            JsonArray types = agentTypes(b, agentId(r));
            if (types == null) return Backend.fail(6001, "当前没有代理商");
            return Backend.ok(page(types, r));
        });
        // 商品列表: 按名称(包含)和可选的类型id过滤, 分页 {id,iconUrl,name,sellPrice}
        b.route("/admin/product/getProductList", r -> {
            JsonArray types = agentTypes(b, agentId(r));
            if (types == null) return Backend.fail(6001, "当前没有代理商");
            String name = r.str("name");
            String typeId = r.str("productTypeId");
            JsonArray found = new JsonArray();
            for (JsonElement t : types) {
                JsonObject big = t.getAsJsonObject();
                for (JsonElement s : big.getAsJsonArray("productTypeArray")) {
                    JsonObject sub = s.getAsJsonObject();
                    if (typeId != null && !typeId.isEmpty() && !typeId.equals(big.get("bigProductTypeId").getAsString())
                            && !typeId.equals(sub.get("productTypeId").getAsString())) continue;
                    for (JsonElement p : sub.getAsJsonArray("productArray")) {
                        JsonObject part = p.getAsJsonObject();
                        if (name != null && !part.get("productName").getAsString().contains(name)) continue;
                        found.add(productRow(part));
                    }
                }
            }
            return Backend.ok(page(found, r));
        });
        // 车辆部件名称(三包部件选择)
        b.route("/ucenter/carParts/getAllPartsName", r -> Backend.ok(b.list("carPartsNames")));

        // 商城开关
        b.route("/order/infoCommonPara/getMallSwitch", r -> Backend.ok(b.state.get("mallSwitch")));
        // 附近(20公里内)未被接的订单, 按代理商; 带 pageIndex(从0起)/pageSize 时分页
        b.route("/order/order/getNoReceive", loggedIn(r -> {
            double lng = Double.parseDouble(r.str("lng"));
            double lat = Double.parseDouble(r.str("lat"));
            JsonArray found = new JsonArray();
            for (JsonElement e : b.list("repairOrders")) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("orderStatus").getAsInt() != 1 || !o.get("agentId").getAsString().equals(r.str("agentId"))) continue;
                if (distance(lng, lat, o.get("lng").getAsDouble(), o.get("lat").getAsDouble()) > 20000) continue;
                JsonObject row = new JsonObject();
                for (String k : new String[]{"id", "userId", "type", "orderTime", "lng", "lat", "orderAddress", "orderBelongType", "isStoreWorker"}) {
                    row.add(k, o.get(k));
                }
                found.add(row);
            }
            int size = r.integer("pageSize", 0);
            if (size <= 0) return Backend.ok(found);
            JsonArray out = new JsonArray();
            for (int i = r.integer("pageIndex", 0) * size; i < found.size() && out.size() < size; i++) out.add(found.get(i));
            return Backend.ok(out);
        }));
        // 抢单: 订单归这个师傅, 返回客户的隐私号
        b.route("/order/order/receive", loggedIn(r -> {
            JsonObject o = order(b, r.str("orderId"));
            if (o == null) return Backend.fail(3002, "订单不存在");
            if (o.get("orderStatus").getAsInt() != 1) return Backend.fail(3000, "手慢了，订单已被抢");
            o.addProperty("workerId", r.user.get("userId").getAsString());
            o.addProperty("orderStatus", 4);
            JsonObject data = new JsonObject();
            data.add("secretphone", o.get("secretphone"));
            return Backend.ok(data);
        }));
        // 立即前往
        b.route("/order/order/gotoing", loggedIn(r -> move(b, r, 4, 5)));
        // 到达并维修
        b.route("/order/order/working", loggedIn(r -> {
            JsonObject reply = move(b, r, 5, 7);
            if (reply.get("code").getAsInt() != 0) return reply;
            JsonObject o = order(b, r.str("orderId"));
            JsonObject data = new JsonObject();
            data.add("orderBelongType", o.get("orderBelongType"));
            data.add("isStoreWorker", o.get("isStoreWorker"));
            return Backend.ok(data);
        }));
        // 客户的车辆及三包信息
        b.route("/order/order/getCarInfo", loggedIn(r -> {
            JsonObject o = workerOrder(b, r);
            if (o == null || !o.get("userId").getAsString().equals(r.str("userId"))) return Backend.fail(3011, "用户与订单不符");
            JsonObject car = car(b, r.str("userId"));
            if (car == null) return Backend.fail(3010, "该用户没有车辆信息");
            return Backend.ok(car);
        }));
        // 故障与三包信息
        b.route("/order/orderBreakInfo/saveInfo", loggedIn(r -> {
            JsonObject o = workerOrder(b, r);
            if (o == null) return Backend.fail(3006, "订单状态已改变");
            if (!o.get("userId").getAsString().equals(r.str("userId"))) return Backend.fail(3011, "用户与订单不符");
            for (String k : new String[]{"isFreeRepair", "breakInfo", "partsId", "breakImg"}) {
                o.addProperty(k, r.str(k));
            }
            o.addProperty("submitOrderFlag", "1");
            return ok("保存成功");
        }));
        // 门店包修订单: 按给出的金额(0元)结清
        b.route("/order/order/toPayForStore", loggedIn(r -> {
            JsonObject o = workerOrder(b, r);
            if (o == null || o.get("orderStatus").getAsInt() < 7 || o.get("orderStatus").getAsInt() == 9) return Backend.fail(3006, "订单状态已改变");
            o.addProperty("payAmount", r.str("orderAmount"));
            o.addProperty("orderStatus", 9);
            return ok("支付成功");
        }));
        // 按选的配件和数量生成账单
        b.route("/order/order/getPayOrder", loggedIn(r -> {
            JsonObject o = workerOrder(b, r);
            if (o == null || o.get("orderStatus").getAsInt() < 7 || o.get("orderStatus").getAsInt() == 9) return Backend.fail(3006, "订单状态已改变");
            JsonArray parts = new JsonArray();
            BigDecimal sum = BigDecimal.ZERO;
            for (JsonElement e : r.body.getAsJsonArray("productData")) {
                JsonObject item = e.getAsJsonObject();
                JsonObject p = findProduct(b, o.get("agentId").getAsString(), item.get("productId").getAsString());
                if (p == null) return Backend.fail(3012, "配件不存在");
                BigDecimal price = p.get("sellPrice").getAsBigDecimal().setScale(2, RoundingMode.HALF_UP);
                int number = item.get("number").getAsInt();
                JsonObject row = new JsonObject();
                row.add("id", p.get("productId"));
                row.add("name", p.get("productName"));
                row.add("cover", p.get("iconUrl"));
                row.addProperty("price", price.toPlainString());
                row.addProperty("number", number);
                parts.add(row);
                sum = sum.add(price.multiply(BigDecimal.valueOf(number)));
            }
            JsonObject fees = b.state.getAsJsonObject("repairFees");
            JsonObject bill = new JsonObject();
            // 门店订单客户到店, 不收上门服务费
            boolean visit = !"2".equals(o.get("orderBelongType").getAsString());
            bill.addProperty("serviceFeeKey", visit ? fees.get("serviceFeeKey").getAsString() : "");
            bill.addProperty("serviceFeeValue", visit ? fees.get("serviceFee").getAsString() : "");
            bill.add("handServiceFeeKey", fees.get("handServiceFeeKey"));
            bill.add("handServiceFeeValue", fees.get("handServiceFee"));
            BigDecimal total = sum.add(new BigDecimal(fees.get("handServiceFee").getAsString()))
                    .add(visit ? new BigDecimal(fees.get("serviceFee").getAsString()) : BigDecimal.ZERO);
            bill.addProperty("totalAmount", total.toPlainString());
            bill.addProperty("actualAmount", total.toPlainString());
            bill.addProperty("discountKey", "");
            bill.addProperty("discountValue", "");
            bill.addProperty("batteryCouponKey", "");
            bill.addProperty("batteryCouponValue", "");
            bill.add("accessoriesInfo", parts);
            o.add("bill", bill);
            o.addProperty("orderStatus", 8);
            JsonObject data = new JsonObject();
            data.addProperty("isBindCar", car(b, o.get("userId").getAsString()) != null);
            return Backend.ok(data);
        }));
        // 订单的账单
        b.route("/order/order/getOrderDetailByOrderId", loggedIn(r -> {
            JsonObject o = workerOrder(b, r);
            if (o == null || !o.has("bill")) return Backend.fail(3013, "订单没有账单");
            JsonObject detail = CentreRoutes.record(b, o);
            for (java.util.Map.Entry<String, com.google.gson.JsonElement> e : o.getAsJsonObject("bill").entrySet()) {
                detail.add(e.getKey(), e.getValue());
            }
            return Backend.ok(detail);
        }));
        // 确认收款: 已出账单的订单记为已付, 记下支付方式(1支付宝 2微信)
        b.route("/order/order/confirmPay", loggedIn(r -> {
            JsonObject o = workerOrder(b, r);
            if (o == null || o.get("orderStatus").getAsInt() != 8) return Backend.ok(false);
            o.addProperty("payAmount", o.getAsJsonObject("bill").get("actualAmount").getAsString());
            o.addProperty("paymentType", r.str("paymentType"));
            o.addProperty("orderStatus", 9);
            return Backend.ok(true);
        }));
        // 为客户添加车辆
        b.route("/ucenter/worker/addConsumerCar", loggedIn(r -> {
            JsonObject o = workerOrder(b, r);
            if (o == null || !o.get("userId").getAsString().equals(r.str("userId"))) return Backend.fail(3011, "用户与订单不符");
            JsonObject car = new JsonObject();
            for (String k : new String[]{"carBrand", "carModel", "carPurchaseTime", "carNumber", "batteryModel", "batteryPurchaseTime", "picture"}) {
                car.addProperty(k, r.str(k));
            }
            car.add("partsInfo", new JsonArray());
            if (!b.state.has("consumerCars")) b.state.add("consumerCars", new JsonObject());
            b.state.getAsJsonObject("consumerCars").add(r.str("userId"), car);
            return ok("添加成功");
        }));
    }

    /** A path that needs a logged-in worker. */
    static Backend.Route loggedIn(Backend.Route route) {
        return r -> r.user == null ? CommonRoutes.needUser(r) : route.handle(r);
    }

    static JsonObject ok(String msg) {
        JsonObject o = Backend.ok(JsonNull.INSTANCE);
        o.addProperty("msg", msg);
        return o;
    }

    static JsonObject order(Backend b, String id) {
        for (JsonElement e : b.list("repairOrders")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The order the request names, if the logged-in worker holds it. */
    static JsonObject workerOrder(Backend b, Backend.Request r) {
        JsonObject o = order(b, r.str("orderId"));
        return o == null || r.user == null || !r.user.get("userId").getAsString().equals(o.get("workerId").getAsString()) ? null : o;
    }

    /** Moves the worker's order from one status to the next. */
    static JsonObject move(Backend b, Backend.Request r, int from, int to) {
        JsonObject o = workerOrder(b, r);
        if (o == null || o.get("orderStatus").getAsInt() != from) return Backend.fail(3006, "订单状态已改变");
        o.addProperty("orderStatus", to);
        return Backend.ok(JsonNull.INSTANCE);
    }

    static JsonObject car(Backend b, String userId) {
        JsonObject cars = b.state.getAsJsonObject("consumerCars");
        return cars == null || userId == null || !cars.has(userId) ? null : cars.getAsJsonObject(userId);
    }

    /** Metres between two points. */
    static double distance(double lng1, double lat1, double lng2, double lat2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /** The agent sent, else the logged-in worker's. */
    static String agentId(Backend.Request r) {
        String agentId = r.str("agentId");
        if ((agentId == null || agentId.isEmpty()) && r.user != null) agentId = r.user.get("agentId").getAsString();
        return agentId;
    }

    static JsonArray agentTypes(Backend b, String agentId) {
        JsonObject all = b.state.getAsJsonObject("productTypes");
        return all == null || agentId == null || !all.has(agentId) ? null : all.getAsJsonArray(agentId);
    }

    /** A part by id among all agents' parts, or null. */
    static JsonObject findProduct(Backend b, String agentId, String productId) {
        JsonArray types = agentTypes(b, agentId);
        if (types == null) return null;
        for (JsonElement t : types) {
            for (JsonElement s : t.getAsJsonObject().getAsJsonArray("productTypeArray")) {
                for (JsonElement p : s.getAsJsonObject().getAsJsonArray("productArray")) {
                    if (p.getAsJsonObject().get("productId").getAsString().equals(productId)) return p.getAsJsonObject();
                }
            }
        }
        return null;
    }

    static JsonObject productRow(JsonObject part) {
        JsonObject o = new JsonObject();
        o.add("id", part.get("productId"));
        o.add("iconUrl", part.get("iconUrl"));
        o.add("name", part.get("productName"));
        o.add("sellPrice", part.get("sellPrice"));
        return o;
    }

    /** Page pageIndex (from 1; 0 counts as 1) of pageSize rows; all rows when no size is sent. */
    static JsonArray page(JsonArray all, Backend.Request r) {
        int size = r.integer("pageSize", 0);
        if (size <= 0) return all;
        int from = (Math.max(r.integer("pageIndex", 1), 1) - 1) * size;
        JsonArray out = new JsonArray();
        for (int i = from; i < all.size() && i < from + size; i++) out.add(all.get(i));
        return out;
    }
}
