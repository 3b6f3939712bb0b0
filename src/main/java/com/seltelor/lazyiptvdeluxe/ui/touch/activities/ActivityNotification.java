package com.seltelor.lazyiptvdeluxe.ui.touch.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.seltelor.lazyiptvdeluxe.R;

import app.core3.DateUtils2;

import app.util3.AndroidUtils;

/**
 * The reminder that fired. NotificationReceiver opens it with the extras of the alarm:
 * "name_channel", "time_start", "time_end", "title" and "description" (also "sid" and
 * "sid_playlistchannel"). "Watch" looks the channel up in the playlists, "close" dismisses.
 */
public class ActivityNotification extends ActivityTouchBase {

    public TextView channelView;
    public TextView timeView;
    public TextView titleView;
    public TextView descriptionView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.touch_activity_notification);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(R.string.notifications);
        getSupportActionBar().setSubtitle(R.string.notification_now);

        channelView = findViewById(R.id.channel);
        timeView = findViewById(R.id.time);
        titleView = findViewById(R.id.program_title);
        descriptionView = findViewById(R.id.program_description);

        findViewById(R.id.watch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reminder keeps the channel by name, as the reminder list does.
                ActivityTouchSearchPlaylistChannel.start(ActivityNotification.this, getChannelName(), true);
                finish();
            }
        });
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        showReminder(getIntent());
    }

    /**
     * A second alarm while the screen is open shows the newer reminder.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        showReminder(intent);
    }

    public String getChannelName() {
        return getIntent().getStringExtra("name_channel");
    }

    public void showReminder(Intent intent) {
        channelView.setText(intent.getStringExtra("name_channel"));
        long start = intent.getLongExtra("time_start", 0L);
        long end = intent.getLongExtra("time_end", 0L);
        timeView.setText(start > 0L && end > 0L ? DateUtils2.formatTimeRange(start, end) : "");
        titleView.setText(intent.getStringExtra("title"));
        AndroidUtils.setTextOrHide(descriptionView, intent.getStringExtra("description"));
    }
}
