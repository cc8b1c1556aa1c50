/*
 * Drives HomeActivity against a local ChatServer. The activity reaches the server through the
 * chat.api.url system property, reads its API key from the properties file that remote.config.file
 * names, and reads its credits from the balance preferences. Replies and the key arrive
 * asynchronously, so waitFor alternates main-looper idles with short sleeps until a condition
 * holds. The tests read the activity's fields directly to check messages, credits, the reward
 * dialog and the speech path.
 */
package com.jalmeno.aichatgpt.activity;

import android.Manifest;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.widget.TextView;

import app.ads.manager.AdManager;

import chat.ChatMessage;
import chatserver.ChatServer;

import com.jalmeno.aichatgpt.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private ChatServer server;
    private HomeActivity activity;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the server pick a free port, which start returns; test-key is the key it
        // accepts, as the wrong-key test shows.
        server = new ChatServer(0, "test-key");
        System.setProperty("chat.api.url", "http://127.0.0.1:" + server.start() + "/v1/chat/completions");
        // Clears any interstitial a previous test may have left in the shared singleton.
        AdManager.getInstance().admobInterstitial = null;
    }

    @After
    public void stopServer() {
        server.stop();
        // chat.api.url needs no clearing because each setup overwrites it.
        System.clearProperty("remote.config.file");
    }

    private void open(String apiKey, int credits) throws Exception {
        if (apiKey != null) {
            File config = File.createTempFile("remote-config", ".properties");
            Files.writeString(config.toPath(), "api_key_1=" + apiKey + "\n");
            System.setProperty("remote.config.file", config.getPath());
        }
        // commit writes synchronously, so the credits are stored before the activity is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("balance", 0).edit().putInt("credits", credits).commit();
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // With no key, the connection toast is what marks the load as done.
        waitFor(() -> apiKey == null ? ShadowToast.getLatestToast() != null : apiKey.equals(activity.apiKey));
    }

    private String ask(String question) throws Exception {
        int before = activity.messages.size();
        activity.queryInput.setText(question);
        assertEquals(View.VISIBLE, activity.sendButton.getVisibility());
        activity.sendButton.performClick();
        // Done when the question and the bot line have been added and the bot line no longer reads
        // the Typing placeholder.
        waitFor(() -> activity.messages.size() == before + 2 && !typing());
        return lastMessage();
    }

    private boolean typing() {
        return lastMessage().equals(activity.getString(R.string.Typing));
    }

    private String lastMessage() {
        ChatMessage last = activity.messages.get(activity.messages.size() - 1);
        // ask fails here if the last line is not the bot's.
        assertEquals(ChatMessage.BOT, last.status);
        return last.message;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 1000 rounds of 10 ms each, about ten seconds.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void questionsCarryTheConversationAndSpendCredits() throws Exception {
        open("test-key", 5);
        // The server echoes the count it received: 2 is the system message plus the question, and
        // 4 adds the first exchange. Two questions leave 3 of the 5 credits.
        assertEquals("You said: Hello (2 messages)", ask("Hello"));
        assertEquals("You said: And you? (4 messages)", ask("And you?"));
        assertEquals("3 credits available...", activity.balanceText.getText().toString());
        assertEquals(View.VISIBLE, activity.audioButton.getVisibility());
    }

    @Test
    public void clearMemoryForgetsTheConversationAndFreesTheScreen() throws Exception {
        open("test-key", 5);
        ask("Hello");
        // Treated as a command: it is confirmed, and the next question goes out with no earlier
        // exchange.
        assertEquals("Memory cleared", ask("Clear Memory"));
        assertNull(visibleDialog());
        assertEquals("You said: Again (2 messages)", ask("Again"));
    }

    @Test
    public void wrongKeyShowsTheServersMessage() throws Exception {
        open("wrong-key", 5);
        assertEquals("FAIL : Incorrect API key provided", ask("Hello"));
    }

    @Test
    public void errorPageOrStoppedServerShowsFailedLoadResponse() throws Exception {
        open("test-key", 5);
        // Rewritten to /gateway; the new URL takes effect on the next question.
        System.setProperty("chat.api.url", System.getProperty("chat.api.url").replace("/v1/chat/completions", "/gateway"));
        assertEquals(activity.getString(R.string.failed_load_response), ask("Hello"));
        // With the server stopped, the failed connection shows the same message.
        server.stop();
        assertEquals(activity.getString(R.string.failed_load_response), ask("Hello"));
    }

    @Test
    public void missingRemoteConfigShowsConnectionToast() throws Exception {
        open(null, 5);
        assertEquals("Connection error. Please check your internet connection!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noCreditsOpensRewardDialogAndWatchingAddsTwo() throws Exception {
        open("test-key", 0);
        // Loaded first so watching the reward ad has an interstitial to show.
        AdManager.getInstance().loadAdmobInterstitial(activity);
        shadowOf(Looper.getMainLooper()).idle();
        activity.queryInput.setText("Hello");
        activity.sendButton.performClick();
        // With no credits the question is not added, and a reward dialog opens instead.
        assertTrue(activity.messages.isEmpty());
        Dialog reward = visibleDialog();
        reward.findViewById(R.id.watch_linear).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog ad = visibleDialog();
        assertFalse(ad == reward);
        ad.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // Closing the ad adds two credits to the empty balance.
        assertEquals("2 credits available...", activity.balanceText.getText().toString());

        activity.findViewById(R.id.getMoreTXT).performClick();
        // Cancel closes the dialog without an ad.
        visibleDialog().findViewById(R.id.cancel_linear).performClick();
        assertNull(visibleDialog());
    }

    @Test
    public void spokenQuestionIsSentAndItsReplySpoken() throws Exception {
        open("test-key", 1);
        // Granted before the click, so no permission request comes first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        activity.audioButton.performClick();
        // A credit is spent when listening starts, before any words arrive.
        assertEquals("0 credits available...", activity.balanceText.getText().toString());
        assertTrue(activity.listeningDialog.isShowing());
        assertTrue(shadowOf(activity.speechRecognizer).getLastRecognizerIntent() != null);

        // Partial results update the listening dialog's text.
        shadowOf(activity.speechRecognizer).triggerOnPartialResults(results("What is"));
        assertEquals("What is", ((TextView) activity.listeningDialog.findViewById(R.id.listeningText)).getText().toString());
        // Final results send the question as if it had been typed.
        shadowOf(activity.speechRecognizer).triggerOnResults(results("What is Java"));
        waitFor(() -> activity.messages.size() == 2 && !typing());
        assertEquals("You said: What is Java (2 messages)", lastMessage());
        // The reply is also spoken.
        assertEquals("You said: What is Java (2 messages)", shadowOf(activity.textToSpeech).getLastSpokenText());
    }

    @Test
    public void deniedPermissionStartsNoRecognizer() throws Exception {
        open("test-key", 1);
        activity.audioButton.performClick();
        // Without permission, the permission is requested, no recognizer starts and no credit is
        // spent.
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(shadowOf(activity.speechRecognizer).getLastRecognizerIntent());
        assertEquals("1 credits available...", activity.balanceText.getText().toString());
    }

    private static Bundle results(String text) {
        Bundle bundle = new Bundle();
        // Recognizers report candidate texts under RESULTS_RECOGNITION; one candidate is enough
        // here.
        bundle.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(text)));
        return bundle;
    }

    private static Dialog visibleDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a dialog that is still showing counts; a dismissed one gives null.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }
}
