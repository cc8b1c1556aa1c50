/*
 * Start screen: its button opens HomeActivity without finishing this screen, and creation requests
 * a native ad into flNativeSmall.
 */
package com.jalmeno.aichatgpt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.manager.AdManager;

import com.jalmeno.aichatgpt.R;

public class StartActivity extends AppCompatActivity {

    private void onStartClicked(View view) {
        startActivity(new Intent(this, HomeActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        findViewById(R.id.btnStart).setOnClickListener(this::onStartClicked);
        // Requested after setContentView so the slot exists; when AdMob has no fill, the tests
        // show the ad going to flNativeSmallMax instead.
        AdManager.getInstance().loadAdmobNativeAd(this, findViewById(R.id.flNativeSmall));
    }
}
