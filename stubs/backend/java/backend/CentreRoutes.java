/*
 * Part of the backend stand-in (see Backend): the paths of the centre area's jobs (the worker's
 * profile and take-orders switch, logout, income and withdrawals, customers, repair records).
 * State: "centreIncomes" (income and withdrawal rows per worker: type 1 income, 2 withdrawal;
 * category 1 turnover, 2 service fee, 4 royalty; a seeded row's "daysAgo" becomes its "time"),
 * "centreCustomers" (users bound to a worker, by their user ids). The worker's profile lives on the
 * "workers" objects; the repair records read the receipt area's "repairOrders".
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

final class CentreRoutes {
    private CentreRoutes() {
    }

    static void register(Backend b) {
        // Runs once, when the routes are registered: each seeded row's daysAgo becomes a time that
        // many days before now, e.g. daysAgo 2 gives now minus 172,800,000 ms. Removing daysAgo
        // keeps a row from being converted again.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for (JsonElement e : b.list("centreIncomes")) {
            JsonObject row = e.getAsJsonObject();
            if (row.has("daysAgo")) {
                row.addProperty("time", format.format(new Date(System.currentTimeMillis() - row.get("daysAgo").getAsLong() * 86400000L)));
                row.remove("daysAgo");
            }
        }

        // 个人信息: 绑定的用户数, 接单开关(1接单 2停止接单), 工作类型
        b.route("/ucenter/worker/personal", r -> {
            // needUser returns the 2001 reply when the token names no worker, so from here on
            // r.user is never null.
            JsonObject fail = CommonRoutes.needUser(r);
            if (fail != null) return fail;
            JsonObject data = new JsonObject();
            data.addProperty("bindUserNum", mine(b.list("centreCustomers"), r).size());
            // Only a stored receiveStatus of "5" reads as stopped (2). A worker with any other
            // value, or none, shows as taking orders (1).
            data.addProperty("switchReceive", "5".equals(str(r.user, "receiveStatus")) ? 2 : 1);
            data.add("workerType", r.user.get("workerType"));
            return Backend.ok(data);
        });
        b.route("/ucenter/worker/switchReceive", r -> {
            JsonObject fail = CommonRoutes.needUser(r);
            if (fail != null) return fail;
            // Any value other than 1 or 2, including a missing or unparsable one (which defaults
            // to 0), is rejected. Switch 2 is stored as receiveStatus "5", which personal maps
            // back to 2.
            int state = r.integer("switchReceive", 0);
            if (state != 1 && state != 2) return Backend.fail(1, "参数错误");
            r.user.addProperty("receiveStatus", state == 1 ? "1" : "5");
            return Backend.ok(null);
        });
        b.route("/sso/logout", r -> {
            JsonObject fail = CommonRoutes.needUser(r);
            if (fail != null) return fail;
            // Only the token is dropped; the worker object stays in state. Later requests with
            // this token then get the 2001 reply.
            b.tokens.remove(r.token);
            return Backend.ok(null);
        });
        // 修改个人信息(含绑定支付宝), 存在worker上, 下次personal/getWorkerToken带回
        b.route("/ucenter/worker/updateWorkerInfo", r -> {
            JsonObject fail = CommonRoutes.needUser(r);
            if (fail != null) return fail;
            // Only fields present in the request are overwritten; the rest of the profile is kept.
            for (String key : new String[]{"nickName", "birthday", "avatarUrl", "provinceCode", "cityCode", "areaCode"}) {
                if (r.str(key) != null) r.user.addProperty(key, r.str(key));
            }
            // Goes through integer(), so a gender that doesn't parse is stored as 0.
            if (r.str("gender") != null) r.user.addProperty("gender", r.integer("gender", 0));
            // Binding happens only with a non-empty alipay. If realName is absent, Gson stores it
            // as JSON null. alipayBind is what applyExtract checks.
            if (r.str("alipay") != null && !r.str("alipay").isEmpty()) {
                r.user.addProperty("alipay", r.str("alipay"));
                r.user.addProperty("realName", r.str("realName"));
                r.user.addProperty("alipayBind", true);
            }
            return Backend.ok(null);
        });

        // 收益: 按类型(0全部 1营业额 2服务费 4提成)和日期(1日 2月 3年, 无日期为本月)筛选, 分页
        b.route("/order/moneyDetailed/getMyIncomeInfo", r -> {
            JsonObject fail = CommonRoutes.needUser(r);
            if (fail != null) return fail;
            String date = r.str("date");
            // The date is matched as a prefix of each row's "yyyy-MM-dd HH:mm:ss" time. So a year
            // string matches the whole year, a month string the month, and a full day string that
            // day.
            if (date == null || date.isEmpty()) date = new SimpleDateFormat("yyyy-MM").format(new Date());
            int type = r.integer("type", 0);
            JsonArray rows = mine(b.list("centreIncomes"), r);
            BigDecimal balance = BigDecimal.ZERO, inCome = BigDecimal.ZERO, outCome = BigDecimal.ZERO;
            BigDecimal[] byCategory = {BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO};
            JsonArray list = new JsonArray();
            for (JsonElement e : rows) {
                JsonObject row = e.getAsJsonObject();
                BigDecimal mount = new BigDecimal(str(row, "mount"));
                boolean income = row.get("type").getAsInt() == 1;
                // The balance is summed over all of the worker's rows, before the date filter, so
                // it never depends on the filters.
                balance = income ? balance.add(mount) : balance.subtract(mount);
                if (!str(row, "time").startsWith(date)) continue;
                int category = row.get("category").getAsInt();
                // Category is used as an array index, so it must be 0 to 4; any other category
                // throws and the request becomes a 500. The per-category totals are taken before
                // the type filter, so they ignore type.
                if (income) byCategory[category] = byCategory[category].add(mount);
                // inCome, outCome and the list follow the type filter. With type 2, for example,
                // withdrawals (category 0) are skipped, so outCome stays 0.
                if (type != 0 && type != category) continue;
                if (income) inCome = inCome.add(mount);
                else outCome = outCome.add(mount);
                JsonObject o = new JsonObject();
                for (String key : new String[]{"id", "name", "mount", "description", "time", "type"}) o.add(key, row.get(key));
                list.add(o);
            }
            JsonObject data = new JsonObject();
            data.addProperty("totalMoney", balance.toPlainString());
            data.addProperty("balance", balance.toPlainString());
            data.addProperty("workmount", byCategory[1].toPlainString());
            data.addProperty("service", byCategory[2].toPlainString());
            data.addProperty("ommission", byCategory[4].toPlainString());
            data.addProperty("inCome", inCome.toPlainString());
            data.addProperty("outCome", outCome.toPlainString());
            data.add("inComeList", ReceiptRoutes.page(newestFirst(list), r));
            return Backend.ok(data);
        });
        // 提现(1微信 2支付宝): 账户未绑定时2004/2002, 否则余额全部提出
        b.route("/order/extractOrder/applyExtract", r -> {
            JsonObject fail = CommonRoutes.needUser(r);
            if (fail != null) return fail;
            String account = r.str("accountType");
            // Binding is checked before the account type is validated. Any other account type
            // reaches the parameter error only after both checks pass.
            if ("2".equals(account) && !bool(r.user, "alipayBind")) return Backend.fail(2002, "请先绑定支付宝");
            if ("1".equals(account) && !bool(r.user, "wechatBind")) return Backend.fail(2004, "请先绑定微信");
            if (!"1".equals(account) && !"2".equals(account)) return Backend.fail(1, "参数错误");
            // The balance is computed over every row of the worker, with no date filter, and all
            // of it is withdrawn. Example: incomes 100 and 30 and an earlier withdrawal of 50 give
            // a withdrawal of 80. After that the balance is 0, so a second call fails.
            BigDecimal balance = BigDecimal.ZERO;
            JsonArray rows = b.list("centreIncomes");
            for (JsonElement e : mine(rows, r)) {
                JsonObject row = e.getAsJsonObject();
                BigDecimal mount = new BigDecimal(str(row, "mount"));
                balance = row.get("type").getAsInt() == 1 ? balance.add(mount) : balance.subtract(mount);
            }
            if (balance.signum() <= 0) return Backend.fail(1, "没有可提现的收益");
            JsonObject out = new JsonObject();
            // The id counts rows of all workers. With 5 rows stored, the new id is "out6".
            out.addProperty("id", "out" + (rows.size() + 1));
            out.add("workerId", r.user.get("userId"));
            out.addProperty("name", "1".equals(account) ? "提现到微信" : "提现到支付宝");
            out.addProperty("mount", balance.toPlainString());
            out.addProperty("description", "");
            out.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            out.addProperty("type", 2);
            // Category 0 keeps the withdrawal out of the per-category income totals. It still
            // lowers the balance, because its type is 2.
            out.addProperty("category", 0);
            out.addProperty("accountType", account);
            rows.add(out);
            return Backend.ok(null);
        });
        // 维修记录: 这个师傅的订单(state "repairOrders", 见ReceiptRoutes), type 1进行中(4,5,7,8) 2已完成(9), 分页
        b.route("/order/order/getOrderPageByParam", r -> {
            JsonObject fail = CommonRoutes.needUser(r);
            if (fail != null) return fail;
            // Type 2 selects finished orders; every other value, including a missing one, selects
            // orders in progress.
            boolean done = r.integer("type", 1) == 2;
            JsonArray found = new JsonArray();
            for (JsonElement e : b.list("repairOrders")) {
                JsonObject o = e.getAsJsonObject();
                int status = o.get("orderStatus").getAsInt();
                // Orders of other workers and orders with status below 4 are skipped. Any status
                // of 4 or more other than 9 counts as in progress.
                if (!str(r.user, "userId").equals(str(o, "workerId")) || (status == 9) != done || status < 4) continue;
                found.add(record(b, o));
            }
            return Backend.ok(ReceiptRoutes.page(found, r));
        });
        // 我的客户, 分页 {id,avatarUrl,nickName}
        b.route("/ucenter/worker/getMyBindUser", r -> {
            JsonObject fail = CommonRoutes.needUser(r);
            if (fail != null) return fail;
            return Backend.ok(ReceiptRoutes.page(mine(b.list("centreCustomers"), r), r));
        });
    }

    /** A repair order as the worker's records and the order detail show it. */
    static JsonObject record(Backend b, JsonObject o) {
        JsonObject row = new JsonObject();
        row.add("orderId", o.get("id"));
        row.add("userId", o.get("userId"));
        // Name and avatar come from centreCustomers and are "" when the customer isn't listed
        // there.
        row.addProperty("name", customer(b, str(o, "userId"), "nickName"));
        row.addProperty("avatar", customer(b, str(o, "userId"), "avatarUrl"));
        // Optional keys are copied only when the order has them. type and orderStatus must be
        // present, or the lookups below throw.
        for (String key : new String[]{"lng", "lat", "orderTime", "secretphone", "orderStatus", "orderBelongType", "isStoreWorker", "isFreeRepair", "submitOrderFlag", "paymentType"}) {
            if (o.has(key)) row.add(key, o.get(key));
        }
        row.add("address", o.get("orderAddress"));
        row.addProperty("orderType", o.get("type").getAsInt());
        // A status missing from STATUS_TEXT gives null, which Gson stores as JSON null.
        row.addProperty("orderStatusText", STATUS_TEXT.get(o.get("orderStatus").getAsInt()));
        return row;
    }

    private static final java.util.Map<Integer, String> STATUS_TEXT = new java.util.HashMap<>();

    static {
        STATUS_TEXT.put(4, "已接单");
        STATUS_TEXT.put(5, "前往中");
        STATUS_TEXT.put(7, "维修中");
        STATUS_TEXT.put(8, "待收款");
        STATUS_TEXT.put(9, "已完成");
    }

    /** A customer's field (nickName, avatarUrl) by user id, or "". */
    private static String customer(Backend b, String userId, String key) {
        for (JsonElement e : b.list("centreCustomers")) {
            if (userId.equals(str(e.getAsJsonObject(), "id"))) return str(e.getAsJsonObject(), key);
        }
        return "";
    }

    /** The rows whose workerId is the logged-in worker's. */
    private static JsonArray mine(JsonArray rows, Backend.Request r) {
        JsonArray out = new JsonArray();
        // A worker without userId gets "", which then also matches rows that have no workerId.
        String userId = str(r.user, "userId");
        for (JsonElement e : rows) {
            if (userId.equals(str(e.getAsJsonObject(), "workerId"))) out.add(e);
        }
        return out;
    }

    /** Newest first; of rows with the same time, the one recorded later first. */
    private static JsonArray newestFirst(JsonArray rows) {
        java.util.List<JsonElement> list = new java.util.ArrayList<>();
        // Inserting at index 0 reverses the rows. List.sort is stable, so among rows with equal
        // times, the one recorded later stays first.
        rows.forEach(e -> list.add(0, e));
        // The times are compared as strings; this orders them correctly because the format is
        // fixed-width and goes from year down to second.
        list.sort((x, y) -> str(y.getAsJsonObject(), "time").compareTo(str(x.getAsJsonObject(), "time")));
        JsonArray out = new JsonArray();
        list.forEach(out::add);
        return out;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        // A missing or null field gives "", never null, so the equals and startsWith calls on the
        // result don't throw.
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static boolean bool(JsonObject o, String key) {
        JsonElement e = o.get(key);
        // A missing or null field counts as false.
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }
}
