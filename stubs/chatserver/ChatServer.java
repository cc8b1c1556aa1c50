// Stand-in for the chat-completions server, which can't be had here: POST /v1/chat/completions on
// 127.0.0.1. A wrong Bearer key gets 401; the reply echoes the last user message and counts the
// messages it was sent, and usage counts words as tokens.
package chatserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class ChatServer {
    private final HttpServer server;
    private final String apiKey;

    public ChatServer(int port, String apiKey) throws IOException {
        this.apiKey = apiKey;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/v1/chat/completions", this::handle);
    }

    /** Starts serving and gives the port (useful when 0 asked for any free one). */
    public int start() {
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JSONObject answer;
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                status = 405;
                answer = error("Use POST");
            } else if (!("Bearer " + apiKey).equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
                status = 401;
                answer = error("Incorrect API key provided");
            } else {
                String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                answer = complete(new JSONObject(request).getJSONArray("messages"));
            }
        } catch (JSONException e) {
            status = 400;
            answer = error("Invalid request: " + e.getMessage());
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * The request's model and every field but messages are ignored, and the reply carries no id,
     * created or model, all of which OpenAI's chat completion response includes.
     */
    private static JSONObject complete(JSONArray messages) throws JSONException {
        String question = "";
        int promptTokens = 0;
        for (int i = 0; i < messages.length(); i++) {
            JSONObject message = messages.getJSONObject(i);
            promptTokens += words(message.getString("content"));
            if ("user".equals(message.getString("role"))) {
                question = message.getString("content");
            }
        }
        String reply = "You said: " + question + " (" + messages.length() + " messages)";
        int completionTokens = words(reply);
        return new JSONObject()
                .put("object", "chat.completion")
                .put("choices", new JSONArray().put(new JSONObject()
                        .put("index", 0)
                        .put("message", new JSONObject().put("role", "assistant").put("content", reply))
                        .put("finish_reason", "stop")))
                .put("usage", new JSONObject()
                        .put("prompt_tokens", promptTokens)
                        .put("completion_tokens", completionTokens)
                        .put("total_tokens", promptTokens + completionTokens));
    }

    private static int words(String text) {
        String trimmed = text.trim();
        return trimmed.isEmpty() ? 0 : trimmed.split("\\s+").length;
    }

    /**
     * Error bodies carry only a message, without the type, param and code fields of OpenAI's error
     * object.
     */
    private static JSONObject error(String message) {
        return new JSONObject(Map.of("error", Map.of("message", message)));
    }

    /** Arguments: port, API key. */
    public static void main(String[] args) throws IOException {
        int port = new ChatServer(Integer.parseInt(args[0]), args[1]).start();
        System.out.println("Chat stand-in listening on http://127.0.0.1:" + port + "/v1/chat/completions");
    }
}
