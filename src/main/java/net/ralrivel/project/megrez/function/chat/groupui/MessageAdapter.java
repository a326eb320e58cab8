/*
 * Feeds a conversation's list with the chat manager's messages for one conversation id, plus
 * messages queued by send that the manager does not return yet. Drawing a row for the current
 * user's own message drives its send state. A CREATE message is sent from getView with a
 * SendMessageCallback. An INPROGRESS message gets one Timer that runs ProgressTimerTask every 100
 * ms, and a FAIL message shows the status icon. Callbacks from off the main thread come back
 * through refreshOnUiThread, which reloads the messages and redraws.
 */
package net.ralrivel.project.megrez.function.chat.groupui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.chatuidemo.DemoHXSDKHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.global.UserManager;
import net.ralrivel.project.megrez.parser.ContactHelper;

/**
 * The messages of one conversation. A message of the user's own that is new is sent from here;
 * while it is sending its row shows the progress, and a failed one shows the status icon.
 */
public class MessageAdapter extends BaseAdapter {
    /**
     * The callback and timer classes use this to post work to the UI thread.
     */
    final Activity activity;
    final Context context;
    private final String conversationId;
    /**
     * Replaced on each refresh by the manager's list, with any outgoing messages missing from it
     * appended.
     */
    private List<EMMessage> messages = new ArrayList<EMMessage>();
    /** The messages sent from this screen, shown until the conversation holds them. */
    private final List<EMMessage> outgoing = new ArrayList<EMMessage>();
    /**
     * Allows one progress timer per message; the key check in getView stops a redraw from starting
     * a second one.
     */
    private final Map<EMMessage, Timer> timers = new HashMap<EMMessage, Timer>();

    public MessageAdapter(Activity activity, String conversationId) {
        this.activity = activity;
        this.context = activity;
        this.conversationId = conversationId;
        // Loading at construction makes getCount correct before the first draw.
        refresh();
    }

    /**
     * Adds a new message of the user's; showing it sends it.
     */
    public void send(EMMessage message) {
        // Nothing removes a message from outgoing; refresh appends it only while the manager's
        // list lacks it.
        outgoing.add(message);
        refresh();
    }

    public void refresh() {
        messages = EMChatManager.getInstance().getMessages(conversationId);
        for (EMMessage message : outgoing) {
            // contains uses EMMessage equality, so a message the manager already returns is not
            // listed twice.
            if (!messages.contains(message)) {
                messages.add(message);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * For SDK callbacks that run off the main thread, since the adapter's data and
     * notifyDataSetChanged must be touched on the UI thread.
     */
    void refreshOnUiThread() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public EMMessage getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id names a different message once a refresh reorders or
        // adds messages.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageViewHolder holder;
        // A row is inflated once and then reused, with its MessageViewHolder kept in the view's
        // tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.chat_message_item, parent, false);
            holder = new MessageViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MessageViewHolder) convertView.getTag();
        }
        EMMessage message = messages.get(position);
        holder.nameView.setText(senderName(message.getFrom()));
        // A message whose body is not text shows an empty content line.
        holder.contentView.setText(message.getBody() instanceof TextMessageBody
                ? ((TextMessageBody) message.getBody()).getMessage() : "");
        // All three status views are hidden first because a recycled row may still show another
        // message's state.
        holder.progressBar.setVisibility(View.GONE);
        holder.percentageView.setVisibility(View.GONE);
        holder.statusView.setVisibility(View.GONE);
        // Other users' messages show only a name and text; send state is drawn only for the
        // current user's own messages.
        if (!message.getFrom().equals(DemoHXSDKHelper.getInstance(context).getUserName())) {
            return convertView;
        }
        switch (message.status) {
            case CREATE:
                holder.progressBar.setVisibility(View.VISIBLE);
                // The send starts from drawing. Its callbacks refresh the list, and the redraw
                // then shows the message's new status.
                EMChatManager.getInstance().sendMessage(message, new SendMessageCallback(holder, this));
                break;
            case INPROGRESS:
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.percentageView.setVisibility(View.VISIBLE);
                // progress is shown as a whole percentage, so 40 gives '40%'.
                holder.percentageView.setText(message.progress + "%");
                if (!timers.containsKey(message)) {
                    Timer timer = new Timer();
                    timers.put(message, timer);
                    // Runs at once and then every 100 ms; the task holds the timer, the row's
                    // holder and this adapter for its updates.
                    timer.schedule(new ProgressTimerTask(holder, message, timer, this), 0, 100);
                }
                break;
            case FAIL:
                holder.statusView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        return convertView;
    }

    /**
     * Gives the contact's display name when ContactHelper knows the user, otherwise the raw user
     * name.
     */
    private String senderName(String username) {
        com.easemob.chatuidemo.domain.User user = ContactHelper.getContact(username);
        return user == null ? username : UserManager.getInstance().getDisplayName(user);
    }
}
