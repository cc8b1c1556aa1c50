/*
 * Shows the menu screen: rating, sharing, the store page, a feedback mail, and a reward popup that
 * earns credits. Each card's click listener is wired in onCreate to a method that builds an Intent
 * or the popup. Credits are read and written in the same private "balance"/"credits" preferences
 * as HomeActivity, so credits earned here show up when HomeActivity resumes. Watching an
 * interstitial adds two credits through grantTwoCredits.
 */
package com.jalmeno.aichatgpt.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.manager.AdManager;

import com.jalmeno.aichatgpt.R;

public class MenuActivity extends AppCompatActivity {

    private void onRateClicked(View view) {
        openRatePage();
    }

    private void onShareClicked(View view) {
        shareApp();
    }

    private void onMoreAppsClicked(View view) {
        openDeveloperPage();
    }

    private void onMailClicked(View view) {
        sendFeedbackEmail();
    }

    private void onGiftClicked(View view) {
        showRewardDialog("GET CREDITS!", this);
    }

    /**
     * Read-modify-write of the shared balance, for example 0 becomes 2. There is no balance label
     * on this screen, so only a toast confirms it.
     */
    private void grantTwoCredits() {
        int totalCredits = getCredits() + 2;
        saveCredits(totalCredits);
        Toast.makeText(getApplicationContext(), "You got 2 credits!", Toast.LENGTH_LONG).show();
    }

    /**
     * Dismisses the popup first. Credits are added only when AdManager calls grantTwoCredits back.
     */
    private void onWatchAdClicked(Dialog dialog, View v) {
        dialog.dismiss();
        AdManager.getInstance().showInterstitial(this, this::grantTwoCredits);
    }

    private static void onCloseDialogClicked(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Synchronous commit, so HomeActivity.onResume reads the updated value.
     */
    public void saveCredits(int credits) {
        SharedPreferences.Editor editor = getSharedPreferences("balance", MODE_PRIVATE).edit();
        editor.putInt("credits", credits); // Store integer
        editor.commit();
    }


    /**
     * ACTION_SENDTO with a bare "mailto:" URI keeps the chooser to mail apps. The recipient,
     * subject and body all come from resources, and the body starts with the package name.
     */
    public void sendFeedbackEmail() {
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.mail)});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
        emailIntent.putExtra(Intent.EXTRA_TEXT, getApplicationContext().getPackageName() + " " + getString(R.string.your_text_here));
        startActivity(Intent.createChooser(emailIntent, getResources().getString(R.string.email)));
    }

    /**
     * Returns 0 when no balance has been stored yet.
     */
    public int getCredits() {
        SharedPreferences prefs = getSharedPreferences("balance", MODE_PRIVATE);
        return prefs.getInt("credits", 0);
    }

    /**
     * Opens the store details page for this app's own package, which is the same target as
     * openRatePage.
     */
    public void openDeveloperPage() {
        String packageName = getApplicationContext().getPackageName();
        Intent playStoreIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        startActivity(playStoreIntent);
    }

    public void openRatePage() {
        // Get the package name of the app
        String packageName = getApplicationContext().getPackageName();

        // Redirect user to the Rate app page on Play Store
        Intent playStoreIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        startActivity(playStoreIntent);
    }

    /**
     * Shares plain text made of the app name, a blank line, and the package name, through a system
     * chooser.
     */
    public void shareApp() {

        // Create an intent to share action
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");

        // Add the app name and package name
        sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + "\n\n" + getApplicationContext().getPackageName());

        // Launch the Android Share dialog
        startActivity(Intent.createChooser(sendIntent, getString(R.string.share_firends)));
    }


    /**
     * Same popup as HomeActivity.showRewardDialog, but it calls this activity's own credit
     * methods.
     */
    public void showRewardDialog(String message, Activity context) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.rewardpopup);
        dialog.setCanceledOnTouchOutside(true);

        TextView bodyText = dialog.findViewById(R.id.body);
        bodyText.setText(message);

        TextView cancel = dialog.findViewById(R.id.cancel_linear);
        TextView watch = dialog.findViewById(R.id.watch_linear);
        TextView coinText = dialog.findViewById(R.id.cointxt);
        coinText.setText("You will get 2 coins for each watched ads");

        watch.setOnClickListener(v -> onWatchAdClicked(dialog, v));

        cancel.setOnClickListener(v -> onCloseDialogClicked(dialog, v));

        dialog.show();
    }

    /**
     * Loads the banner, then wires each card to its handler.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);

        AdManager.getInstance().loadBannerAd(this);

        findViewById(R.id.cardRate).setOnClickListener(this::onRateClicked);
        findViewById(R.id.cardShare).setOnClickListener(this::onShareClicked);
        findViewById(R.id.cardMoreApps).setOnClickListener(this::onMoreAppsClicked);
        findViewById(R.id.cardMail).setOnClickListener(this::onMailClicked);
        findViewById(R.id.linGIft).setOnClickListener(this::onGiftClicked);
    }
}
