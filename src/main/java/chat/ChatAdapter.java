/*
 * Renders the list it was given, holding that reference rather than a copy, so whoever changes the
 * list must notify the adapter. Every row inflates item_chat with both text views, and binding
 * shows one of them. The shared long-click listener is attached to each row's root and receives
 * that view.
 */
package chat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmeno.aichatgpt.R;

import java.util.List;

/**
 * Shows each message as a user or bot bubble.
 */
public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.MessageHolder> {
    private final List<ChatMessage> messages;
    private final View.OnLongClickListener longClickListener;

    public ChatAdapter(List<ChatMessage> messages, View.OnLongClickListener longClickListener) {
        this.messages = messages;
        this.longClickListener = longClickListener;
    }

    @Override
    public MessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat, parent, false);
        view.setOnLongClickListener(longClickListener);
        return new MessageHolder(view);
    }

    @Override
    public void onBindViewHolder(MessageHolder holder, int position) {
        ChatMessage message = messages.get(position);
        // Any status other than USER, whether BOT or null, shows as a bot bubble.
        boolean fromUser = ChatMessage.USER.equals(message.status);
        // Both visibilities are set on every bind because holders are recycled: a holder last
        // bound to a bot line would otherwise keep its bot text showing.
        holder.userText.setVisibility(fromUser ? View.VISIBLE : View.GONE);
        holder.botText.setVisibility(fromUser ? View.GONE : View.VISIBLE);
        (fromUser ? holder.userText : holder.botText).setText(message.message);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    static class MessageHolder extends RecyclerView.ViewHolder {
        final TextView userText;
        final TextView botText;

        MessageHolder(View itemView) {
            super(itemView);
            userText = itemView.findViewById(R.id.userText);
            botText = itemView.findViewById(R.id.botText);
        }
    }
}
