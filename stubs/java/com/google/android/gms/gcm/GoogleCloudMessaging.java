// Stand-in for com.google.android.gms.gcm.GoogleCloudMessaging of Google Play services GCM
// (play-services-gcm), which no public registry serves. Only the members the app calls. There is
// no device registration service: register hands out the app install's own token, made at random
// on the first call and kept in the app's data, so later calls give the same one until that data
// is cleared (as by a reinstall).
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import java.io.IOException;
import java.security.SecureRandom;

public class GoogleCloudMessaging {
    public static final String MESSAGE_TYPE_SEND_ERROR = "send_error";
    public static final String MESSAGE_TYPE_DELETED = "deleted_messages";
    public static final String MESSAGE_TYPE_MESSAGE = "gcm";

    private static final String TOKENS = "com.google.android.gms.gcm";

    private static GoogleCloudMessaging instance;

    private Context context;

    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleCloudMessaging();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    // One token per set of sender ids.
    public synchronized String register(String... senderIds) throws IOException {
        SharedPreferences tokens = context.getSharedPreferences(TOKENS, Context.MODE_PRIVATE);
        String senders = TextUtils.join(",", senderIds);
        String token = tokens.getString(senders, null);
        if (token == null) {
            byte[] random = new byte[105];
            new SecureRandom().nextBytes(random);
            token = Base64.encodeToString(random, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
            tokens.edit().putString(senders, token).commit();
        }
        return token;
    }

    // A message intent without a message_type extra is a plain message.
    public String getMessageType(Intent intent) {
        String messageType = intent.getStringExtra("message_type");
        return messageType != null ? messageType : MESSAGE_TYPE_MESSAGE;
    }
}
