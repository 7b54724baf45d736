/*
 * Reports a refreshed messaging token to a backend whenever the token changes. onTokenRefresh
 * gathers the token, the device's ANDROID_ID and whether notifications are enabled, then posts a
 * task to the main thread that calls sendTokenToServer with status "1" or "0". sendTokenToServer
 * sends these as query parameters of an asynchronous GET request and only logs the outcome, so a
 * failed request is not retried here.
 */
package com.dralavia.allstatus;

import cz.msebera.android.httpclient.Header;

import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import org.json.JSONObject;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.e("MyFirebaseIIDService","Refreshed token: " + refreshedToken);
        final String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        Log.e("AndroidBash", "android_id : " + android_id);

        // Read once at refresh time; the posted task uses this captured value rather than checking
        // again.
        final  boolean isNotificationEnabled = NotificationManagerCompat.from(getApplicationContext()).areNotificationsEnabled();

        final String token = refreshedToken;
        // The request is started from the main thread, whose Looper lets the asynchronous client
        // deliver its response callbacks there.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Status "1" means notifications are enabled for the app, "0" means they are not
                if (isNotificationEnabled) {
                    sendTokenToServer(token,android_id,"1");
                } else {
                    sendTokenToServer(token,android_id,"0");
                }
            }
        });
    }
    private void sendTokenToServer(String token, String deviceId,String status) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        // The "update" tag and the fixed account name go with every request; only the token,
        // device ID and status vary between calls.
        params.put("tag","update");
        params.put("token", token);
        params.put("deviceID", deviceId);
        params.put("package", getPackageName());
        params.put("account", "sample_account");
        params.put("status", status);
        Log.e("MyFirebaseIIDService","URL:https://ads-backend.example/android_app/ads/user.php?" + params);
        // Returns at once; the response arrives later through the handler below.
        client.get(this,"https://ads-backend.example/android_app/ads/user.php", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable e) {
                super.onFailure(statusCode, headers, response, e);
                Log.e("MyFirebaseIIDService","" + e.getMessage());
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject responseJsonObj) {
                super.onSuccess(statusCode, headers, responseJsonObj);
                try {
                    Log.e("MyFirebaseIIDService","onSuccess--====>" + responseJsonObj);
                    // A response without a "status" key makes getString throw JSONException, which
                    // the catch logs instead of letting it escape the callback.
                    JSONObject jsonObject = new JSONObject(responseJsonObj + "");
                    jsonObject.getString("status").equals("200");
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Log.e("MyFirebaseIIDService","Exception error : " + ex.getMessage());
                }
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

}
