package com.dralavia.allstatus;

import a.a.a.a.e_2;

import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.ad;
import android.util.Log;

import com.b.a.a.a_2;
import com.b.a.a.h;
import com.b.a.a.p;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import org.json.JSONObject;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
    @Override
    public void a() {
        String refreshedToken = FirebaseInstanceId.a().d();
        Log.e("MyFirebaseIIDService","Refreshed token: " + refreshedToken);
        final String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        Log.e("AndroidBash", "android_id : " + android_id);

        final  boolean isNotificationEnabled = ad.a(getApplicationContext()).a();

        final String token = refreshedToken;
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
        a_2 client = new a_2();
        p params = new p();
        params.a("tag","update");
        params.a("token", token);
        params.a("deviceID", deviceId);
        params.a("package", getPackageName());
        params.a("account", "sample_account");
        params.a("status", status);
        Log.e("MyFirebaseIIDService","URL:http://ads-backend.example/android_app/ads/user.php?" + params);
        client.a(this,"http://ads-backend.example/android_app/ads/user.php", params, new h() {
            @Override
            public void a(int statusCode, e_2[] headers, String response, Throwable e) {
                super.a(statusCode, headers, response, e);
                Log.e("MyFirebaseIIDService",e.getMessage());
            }

            @Override
            public void a(int statusCode, e_2[] headers, JSONObject responseJsonObj) {
                super.a(statusCode, headers, responseJsonObj);
                try {
                    Log.e("MyFirebaseIIDService","onSuccess--====>" + responseJsonObj);
                    JSONObject jsonObject = new JSONObject(responseJsonObj + "");
                    jsonObject.getString("status").equals("200");
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Log.e("MyFirebaseIIDService","Exception error : " + ex.getMessage());
                }
            }

            @Override
            public void d() {
                super.d();
            }

            @Override
            public void e() {
                super.e();
            }
        });
    }

}
