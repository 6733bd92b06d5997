/*
 * Menu screen offering three navigation modes. init looks up three TextViews, setListener makes
 * this activity their click handler, and onClick opens the walking, riding or driving navigation
 * activity to match the tapped view. init must run before setListener, which dereferences the
 * fields init fills.
 */
package com.belvador.weixiu.map;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belvador.weixiu.R;
import com.belvador.weixiu.base.BaseActivity;

public class MapMainActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_main);

        init();
        setListener();
    }

    private TextView walkTv,ridingTv,driverTv;
    private void init() {
        walkTv = (TextView) findViewById(R.id.walk_tv);
        ridingTv = (TextView) findViewById(R.id.riding_tv);
        driverTv = (TextView) findViewById(R.id.driver_tv);
    }

    private void setListener() {
        walkTv.setOnClickListener(this);
        ridingTv.setOnClickListener(this);
        driverTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view id match no case and do nothing.
        switch (v.getId()){
            case R.id.walk_tv:{
                Intent intent = new Intent(this,WalkNavigationActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.riding_tv:{
                Intent intent = new Intent(this,RidingNavigationActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.driver_tv:{
                Intent intent = new Intent(this,DriverNavigationActivity.class);
                startActivity(intent);
                break;
            }

        }
    }
}
