/*
 * Checks both request paths of the base network layer against the backend. The first test drives
 * MainPresenter with an inline view that counts results and stores the user message. The second
 * calls AppClient with a callback that records the body and result type it is handed, once before
 * login and once after.
 */
package com.belvador.weixiu.network;

import com.belvador.weixiu.AppTest;
import com.belvador.weixiu.common.bean.AppUpdateBean;
import com.belvador.weixiu.common.contract.MainContract;
import com.belvador.weixiu.common.presenter.MainPresenter;
import com.belvador.weixiu.common.single.SharedPreferencesSingle;
import com.belvador.weixiu.common.interfaces.GetResultCallBack;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.ObservableTransformer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The base layer's two ways to the backends: Retrofit through a presenter and its model, and AppClient. */
public class NetworkTest extends AppTest {

    /** Records what AppClient hands its caller. */
    private static class Caller implements GetResultCallBack {
        String body;
        /**
         * Starts at -1 so that a wait can tell whether the callback has run yet.
         */
        int type = -1;

        @Override
        public void getResult(String r, int type) {
            body = r;
            this.type = type;
        }
    }

    @Test
    public void presenterCallReachesTheStandInWithTheTokenAndHandsTheReplyToTheView() throws Exception {
        JsonObject worker = loginAs("13800000001");
        worker.addProperty("nickName", "王师傅");
        // Counts getUserMsgResult calls. failResult overwrites it with -code - 100, which is
        // negative for any code above -100 (code 2 gives -102), so a failure ends the wait and the
        // assertion shows the code.
        final int[] results = {0};
        MainPresenter presenter = new MainPresenter(RuntimeEnvironment.getApplication());
        presenter.attachView(new MainContract.View() {
            @Override
            public void getUserMsgResult() {
                results[0]++;
            }

            @Override
            public void appUpdateResult(AppUpdateBean bean) {
            }

            @Override
            public void uploadLocationResult() {
            }

            @Override
            public <T> ObservableTransformer<T, T> bindLifecycle() {
                // Identity transformer: the request stream runs with no lifecycle binding.
                return upstream -> upstream;
            }

            @Override
            public void failResult(int code) {
                results[0] = -code - 100;
            }
        });
        presenter.getUserMsg(false, false);
        waitFor(() -> results[0] != 0);
        assertEquals(1, results[0]);
        // The nickName set on the worker's backend row reaches the "user_msg" preferences only
        // through the presenter's handling of the reply.
        assertEquals("王师傅", SharedPreferencesSingle.getSpInstance("user_msg").getString("nickName", ""));
        assertTrue(backend.log.toString().contains("POST /sso/android/worker/getWorkerToken"));
    }

    @Test
    public void appClientReplyArrivesWithTheCallersCodeAndAFailureAs405() throws Exception {
        Caller caller = new Caller();
        AppClient.getAddressList("", "", 1, 10, caller);
        // Without a login the callback still runs, with type 405.
        waitFor(() -> caller.type != -1);
        assertEquals(405, caller.type);

        loginAs("13800000001");
        Caller loggedIn = new Caller();
        AppClient.getAddressList("", "", 1, 10, loggedIn);
        waitFor(() -> loggedIn.type != -1);
        // After logging in, the same call arrives with type 201.
        assertEquals(201, loggedIn.type);
        assertTrue(loggedIn.body.contains("\"code\":0"));
    }
}
