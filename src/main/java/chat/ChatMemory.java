/*
 * Builds the chat request's message array and stores completed exchanges under one lock.
 * buildMessages must come before each saveReply, because saveReply pairs the reply with the query
 * that the last build stored.
 */
package chat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The conversation sent with each question: the character description as the system message, the
 * remembered exchanges, then the new question. When a reply's total tokens pass maxTokens, the
 * oldest exchange is forgotten; the newest always stays.
 */
public class ChatMemory {
    private final int maxTokens;
    private final String characterDesc;
    private final List<String[]> exchanges = new ArrayList<>();
    /**
     * Null until the first build. clear leaves it in place, so a reply saved after clear still
     * pairs with the last built query.
     */
    private String pendingQuery;

    public ChatMemory(int maxTokens, String characterDesc) {
        this.maxTokens = maxTokens;
        this.characterDesc = characterDesc;
    }

    public synchronized JSONArray buildMessages(String query) throws JSONException {
        JSONArray messages = new JSONArray().put(message("system", characterDesc));
        for (String[] exchange : exchanges) {
            messages.put(message("user", exchange[0])).put(message("assistant", exchange[1]));
        }
        pendingQuery = query;
        return messages.put(message("user", query));
    }

    public synchronized void saveReply(int totalTokens, String reply) {
        exchanges.add(new String[]{pendingQuery, reply});
        // At most one exchange is dropped per reply. With maxTokens 100: a total of 150 on the
        // first reply keeps it, since it is the only one; 50 keeps both; 101 drops the first,
        // leaving the second and third.
        if (totalTokens > maxTokens && exchanges.size() > 1) {
            exchanges.remove(0);
        }
    }

    public synchronized void clear() {
        exchanges.clear();
    }

    private static JSONObject message(String role, String content) throws JSONException {
        return new JSONObject().put("role", role).put("content", content);
    }
}
