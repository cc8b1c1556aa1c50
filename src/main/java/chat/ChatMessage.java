/*
 * An immutable chat line; ChatAdapter compares status with USER by equals, so any other status
 * renders as the bot's.
 */
package chat;

/**
 * One line of the chat: its text and who sent it (USER or BOT).
 */
public class ChatMessage {
    public static final String USER = "user";
    public static final String BOT = "bot";

    public final String message;
    public final String status;

    public ChatMessage(String message, String status) {
        this.message = message;
        this.status = status;
    }
}
