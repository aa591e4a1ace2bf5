package com.solvovan.medianames.Berry;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.solvovan.medianames.Berry.Bronfman.Mercedes;
import com.solvovan.medianames.Chanel.Brandi;
import com.solvovan.medianames.R;
import com.solvovan.medianames.Tyra.Jean;

/**
 * Shows the publisher's apps. Opened from the AD button ("Exit Dialog" = "OnClick"), which
 * finished the home activity, so leaving it starts the home activity again.
 */
public class Toukie extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toukie);
        RecyclerView appsRecycler = findViewById(R.id.appsRecycler);
        appsRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        appsRecycler.setAdapter(new Jean(Mercedes.allAppsArrayList, this));
    }

    @Override
    public void onBackPressed() {
        if ("OnClick".equals(getIntent().getStringExtra("Exit Dialog"))) {
            startActivity(new Intent(this, Brandi.class));
        }
        finish();
    }
}
