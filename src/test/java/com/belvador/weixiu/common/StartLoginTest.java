/*
 * Drives the splash, phone login, SMS-code login, password reset and WeChat login screens under
 * Robolectric against a backend whose lists, tokens and log the tests read back. Small helpers
 * type into and click views by id, read the "user_msg" preferences, find a worker row by phone and
 * pull the newest six-digit SMS code out of the backend log. Most tests start from the intent that
 * splashNext returns for a fresh splash screen, so the stored login state decides which screen
 * they build next. Each outcome is checked on screen (toast, finishing, next intent) and in stored
 * state (preferences, backend tokens, worker fields).
 */
package com.belvador.weixiu.common;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.belvador.weixiu.AppTest;
import com.belvador.weixiu.R;
import com.belvador.weixiu.centre.activity.PersonalDataActivity;
import com.belvador.weixiu.centre.activity.SettingActivity;
import com.belvador.weixiu.common.activity.GetBackLoginPwdActivity;
import com.belvador.weixiu.common.activity.MainActivity;
import com.belvador.weixiu.common.activity.PhoneLoginPwdActivity;
import com.belvador.weixiu.common.activity.SplashActivity;
import com.belvador.weixiu.common.activity.UserAgreementActivity;
import com.belvador.weixiu.common.activity.WeChatLoginActivity;
import com.belvador.weixiu.common.single.SharedPreferencesSingle;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's start and its login screens. */
public class StartLoginTest extends AppTest {

    /**
     * The preferences the login screens write their result to; tests read userId, token and the
     * profile fields from here.
     */
    static SharedPreferences user() {
        return SharedPreferencesSingle.getSpInstance("user_msg");
    }

    /**
     * The cast to TextView also covers EditText fields, since EditText extends TextView.
     */
    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * performClick runs the listener at once, but any request it sends finishes later, so callers
     * follow it with waitFor.
     */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /**
     * Only the latest toast is compared, so a newer toast with other text hides an earlier match.
     */
    static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Linear scan of the backend "workers" list; the first row whose phone matches is returned,
     * and no match fails the test with the phone as message.
     */
    JsonObject worker(String phone) {
        for (JsonElement e : backend.list("workers")) {
            if (phone.equals(e.getAsJsonObject().get("phone").getAsString())) return e.getAsJsonObject();
        }
        throw new AssertionError(phone);
    }

    /** The code the backend texted to this phone, read from its log as the phone would show it. */
    String smsCode(String phone) {
        // The code is sent asynchronously, so this waits until at least one log line for this
        // phone exists.
        waitFor(() -> backend.log.stream().anyMatch(l -> l.startsWith("SMS to " + phone)));
        String last = null;
        // Keeps the last matching line, so after a resend the newest code wins.
        for (String l : backend.log) if (l.startsWith("SMS to " + phone)) last = l;
        // Takes the six digits that end the line; a line ending any other way fails the
        // assertTrue.
        Matcher m = Pattern.compile("(\\d{6})$").matcher(last);
        assertTrue(m.find());
        return m.group(1);
    }

    static Intent splashNext() {
        // setup() runs create, start and resume before Host.start, so the splash has made its
        // choice when the intent is read.
        return Host.start(Robolectric.buildActivity(SplashActivity.class).setup().get());
    }

    static String name(Intent i) {
        // getComponent() is null for an implicit intent, so this only works on explicit intents.
        return i.getComponent().getClassName();
    }

    @Test
    public void startOpensPhoneLoginWeChatLoginOrMainScreen() throws Exception {
        // a denied permission keeps the user on the start screen
        SplashActivity denied = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Host.answerPermissions(denied, false);
        assertEquals("同意权限后才能进入", ShadowToast.getTextOfLatestToast());
        denied.onLocationChanged(Host.fix(116.397, 39.908));
        // Idling two seconds lets any delayed navigation run, so the null below shows the denial
        // stops it rather than delays it.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull(Host.nextStarted(denied));

        // fresh install: phone login; logged out after a WeChat binding: WeChat login; logged in: main
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = Host.start(splash);
        assertEquals(PhoneLoginPwdActivity.class.getName(), name(next));
        assertTrue(splash.isFinishing());
        // The longitude of the location fix ends up stored in Constant.longitude.
        assertEquals(116.397, Constant.longitude, 1e-9);
        // commit() writes synchronously, so the next splash already reads wechatBind as true.
        SharedPreferencesSingle.getEditInstance("user_msg").putBoolean("wechatBind", true).commit();
        assertEquals(WeChatLoginActivity.class.getName(), name(splashNext()));
        loginAs("13800000001");
        assertEquals(MainActivity.class.getName(), name(splashNext()));
    }

    @Test
    public void phoneAndPasswordLogin() {
        PhoneLoginPwdActivity login = Robolectric.buildActivity(PhoneLoginPwdActivity.class, splashNext()).setup().get();
        type(login, R.id.phone_et, "13800000001");
        click(login, R.id.login_tv);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // No log entries means the empty password was rejected on the device, before any request.
        assertTrue(backend.log.isEmpty());

        type(login, R.id.pwd_et, "000000");
        click(login, R.id.login_tv);
        waitForToast("密码错误");
        // The "" default means no userId was stored by the failed attempt.
        assertEquals("", user().getString("userId", ""));

        type(login, R.id.pwd_et, "123456");
        click(login, R.id.login_tv);
        waitFor(login::isFinishing);
        assertEquals(MainActivity.class.getName(), name(Host.nextStarted(login)));
        assertEquals("1001", user().getString("userId", ""));
        // The stored token must be a key in backend.tokens that maps to this worker's row.
        assertEquals(worker("13800000001"), backend.tokens.get(user().getString("token", "")));
    }

    @Test
    public void smsCodeLoginAfterExpiryReturnsToTheScreenThatAsked() {
        // a screen whose request met an expired login (8000) opens the phone login for result
        UserAgreementActivity asker = Robolectric.buildActivity(UserAgreementActivity.class).setup().get();
        // isToLogin answers false for 8000 and, as the next lines check, opens the phone login for
        // result with 8000 as request code.
        assertFalse(asker.isToLogin(8000));
        ShadowActivity.IntentForResult asked = shadowOf(asker).getNextStartedActivityForResult();
        assertEquals(8000, asked.requestCode);
        assertEquals(asked.intent, Host.nextStarted(asker));
        PhoneLoginPwdActivity login = Robolectric.buildActivity(PhoneLoginPwdActivity.class, asked.intent).setup().get();

        click(login, R.id.login_switch_tv);
        // After the switch the label offers 密码登录, showing the screen is now in code mode.
        assertEquals("密码登录", text(login, R.id.login_switch_tv));
        type(login, R.id.phone_et, "13800000001");
        click(login, R.id.get_code_tv);
        waitForToast("验证码已发送");
        String code = smsCode("13800000001");

        // Picks a code sure to differ from the real one: a sent 000000 is answered with 111111,
        // any other with 000000.
        type(login, R.id.code_et, code.equals("000000") ? "111111" : "000000");
        click(login, R.id.login_tv);
        waitForToast("验证码错误");
        assertFalse(login.isFinishing());

        type(login, R.id.code_et, code);
        click(login, R.id.login_tv);
        waitFor(login::isFinishing);
        // The login returns 8000 to the screen that asked and starts nothing else, instead of
        // opening the main screen.
        assertEquals(8000, shadowOf(login).getResultCode());
        assertNull(Host.nextStarted(login));
        assertEquals("1001", user().getString("userId", ""));
    }

    @Test
    public void resetPasswordWithSmsCodeFromLoginScreenAndSettings() throws Exception {
        PhoneLoginPwdActivity login = Robolectric.buildActivity(PhoneLoginPwdActivity.class, splashNext()).setup().get();
        click(login, R.id.forget_pwd_tv);
        Intent i = Host.nextStarted(login);
        assertEquals(GetBackLoginPwdActivity.class.getName(), name(i));
        GetBackLoginPwdActivity reset = Robolectric.buildActivity(GetBackLoginPwdActivity.class, i).setup().get();
        assertEquals("找回密码", text(reset, R.id.top_title_tv));
        type(reset, R.id.phone_et, "13800000001");
        click(reset, R.id.get_code_tv);
        String code = smsCode("13800000001");
        type(reset, R.id.code_et, code);
        type(reset, R.id.pwd_et, "abc789");
        click(reset, R.id.sure_tv);
        waitFor(reset::isFinishing);
        // The success toast is checked only after the screen finishes, so it is the one shown on
        // leaving.
        assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast());
        // The new password has reached the backend row.
        assertEquals("abc789", worker("13800000001").get("password").getAsString());

        loginAs("13800000001");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings, R.id.introduce_function_rl);
        // In settings, the row with id introduce_function_rl opens the same reset screen.
        assertEquals(GetBackLoginPwdActivity.class.getName(), name(Host.nextStarted(settings)));
    }

    @Test
    public void weChatLoginStoresTheWorker() {
        SharedPreferencesSingle.getEditInstance("user_msg").putBoolean("wechatBind", true).commit();
        // The controller is kept so newIntent can deliver WeChat replies to this same screen
        // instance.
        ActivityController<WeChatLoginActivity> c = Robolectric.buildActivity(WeChatLoginActivity.class, splashNext()).setup();
        WeChatLoginActivity screen = c.get();
        click(screen, R.id.wechat_login_tv);
        // The login button sets bindFlag 2; the binding flow from personal data expects 4.
        assertEquals(2, Constant.bindFlag);

        // a code WeChat never issued for a bound account: the server's message, no login
        c.newIntent(Host.weChatReply("wx-code-unknown"));
        waitForToast("微信授权失败");
        // A refused code leaves the user on this screen.
        assertFalse(screen.isFinishing());

        click(screen, R.id.wechat_login_tv);
        Intent reply = Host.weChatReply("wx-code-1002");
        // The reply is addressed back to the screen that asked for authorisation.
        assertEquals(WeChatLoginActivity.class.getName(), name(reply));
        c.newIntent(reply);
        waitFor(screen::isFinishing);
        assertEquals(MainActivity.class.getName(), name(Host.nextStarted(screen)));
        // every field of the login reply lands under the key the screens read
        SharedPreferences u = user();
        assertEquals("1002", u.getString("userId", ""));
        assertEquals(worker("13800000002"), backend.tokens.get(u.getString("token", "")));
        assertEquals(u.getString("token", ""), Constant.token);
        assertEquals("李销售", u.getString("nickName", ""));
        assertEquals("13800000002", u.getString("phone", ""));
        assertEquals("2001", u.getString("agentId", ""));
        assertEquals("https://app.example/worker/1002", u.getString("codeURL", ""));
        assertEquals("1988-11-20", u.getString("birthday", ""));
        // The "x" default shows avatarUrl is stored, with an empty value; an absent key would
        // return "x".
        assertEquals("", u.getString("avatarUrl", "x"));
        assertEquals(4.0f, u.getFloat("star", 0), 1e-6);
        assertEquals(3, u.getInt("type", 0));
        assertEquals(2, u.getInt("gender", 0));
        assertTrue(u.getBoolean("wechatBind", false));
        assertTrue(u.getBoolean("alipayBind", false));
    }

    @Test
    public void bindWeChatToPhoneAccount() throws Exception {
        loginAs("13800000001");
        ActivityController<PersonalDataActivity> c = Robolectric.buildActivity(PersonalDataActivity.class).setup();
        PersonalDataActivity personal = c.get();
        click(personal, R.id.wechat_rel);
        // Binding from personal data sets bindFlag 4, unlike the login button's 2.
        assertEquals(4, Constant.bindFlag);
        Intent reply = Host.weChatReply("wx-code-1001");
        assertEquals(PersonalDataActivity.class.getName(), name(reply));
        c.newIntent(reply);
        // The label is read from resources, so the test follows the app's own text for "bound".
        String bound = personal.getString(R.string.bound);
        // The label changes once the bind request answers, so the test waits on it.
        waitFor(() -> bound.equals(text(personal, R.id.wechat_tv)));
        assertTrue(worker("13800000001").get("wechatBind").getAsBoolean());
        assertEquals("wx-open-1001", worker("13800000001").get("wechatOpenId").getAsString());
    }
}
