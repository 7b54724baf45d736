// Stand-in for Firebase Cloud Messaging's service: a started Intent's extras are delivered as one message.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onMessageReceived(new c(intent.getExtras()));
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public void onMessageReceived(c message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
