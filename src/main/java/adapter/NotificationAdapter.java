/*
 * Binds notification beans to list rows and reports taps on them. onBindViewHolder fills the
 * title, message and time from the bean at that position and sets the title's weight by its read
 * flag. Each holder listens for clicks on its whole row and sends the listener "READ" with the
 * title and the row's position. The list is the caller's and is read at every bind and click.
 */
package adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvolor.R;
import com.valvolor.model.NotificationBean;

import java.util.List;

import listener.ActionListener;

/** The notification list: title (bold while unread), message and time; a tap reports "READ". */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationHolder> {
    private final Context context;
    private final List<NotificationBean> notifications;
    private final ActionListener listener;

    public NotificationAdapter(Context context, List<NotificationBean> notifications, ActionListener listener) {
        this.context = context;
        this.notifications = notifications;
        this.listener = listener;
    }

    @Override
    public NotificationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NotificationHolder(LayoutInflater.from(context).inflate(R.layout.item_notification, parent, false));
    }

    @Override
    public void onBindViewHolder(NotificationHolder holder, int position) {
        NotificationBean notification = notifications.get(position);
        holder.title.setText(notification.getTitle());
        // A null typeface with a style keeps the default family and switches only between NORMAL
        // and BOLD; a row that is marked read later turns normal only when it is bound again.
        holder.title.setTypeface(null, notification.isRead() ? Typeface.NORMAL : Typeface.BOLD);
        holder.message.setText(notification.getMessage());
        holder.time.setText(notification.getTimestamp());
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    public class NotificationHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView title;
        final TextView message;
        final TextView time;

        NotificationHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.notification_title);
            message = itemView.findViewById(R.id.notification_message);
            time = itemView.findViewById(R.id.notification_time);
            // The holder itself is the click listener, so one listener per row view serves
            // whichever notification is bound to it at the time.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Read at click time rather than bind time, because rows can move after binding.
            int position = getAdapterPosition();
            // NO_POSITION means the row is no longer tied to an item (removed, or waiting for
            // layout); that tap is dropped, as is every tap when no listener was given.
            if (listener != null && position != RecyclerView.NO_POSITION) {
                // The position goes as decimal text, so a tap on the third row sends "2".
                listener.onAction("READ", notifications.get(position).getTitle(), String.valueOf(position));
            }
        }
    }
}
