/*
 * Builds and posts the music player's notification from a custom RemoteViews layout and wires its
 * four buttons to broadcast actions. CustomBigNotification fills in the title, the art and the
 * play/pause icon, reading state from the static MusicPlayerNow.player. It attaches the button
 * intents through SetEvent and posts under a fixed id, so each call replaces the earlier
 * notification. setEvent registers a MusicPlayerNow as NotificationBroadcast's listener, which
 * receives those button actions.
 */
package com.weldevex.nilesh.multiedge.Utility;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.weldevex.nilesh.multiedge.Activity.MusicPlayerNow;
import com.weldevex.nilesh.multiedge.R;
import com.weldevex.nilesh.multiedge.Receiver.NotificationBroadcast;

public class NotificationGenerator {
    /**
     * Replaced on every CustomBigNotification call, so it holds only the most recent builder.
     */
    public static NotificationCompat.Builder mNotification;

    public static void CustomBigNotification(Context mContext, Intent intent, String title, Bitmap bitmap, boolean ongoing) {
        RemoteViews view = new RemoteViews(mContext.getPackageName(), R.layout.layout_music_notification);
        mNotification = new NotificationCompat.Builder(mContext);
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Tapping the notification body starts the given intent in a fresh task; request code 0
        // with FLAG_UPDATE_CURRENT reuses a matching PendingIntent and overwrites its extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        mNotification.setContentIntent(pendingIntent);
        mNotification.setSmallIcon(R.mipmap.ic_launcher_round);
        mNotification.setAutoCancel(false);
        mNotification.setOngoing(ongoing);
        mNotification.setCustomContentView(view);
        mNotification.getContentView().setTextViewText(R.id.mTitle, title);
        // Reads the shared player directly, so MusicPlayerNow.player must be non-null before this
        // call; the button shows pause while playing and play otherwise.
        if (MusicPlayerNow.player.isPlaying())
            mNotification.getContentView().setImageViewResource(R.id.mPlayPause, R.drawable.ic_pause);
        else
            mNotification.getContentView().setImageViewResource(R.id.mPlayPause, R.drawable.ic_play);
        // Falls back to the bundled music drawable when no art bitmap is given.
        if (bitmap != null) mNotification.getContentView().setImageViewBitmap(R.id.mIcon, bitmap);
        else mNotification.getContentView().setImageViewResource(R.id.mIcon, R.drawable.music);
        SetEvent(view, mContext);
        // A fixed id means repeated calls update one notification instead of adding more.
        notificationManager.notify(108, mNotification.build());
    }

    public static void setEvent(MusicPlayerNow listener) {
        NotificationBroadcast.setListener(listener);
    }

    /**
     * All four use request code 0 but stay separate PendingIntents, because their actions differ
     * and Intent matching compares actions.
     */
    private static void SetEvent(RemoteViews view, Context mContext) {
        Intent previousIntent = new Intent(NOTIFY_PREV);
        Intent playIntent = new Intent(NOTIFY_PLAY_PAUSE);
        Intent nextIntent = new Intent(NOTIFY_NEXT);
        Intent closeIntent = new Intent(NOTIFY_CLOSE);
        PendingIntent pPreIntent = PendingIntent.getBroadcast(mContext, 0, previousIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pPlayIntent = PendingIntent.getBroadcast(mContext, 0, playIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pNextIntent = PendingIntent.getBroadcast(mContext, 0, nextIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pCloseIntent = PendingIntent.getBroadcast(mContext, 0, closeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        view.setOnClickPendingIntent(R.id.mPrev, pPreIntent);
        view.setOnClickPendingIntent(R.id.mPlayPause, pPlayIntent);
        view.setOnClickPendingIntent(R.id.mNext, pNextIntent);
        view.setOnClickPendingIntent(R.id.mClose, pCloseIntent);
    }

    /**
     * The button intents carry these action strings, and the registered listener receives them
     * through OnClick.
     */
    public static final String NOTIFY_PREV = "com.weldevex.nilesh.multiedge.prev";
    public static final String NOTIFY_CLOSE = "com.weldevex.nilesh.multiedge.close";
    public static final String NOTIFY_PLAY_PAUSE = "com.weldevex.nilesh.multiedge.playpause";
    public static final String NOTIFY_NEXT = "com.weldevex.nilesh.multiedge.next";
}
