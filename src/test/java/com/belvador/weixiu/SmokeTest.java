package com.belvador.weixiu;

import com.belvador.weixiu.common.activity.SplashActivity;
import org.junit.Test;
import org.robolectric.Robolectric;

public class SmokeTest extends AppTest {
    @Test
    public void splash() {
        SplashActivity a = Robolectric.buildActivity(SplashActivity.class).setup().get();
        System.out.println("SMOKE " + a);
    }
}
