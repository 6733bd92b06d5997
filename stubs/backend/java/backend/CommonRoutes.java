/*
 * Part of the backend stand-in (see Backend): the paths of the common area's jobs (login, SMS codes,
 * WeChat sign-in and binding, the worker's profile and position, the app version, OSS access).
 * State: "workers" (the seeded logged-in users), "wechatCodes" (WeChat auth code -> openid, as the
 * WeChat app would hand out), "smsCodes" (phone -> last code sent), "positions" (userId -> fixes),
 * "appVersion" (the latest app), "oss" (the access pair handed out).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Random;

final class CommonRoutes {
    private CommonRoutes() {
    }

    /** The reply to a request that needs a logged-in worker and names none (code 2001), else null. */
    static JsonObject needUser(Backend.Request r) {
        return r.user == null ? Backend.fail(2001, "登录已失效，请重新登录") : null;
    }

    static void register(Backend b) {
        b.route("/sso/android/worker/passwordLogin", r -> {
            JsonObject w = worker(b, "phone", r.str("mobile"));
            if (w == null) return Backend.fail(1, "该手机号未注册");
            if (!w.get("password").getAsString().equals(r.str("password"))) return Backend.fail(1, "密码错误");
            return Backend.ok(login(b, w));
        });
        b.route("/sso/sendSms", r -> {
            String phone = r.str("mobile");
            if (phone == null || !phone.matches("1\\d{10}")) return Backend.fail(1, "手机号格式不正确");
            String code = String.format("%06d", new Random().nextInt(1000000));
            state(b, "smsCodes").addProperty(phone, code);
            b.log("SMS to " + phone + ": 您的验证码是" + code);
            return Backend.ok(null);
        });
        b.route("/sso/android/worker/mobileLogin", r -> {
            JsonObject fail = useCode(b, r);
            if (fail != null) return fail;
            JsonObject w = worker(b, "phone", r.str("mobile"));
            return w == null ? Backend.fail(1, "该手机号未注册") : Backend.ok(login(b, w));
        });
        b.route("/sso/android/worker/weixinLogin", r -> {
            JsonElement openId = state(b, "wechatCodes").get(String.valueOf(r.str("code")));
            if (openId == null) return Backend.fail(1, "微信授权失败");
            JsonObject w = worker(b, "wechatOpenId", openId.getAsString());
            return w == null ? Backend.fail(1, "该微信未绑定账号，请先用手机号登录") : Backend.ok(login(b, w));
        });
        b.route("/sso/android/worker/bindWeixin", r -> {
            JsonObject fail = needUser(r);
            if (fail != null) return fail;
            JsonElement openId = state(b, "wechatCodes").get(String.valueOf(r.str("code")));
            if (openId == null) return Backend.fail(1, "微信授权失败");
            JsonObject other = worker(b, "wechatOpenId", openId.getAsString());
            if (other != null && other != r.user) return Backend.fail(1, "该微信已绑定其他账号");
            r.user.add("wechatOpenId", openId);
            r.user.addProperty("wechatBind", true);
            return Backend.ok(null);
        });
        b.route("/sso/android/worker/getWorkerToken", r -> {
            JsonObject fail = needUser(r);
            return fail != null ? fail : Backend.ok(login(b, r.user));
        });
        b.route("/ucenter/user/setUserPassword", r -> {
            JsonObject fail = useCode(b, r);
            if (fail != null) return fail;
            JsonObject w = worker(b, "phone", r.str("mobile"));
            if (w == null) return Backend.fail(1, "该手机号未注册");
            w.addProperty("password", r.str("password"));
            JsonObject reply = Backend.ok(null);
            reply.addProperty("msg", "密码设置成功");
            return reply;
        });
        b.route("/ucenter/worker/upPosition", r -> {
            JsonObject fail = needUser(r);
            if (fail != null) return fail;
            r.user.addProperty("lng", r.str("lng"));
            r.user.addProperty("lat", r.str("lat"));
            String id = r.user.get("userId").getAsString();
            JsonObject positions = state(b, "positions");
            if (!positions.has(id)) positions.add(id, new JsonArray());
            JsonObject fix = new JsonObject();
            fix.addProperty("lng", r.str("lng"));
            fix.addProperty("lat", r.str("lat"));
            fix.addProperty("time", System.currentTimeMillis());
            positions.getAsJsonArray(id).add(fix);
            return Backend.ok(null);
        });
        b.route("/admin/appVersion/getAppVersion", r -> {
            JsonObject v = state(b, "appVersion").deepCopy();
            if (v.get("apkUrl").getAsString().startsWith("/")) v.addProperty("apkUrl", b.url() + v.get("apkUrl").getAsString());
            return Backend.ok(v);
        });
        // The OSS SDK, given an IP address as endpoint, PUTs the object to /<key> here: host + key fetches it back.
        b.route("/admin/oss/getAccess", r -> {
            JsonObject fail = needUser(r);
            if (fail != null) return fail;
            JsonObject oss = state(b, "oss").deepCopy();
            oss.addProperty("host", b.url() + "/");
            return Backend.ok(oss);
        });
    }

    /** The worker's fields as a login reply carries them, with a fresh token. */
    private static JsonObject login(Backend b, JsonObject w) {
        JsonObject data = w.deepCopy();
        data.remove("password");
        data.remove("wechatOpenId");
        data.addProperty("token", b.issueToken(w));
        return data;
    }

    /** Checks and uses up the SMS code sent to the request's phone; a reply when it doesn't match. */
    private static JsonObject useCode(Backend b, Backend.Request r) {
        JsonObject codes = state(b, "smsCodes");
        JsonElement sent = codes.get(String.valueOf(r.str("mobile")));
        if (sent == null || !sent.getAsString().equals(r.str("code"))) return Backend.fail(1, "验证码错误");
        codes.remove(r.str("mobile"));
        return null;
    }

    static JsonObject worker(Backend b, String key, String value) {
        for (JsonElement e : b.list("workers")) {
            JsonObject w = e.getAsJsonObject();
            if (value != null && w.has(key) && value.equals(w.get(key).getAsString())) return w;
        }
        return null;
    }

    private static JsonObject state(Backend b, String name) {
        if (!b.state.has(name)) b.state.add(name, new JsonObject());
        return b.state.getAsJsonObject(name);
    }
}
