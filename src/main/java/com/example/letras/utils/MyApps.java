/*
 * Loads remote configuration when the application starts: onCreate checks connectivity, then runs
 * LoadData and waits at most four seconds for it. LoadData fetches the details endpoint over
 * HTTPS, joins the response into one string, parses it as a JSON object and copies its values into
 * the static fields of ApiRes, which the rest of the app reads. Without a network a toast is shown
 * and ApiRes keeps its initial values.
 */
package com.example.letras.utils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.Toast;

import com.example.letras.models.ApiRes;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class MyApps extends Application {

    Handler handler = new Handler();

    @Override
    public void onCreate() {
        super.onCreate();

        if(new NetworkInst(getApplicationContext()).isNetworkAvailable()) {
            try {
                // Wait up to 4 s for the remote config before startup continues
                new LoadData().execute().get(4, TimeUnit.SECONDS);
            } catch (Exception e) {
                // A timeout, interruption or task failure ends up here and startup continues with
                // whatever ApiRes holds; the task is not cancelled, so it may still finish and
                // write the fields later.
                e.printStackTrace();
            }
        } else {
            Toast.makeText(getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
        }
    }

    @SuppressLint("StaticFieldLeak")
    private static class LoadData extends AsyncTask<Void, Void, Void> {

        String data = "";

        @Override
        protected Void doInBackground(Void... url) {

            try {
                // Request address is the details endpoint with the key and app-id query fragments
                // appended, in that order.
                URL myurl = new URL(new ApiRes().getDetail()+ApiRes.key+ApiRes.pname);

                HttpsURLConnection con = (HttpsURLConnection) myurl.openConnection();
                // Caching is turned off so each launch reads the current settings rather than a
                // stored response.
                con.setUseCaches(false);
                con.setDefaultUseCaches(false);
                con.connect();
                BufferedReader br = new BufferedReader(new InputStreamReader(con.getInputStream()));
                String line = "";
                while(line != null){
                    line = br.readLine();
                    // readLine strips line breaks, so the lines are joined with nothing between
                    // them.
                    if(line != null) data = data + line;
                }
                br.close();

                try {
                    // A missing key or wrong value type makes getString or getInt throw, which
                    // skips every assignment after it; fields assigned before that keep their new
                    // values.
                    JSONObject jobj = new JSONObject(data);
                    for(int index = 0; index < jobj.length(); index++){
                        ApiRes.app_status = jobj.getString("availability");
                        ApiRes.link_move = jobj.getString("link_move");
                        ApiRes.ads_home = jobj.getString("ads_home");
                        ApiRes.popup_status = jobj.getString("popup_status");
                        ApiRes.popup_title = jobj.getString("popup_title");
                        ApiRes.popup_desc = jobj.getString("popup_desc");
                        ApiRes.popup_icon = jobj.getString("popup_icon");
                        ApiRes.popup_package = jobj.getString("popup_package");
                        ApiRes.g_state = jobj.getString("g_state");
                        ApiRes.sc_key = jobj.getString("sc_key");
                        ApiRes.adClick = jobj.getInt("adShow");

                        // ads_home chooses which set of keys fills the three ad id fields: "ad"
                        // and "fb" each read their own keys, and any other value leaves the ids
                        // unchanged.
                        if (ApiRes.ads_home.equals("ad")){
                            ApiRes.id_banner_home = jobj.getString("ad_banner");
                            ApiRes.id_inter_home = jobj.getString("ad_inter");
                            ApiRes.id_native_home = jobj.getString("ad_native");
                        }else if (ApiRes.ads_home.equals("fb")){
                            ApiRes.id_banner_home = jobj.getString("fb_banner");
                            ApiRes.id_inter_home = jobj.getString("fb_inter");
                            ApiRes.id_native_home = jobj.getString("fb_nativeLarge");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached only when reading succeeded; an IOException from connect or reading
                // jumps to the catch below without disconnecting.
                con.disconnect();
            } catch (MalformedURLException e1) {
                e1.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Results travel only through the ApiRes statics, not through this return value.
            return null;

        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }

    public static int AD_COUNT;
}
