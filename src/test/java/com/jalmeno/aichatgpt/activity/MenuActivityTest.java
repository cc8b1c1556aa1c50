/*
 * Robolectric tests for MenuActivity; JUnit makes a new test instance per method, so each test
 * gets its own set-up activity and no clicks or credits carry over. Each test clicks views by id,
 * then checks either the next intent the activity started or the credits after the gift dialog's
 * watch button.
 */
package com.jalmeno.aichatgpt.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.jalmeno.aichatgpt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {
    private final MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();

    /**
     * getNextStartedActivity returns and drops the oldest started intent not yet read, so calls in
     * sequence match clicks in sequence.
     */
    private Intent click(int id) {
        menu.findViewById(id).performClick();
        return shadowOf(menu).getNextStartedActivity();
    }

    @Test
    public void eachCardSendsItsIntent() {
        String store = "https://play.google.com/store/apps/details?id=com.jalmeno.aichatgpt";
        assertEquals(store, click(R.id.cardRate).getDataString());
        assertEquals(store, click(R.id.cardMoreApps).getDataString());
        // The started intent wraps its target in EXTRA_INTENT, as a chooser intent does, so the
        // action and data are read from that inner intent.
        Intent share = click(R.id.cardShare).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Intent mail = click(R.id.cardMail).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:", mail.getDataString());
        assertEquals("feedback@jalmeno.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void giftWatchAddsTwoCredits() {
        menu.findViewById(R.id.linGIft).performClick();
        Dialog reward = ShadowDialog.getLatestDialog();
        reward.findViewById(R.id.watch_linear).performClick();
        // Robolectric's main looper is paused, so work posted to it, such as the stub ad SDKs'
        // answers, runs only here, before credits are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, menu.getCredits());
    }
}
