/*
 * Started, not bound, service that ties an alarm to its own lifetime.
 */
package com.t4s.apl.background;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Keeps the background sync scheduled: starting the service sets Alarm's repeating alarm, and
 * stopping it cancels the alarm. Starting it again while it runs sets the same alarm again.
 */
public class YourService extends Service {

    private final Alarm alarm = new Alarm();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        alarm.setAlarm(this);
        // START_STICKY has the system recreate a killed service and call this again with a null
        // intent, which does no harm here since the intent is never read.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        alarm.cancelAlarm(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
