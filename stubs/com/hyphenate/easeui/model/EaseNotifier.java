// Stand-in for EaseUI (Hyphenate chat UI kit): posts a status-bar notification for incoming messages, worded by the app's provider.
package com.hyphenate.easeui.model;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EaseNotifier {
    private static final String CHANNEL_ID = "chat_messages";
    private static final int NOTIFICATION_ID = 341;

    private Context context;
    private EaseNotificationInfoProvider notificationInfoProvider;

    public void init(Context context) {
        this.context = context;
    }

    public void setNotificationInfoProvider(EaseNotificationInfoProvider provider) {
        this.notificationInfoProvider = provider;
    }

    /** Tells of the newest of messages; the provider's texts replace the plain ones where it gives any. */
    public synchronized void onNewMsg(List<EMMessage> messages) {
        // Every call posts a notification, with no check of any setting for whether to notify and
        // no sound or vibration; EaseUI's notifier asks its settings provider whether to notify
        // and plays a tone or vibrates.
        if (context == null || messages == null || messages.isEmpty()) {
            return;
        }
        EMMessage message = messages.get(messages.size() - 1);
        Set<String> fromUsers = new HashSet<>();
        for (EMMessage each : messages) {
            fromUsers.add(each.getFrom());
        }
        EaseNotificationInfoProvider provider = notificationInfoProvider;
        String ticker = provider != null ? provider.getDisplayedText(message) : null;
        if (ticker == null) {
            String text = message.getBody() instanceof EMTextMessageBody
                    ? ((EMTextMessageBody) message.getBody()).getMessage() : "";
            ticker = message.getFrom() + ": " + text;
        }
        String title = provider != null ? provider.getTitle(message) : null;
        if (title == null) {
            title = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        }
        String content = provider != null ? provider.getLatestText(message, fromUsers.size(), messages.size()) : null;
        if (content == null) {
            content = ticker;
        }
        int smallIcon = provider != null ? provider.getSmallIcon(message) : 0;
        if (smallIcon == 0) {
            smallIcon = context.getApplicationInfo().icon;
        }
        Intent intent = provider != null ? provider.getLaunchIntent(message) : null;
        if (intent == null) {
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        }

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(smallIcon)
                .setTicker(ticker)
                .setContentTitle(title)
                .setContentText(content)
                .setWhen(message.getMsgTime())
                .setAutoCancel(true);
        if (intent != null) {
            int flags = PendingIntent.FLAG_UPDATE_CURRENT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags |= PendingIntent.FLAG_IMMUTABLE;
            }
            builder.setContentIntent(PendingIntent.getActivity(context, NOTIFICATION_ID, intent, flags));
        }
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    /** The texts, icon and tap target of the notification; a null or 0 answer keeps the plain one. */
    public interface EaseNotificationInfoProvider {
        String getDisplayedText(EMMessage message);

        String getLatestText(EMMessage message, int fromUsersNum, int messageNum);

        String getTitle(EMMessage message);

        int getSmallIcon(EMMessage message);

        Intent getLaunchIntent(EMMessage message);
    }
}
