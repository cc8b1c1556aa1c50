/*
 * Walks a ChatMemory with maxTokens 100 through four questions and checks the role order and
 * contents it sends. Robolectric supplies working Android org.json classes.
 */
package chat;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ChatMemoryTest {

    private static String roles(JSONArray messages) throws Exception {
        StringBuilder roles = new StringBuilder();
        for (int i = 0; i < messages.length(); i++) {
            // Takes each role's first letter: s for system, u for user, a for assistant.
            roles.append(messages.getJSONObject(i).getString("role").charAt(0));
        }
        return roles.toString();
    }

    @Test
    public void oldestExchangeIsForgottenPastMaxTokensButTheNewestStays() throws Exception {
        ChatMemory memory = new ChatMemory(100, "Be brief.");
        JSONArray first = memory.buildMessages("one");
        assertEquals("su", roles(first));
        assertEquals("Be brief.", first.getJSONObject(0).getString("content"));
        // 150 exceeds 100, but the only exchange stays.
        memory.saveReply(150, "reply one");
        assertEquals("suau", roles(memory.buildMessages("two")));
        memory.saveReply(50, "reply two");
        memory.buildMessages("three");
        // 101 exceeds 100 with three exchanges held, so the first is dropped.
        memory.saveReply(101, "reply three");
        JSONArray trimmed = memory.buildMessages("four");
        assertEquals("suauau", roles(trimmed));
        // Index 1 is the oldest question kept; index 4 is the newest reply.
        assertEquals("two", trimmed.getJSONObject(1).getString("content"));
        assertEquals("reply three", trimmed.getJSONObject(4).getString("content"));
    }
}
