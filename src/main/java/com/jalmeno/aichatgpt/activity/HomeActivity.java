/*
 * Runs a chat screen where each typed or spoken question costs one stored credit. The question is
 * posted with the conversation to a chat-completions endpoint over OkHttp, and the reply is shown
 * in a RecyclerView and can be read aloud. Typed questions go onSendClicked → sendQuery, and
 * spoken ones go audio button → SpeechRecognizer → onResults → sendQuery; both paths end in
 * showResponse, which swaps the "typing" placeholder row for the reply. ChatMemory builds the
 * message array for each request and records each reply. Credits are kept in the private "balance"
 * preferences under "credits", which MenuActivity also reads and writes, and each watched
 * interstitial adds two.
 */
package com.jalmeno.aichatgpt.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.manager.AdManager;
import ads.ListeningDialog;
import app.ads.manager.LoadingDialog;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.jalmeno.aichatgpt.R;

import config.RemoteConfigSettings;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import chat.ChatAdapter;
import chat.ChatMemory;
import chat.ChatMessage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends AppCompatActivity implements TextToSpeech.OnInitListener, RecognitionListener {

    /**
     * Content type used for the JSON request body built in sendQuery.
     */
    public static final MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");
    /**
     * Passed to requestPermissions for the microphone and checked again in
     * onRequestPermissionsResult.
     */
    private final int recordAudioRequestCode = 200;
    /**
     * This is the same list object handed to ChatAdapter in onCreate, so any change here shows on
     * screen after the next notifyDataSetChanged.
     */
    List<ChatMessage> messages;
    ChatAdapter chatAdapter;
    RecyclerView recyclerView;
    EditText queryInput;
    ImageView sendButton, audioButton;
    TextView balanceText;
    private LoadingDialog loadingDialog;
    public TextToSpeech textToSpeech;
    public SpeechRecognizer speechRecognizer;
    public ListeningDialog listeningDialog;
    String apiKey =  "";
    int tapCount = 0;
    /**
     * Starts true and is set false by the audio button. showResponse speaks replies only while it
     * is false. Nothing in this class sets it back to true, so after the first voice query, typed
     * replies are spoken as well.
     */
    boolean textOnly = true;
    public ChatMemory chatMemory;

    /**
     * Appends a row, refreshes the whole adapter, and scrolls to getItemCount(), which is one past
     * the last index. It touches views, so it must run on the UI thread; callers on other threads
     * go through addMessageOnUi.
     */
    private void addMessage(String message, String messageStatus) {
        messages.add(new ChatMessage(message, messageStatus));
        chatAdapter.notifyDataSetChanged();
        recyclerView.smoothScrollToPosition(chatAdapter.getItemCount());

    }

    private void onBackClicked(View v) {
        onBackPressed();
    }

    private void onMenuClicked(View v) {
        startActivity(new Intent(this, MenuActivity.class));
    }

    private void onGetCreditsClicked(View v) {
        showRewardDialog("GET CREDITS!", this);
    }

    /**
     * On success, replaces apiKey with the "api_key_1" value. On failure, keeps the current key
     * and only shows a toast. sendQuery reads apiKey each time it builds a request, so a later
     * fetch affects every request after it.
     */
    private void onRemoteConfigFetched(FirebaseRemoteConfig remoteConfig, Task<?> task) {
        if (task.isSuccessful()) {
            apiKey = remoteConfig.getString("api_key_1");
            Log.e("REMOTECONFIG_DATA: ", "api_key_1 loaded");
        } else {
            Toast.makeText(this, "Connection error. Please check your internet connection!", Toast.LENGTH_LONG).show();
        }
    }

    private static void logRemoteConfigError(Exception e) {
        Log.e("Splash: ", "RemoteData: " + e.getMessage());
    }

    /**
     * Read-modify-write of the stored balance, for example 3 becomes 5. The label is then
     * refreshed from a fresh read. This method is the completion callback for the interstitial.
     */
    private void grantTwoCredits() {
        int totalCredits = getCredits() + 2;
        saveCredits(totalCredits);
        Toast.makeText(this, "You got 2 credits!", Toast.LENGTH_LONG).show();
        balanceText.setText(getCredits() + " credits available...");
    }

    /**
     * The popup is dismissed before the interstitial is requested. Credits are added only through
     * grantTwoCredits, when AdManager calls it back.
     */
    private void onWatchAdClicked(Dialog dialog, View v) {
        dialog.dismiss();
        AdManager.getInstance().showInterstitial(this, this::grantTwoCredits);
    }

    private static void onCloseDialogClicked(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Called from OkHttp callback threads. The removal and the append are posted together to the
     * UI thread, so the last row, which must be the placeholder added by sendQuery, is replaced in
     * one step. If speech is already playing, it is stopped and this reply is not spoken.
     * Otherwise, a non-empty reply is spoken with QUEUE_FLUSH when textOnly is false.
     */
    public void showResponse(String result) {
        runOnUiThread(() -> {
            messages.remove(messages.size() - 1);
            addMessage(result, ChatMessage.BOT);
        });
        listeningDialog.dismiss();
        loadingDialog.dismiss();
        if (textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        } else {
            if (!result.isEmpty() && !textOnly) {
                textToSpeech.speak(result, TextToSpeech.QUEUE_FLUSH, null, null);
            }
        }
    }

    public void addMessageOnUi(String message, String messageStatus) {
        runOnUiThread(() -> addMessage(message, messageStatus));
    }

    /**
     * Returns as soon as the request is queued; the reply arrives later through showResponse on an
     * OkHttp thread. Each call builds a new OkHttpClient with 60-second connect, read and write
     * timeouts.
     */
    public void sendQuery(String strQuery) {
        try {
            // The whole query must match, ignoring case. For example, "clear memory" matches but
            // "clear memory now" does not. This path sends nothing, adds no placeholder, and does
            // not give back the credit already spent.
            if (strQuery.compareToIgnoreCase("Clear Memory") == 0) {
                chatMemory.clear();
                addMessageOnUi("Memory cleared", ChatMessage.BOT);
                loadingDialog.dismiss();
                return;
            }
            // Added without notifying the adapter, so it appears at the next notify. showResponse
            // removes it by taking the last entry.
            messages.add(new ChatMessage(getString(R.string.Typing), ChatMessage.BOT));
            // ChatMemory turns the new query, together with what it has stored, into the
            // "messages" array of the request.
            JSONArray messagesArray = chatMemory.buildMessages(strQuery);
            JSONObject requestJson = new JSONObject();
            try {
                requestJson.put("model", "gpt-3.5-turbo");
                requestJson.put("messages", messagesArray);
                requestJson.put("max_tokens", 1200);
                requestJson.put("temperature", 0.9);
                requestJson.put("top_p", 1);
                requestJson.put("frequency_penalty", 0.0);
                requestJson.put("presence_penalty", 0.0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The URL comes from the "chat.api.url" system property, falling back to the built-in
            // endpoint. The current apiKey is sent as a Bearer token.
            new OkHttpClient.Builder()
                    .connectTimeout(60, java.util.concurrent.TimeUnit.SECONDS)
                    .readTimeout(60, java.util.concurrent.TimeUnit.SECONDS)
                    .writeTimeout(60, java.util.concurrent.TimeUnit.SECONDS)
                    .build()
                    .newCall(new Request.Builder().url(System.getProperty("chat.api.url", "https://api.openai.com/v1/chat/completions"))
                            .addHeader("Authorization", "Bearer " + apiKey)
                            .post(RequestBody.create(requestJson.toString(), jsonMediaType))
                            .build())
                    .enqueue(new Callback() {
                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // A reply is used only when completion_tokens is above 0. In that case
                            // the first choice's message content is stored in ChatMemory together
                            // with total_tokens, then shown trimmed. If any expected field is
                            // missing, a JSONException is thrown and the generic failure text
                            // replaces the placeholder.
                            if (response.isSuccessful()) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response.body().string());
                                    String parsedReply = "";
                                    JSONArray choices = jsonObject.getJSONArray("choices");
                                    JSONObject usage = jsonObject.getJSONObject("usage");
                                    int totalTokens = usage.getInt("total_tokens");
                                    if (usage.getInt("completion_tokens") > 0) {
                                        parsedReply = choices.getJSONObject(0).getJSONObject("message").getString("content");
                                        chatMemory.saveReply(totalTokens, parsedReply);
                                        showResponse(parsedReply.trim());
                                    } else {
                                        showResponse(getString(R.string.failed_load_response));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    showResponse(getString(R.string.failed_load_response));
                                }
                            } else {
                                // A non-2xx body is expected to hold error.message, which is shown
                                // as "FAIL : " followed by that message. If the body has another
                                // shape, the generic failure text is shown instead.
                                try {
                                    JSONObject jsonError = new JSONObject(response.body().string()).getJSONObject("error");
                                    Log.e("API_RESPONSE", jsonError.getString("message"));
                                    showResponse("FAIL : " + jsonError.getString("message"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    showResponse(getString(R.string.failed_load_response));
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call call, IOException e) {
                            // Network errors and timeouts also go through showResponse, so the
                            // placeholder and both dialogs are always cleared.
                            showResponse(getString(R.string.failed_load_response));
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * commit writes synchronously, so a getCredits call straight after sees the new value.
     */
    public void saveCredits(int credits) {
        SharedPreferences.Editor editor = getSharedPreferences("balance", MODE_PRIVATE).edit();
        editor.putInt("credits", credits); // Store integer
        editor.commit();
    }

    public int getCredits() {
        SharedPreferences prefs = getSharedPreferences("balance", MODE_PRIVATE);
        // Returns 0 when nothing has been stored yet, so a first launch shows 0 credits and a tap
        // opens the reward dialog.
        return prefs.getInt("credits", 0);
    }



    /**
     * The credit is taken before the request is sent, for example 1 becomes 0, and it is not
     * returned if the request fails. With 0 credits nothing is sent and the reward popup opens
     * instead.
     */
    public void onSendClicked() {
        tapCount++;

        // Check if credits > 0
        if (getCredits() > 0) {
            int currentCredits = getCredits();
            int updatedCredits = currentCredits - 1;

            // Save the updated credits
            saveCredits(updatedCredits);
            balanceText.setText(updatedCredits + " credits available...");

            // Show loading dialog
            loadingDialog.show();

            // Get the query from the input field
            String query = queryInput.getText().toString().trim();
            // The user row is added before the input is cleared. Clearing the input fires the text
            // watchers, which swap the send button back to the microphone.
            addMessageOnUi(query, ChatMessage.USER);
            queryInput.setText("");
            sendQuery(query);
        } else {
            // Show reward dialog if credits are 0
            showRewardDialog("GET CREDITS!", HomeActivity.this);
        }

        if (tapCount >= 10) {
            tapCount = 0; // Reset tapCount to 0
        }
    }


    @Override
    public void onBeginningOfSpeech() {

    }

    @Override
    public void onBufferReceived(byte[] buffer) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        messages = new ArrayList<>();
        recyclerView = findViewById(R.id.recycler_view);
        queryInput = findViewById(R.id.query);
        sendButton = findViewById(R.id.btnSend);
        audioButton = findViewById(R.id.btnAudio);
        balanceText = findViewById(R.id.balanceTXT);

        AdManager.getInstance().loadBannerAd(this);

        // Initialize text-to-speech engine
        textToSpeech = new TextToSpeech(this, this);

        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
        speechRecognizer.setRecognitionListener(this);
        loadingDialog = new LoadingDialog(this);
        listeningDialog = new ListeningDialog(this);

        findViewById(R.id.ivBack).setOnClickListener(this::onBackClicked);
        findViewById(R.id.ivMenu).setOnClickListener(this::onMenuClicked);
        findViewById(R.id.getMoreTXT).setOnClickListener(this::onGetCreditsClicked);

        FirebaseRemoteConfig remoteData = FirebaseRemoteConfig.getInstance();
        RemoteConfigSettings configSettings = new RemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(30)
                .build();
        // Sets a minimum fetch interval of 30 seconds on Remote Config.
        remoteData.setConfigSettingsAsync(configSettings);
        remoteData.h()
                .addOnCompleteListener(this, task -> onRemoteConfigFetched(remoteData, task))
                .addOnFailureListener(HomeActivity::logRemoteConfigError);

        // Shows the stored balance at start-up.
        balanceText.setText(getCredits() + " credits available...");


        // Shows the microphone while the input is empty and the send button once it has text.
        queryInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (queryInput.length() < 1) {
                    sendButton.setVisibility(View.GONE);
                    audioButton.setVisibility(View.VISIBLE);
                } else {
                    audioButton.setVisibility(View.GONE);
                    sendButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        audioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                tapCount++;

                // Without the microphone permission, it asks for it and returns before spending a
                // credit, so the user must tap again after granting.
                if (ContextCompat.checkSelfPermission(HomeActivity.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(HomeActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, recordAudioRequestCode);
                    return;
                } else {
                    // The credit is spent before listening starts, so a recognition error still
                    // costs one credit.
                    if (getCredits() > 0) {
                        int currentCredits = getCredits();
                        int updatedCredits = currentCredits - 1;

                        // Save the updated credits
                        saveCredits(updatedCredits);
                        balanceText.setText(updatedCredits + " credits available...");
                        textOnly = false;
                        listeningDialog.show();
                        listeningDialog.updateText("in listening");

                        // Stops any reply still being read aloud before listening begins.
                        if (textToSpeech.isSpeaking()) {
                            textToSpeech.stop();
                        }

                        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                        // Partial results are turned on so onPartialResults can show live text in
                        // the listening dialog.
                        intent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
                        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
                        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "in listening");

                        try {
                            speechRecognizer.startListening(intent);
                        } catch (ActivityNotFoundException e) {
                            listeningDialog.dismiss();
                            System.out.println("Speech recognition not supported on this device");
                        }

                    } else {
                        showRewardDialog("GET CREDITS!", HomeActivity.this);
                    }
                }


                if (tapCount >= 10) {
                    tapCount = 0; // Reset tapCount to 0
                }

            }
        });


        // The conversation_max_tokens string resource is parsed as an int, so a non-numeric value
        // throws here during onCreate.
        chatMemory = new ChatMemory(Integer.parseInt(getString(R.string.conversation_max_tokens)), getString(R.string.character_desc));
        chatAdapter = new ChatAdapter(messages, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });
        recyclerView.setAdapter(chatAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Stacking from the end keeps the newest rows anchored at the bottom of the list.
        linearLayoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        queryInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (queryInput.length() < 1) {
                    sendButton.setVisibility(View.GONE);
                    audioButton.setVisibility(View.VISIBLE);
                } else {
                    sendButton.setVisibility(View.VISIBLE);
                    audioButton.setVisibility(View.GONE);
                }
            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSendClicked();
            }
        });

    }

    /**
     * Stops playback, then releases the recognizer and the speech engine, before the superclass
     * teardown.
     */
    @Override
    public void onDestroy() {
        if (textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }
        speechRecognizer.destroy();
        textToSpeech.shutdown();
        super.onDestroy();
    }

    @Override
    public void onEndOfSpeech() {

    }

    /**
     * Only closes the listening dialog. No chat row is added and the spent credit stays spent.
     */
    @Override
    public void onError(int error) {
        System.out.println("Speech recognition error: " + error);
        listeningDialog.dismiss();
    }

    @Override
    public void onEvent(int eventType, Bundle params) {

    }

    @Override
    public void onInit(int status) {
        // Requests US English. A missing or unsupported language is only logged.
        if (status == TextToSpeech.SUCCESS) {
            // Set the language
            int result = textToSpeech.setLanguage(Locale.US);
            if (result == TextToSpeech.LANG_MISSING_DATA ||
                    result == TextToSpeech.LANG_NOT_SUPPORTED) {
                System.out.println("Language not supported");
            }
        } else {
            System.out.println("Failed to initialize TextToSpeech");
        }
    }

    /**
     * Shows the top partial hypothesis in the dialog, or closes the dialog when there is none.
     */
    @Override
    public void onPartialResults(Bundle partialResults) {
        listeningDialog.show();
        ArrayList<String> partialResultsList = partialResults.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);

        if (partialResultsList != null && !partialResultsList.isEmpty()) {
            listeningDialog.updateText(partialResultsList.get(0));

        } else {
            listeningDialog.dismiss();
        }
    }



    /**
     * The speech engine is shut down on every pause, and onResume builds a new one.
     */
    @Override
    public void onPause() {
        if (textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }
        textToSpeech.shutdown();
        super.onPause();
    }

    @Override
    public void onReadyForSpeech(Bundle params) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == recordAudioRequestCode && grantResults.length > 0) {
            int i = grantResults[0];
        }
    }

    /**
     * Sends the top hypothesis. The listening dialog stays open until showResponse dismisses it.
     */
    @Override
    public void onResults(Bundle results) {
        // Handle the recognized text (result of speech-to-text)
        ArrayList<String> resultsList = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        if (resultsList != null && !resultsList.isEmpty()) {
            String recognizedText = resultsList.get(0);
            addMessageOnUi(recognizedText, ChatMessage.USER);
            sendQuery(recognizedText);
        } else {
            listeningDialog.dismiss();
        }
    }

    /**
     * Replaces whatever engine exists with a fresh one. The balance is reread because the menu
     * screen may have added credits meanwhile.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Initialize text-to-speech engine, releasing the one built before
        textToSpeech.shutdown();
        textToSpeech = new TextToSpeech(this, this);

        balanceText.setText(getCredits() + " credits available...");
    }

    @Override
    public void onRmsChanged(float rmsdB) {

    }


    /**
     * Builds the reward popup. "Watch" goes to onWatchAdClicked, which adds credits only after the
     * interstitial completes, and "cancel" just closes the popup.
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

}
