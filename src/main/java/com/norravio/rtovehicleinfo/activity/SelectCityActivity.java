/*
 * Shows the cities of one state in a list. onCreate reads the "state" extra from the launching
 * intent and, when the network is up, posts it to get_fuel_data through HttpPostAsyncTask. On the
 * UI thread the reply's "data" object, keyed by city, is parsed and handed whole to CityAdapter,
 * which backs the RecyclerView bound in initialiseView.
 */
package com.norravio.rtovehicleinfo.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.norravio.rtovehicleinfo.R;
import com.norravio.rtovehicleinfo.Utility.EndPoints;
import com.norravio.rtovehicleinfo.Utility.Utility;
import com.norravio.rtovehicleinfo.adapter.CityAdapter;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectCityActivity extends AppCompatActivity {
    /**
     * Filled with the keys of "data" on each parse, while the adapter is built from the JSON
     * object itself.
     */
    private ArrayList<String> cityList;
    private CityAdapter cityAdapter;
    private RecyclerView rv_city;
    Activity _activity = this;
    private String TAG = "SelectCityActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city);
        // Any exception during setup is printed and the screen stays empty.
        try {
            initialiseView();
            if (Utility.isNetworkAvailable(_activity)) {
                callServiceForGetCity();
            } else {
                Utility.showMessage(getResources().getString(R.string.check_network), _activity);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initialiseView() {
        rv_city = findViewById(R.id.rv_city);
    }

    private void callServiceForGetCity() {

        Map<String, String> postData = new HashMap<>();
        // A missing extra is sent as the text "null", since "" + null gives that string.
        postData.put("state", "" + getIntent().getStringExtra("state"));
        HttpPostAsyncTask task = new HttpPostAsyncTask(postData);
        task.execute(EndPoints.BASE_URL+"get_fuel_data");

    }
    private void setAdapter(JSONObject data) {
        cityAdapter = new CityAdapter(_activity, data);
        // reverseLayout true stacks items from the bottom, so the first entry appears lowest.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true);
        rv_city.setLayoutManager(mLayoutManager);
        rv_city.setItemAnimator(new DefaultItemAnimator());
        rv_city.setAdapter(cityAdapter);
    }
    private void parseJsonString(String strJson) throws JSONException {
        JSONObject jsonObject;
        cityList = new ArrayList<>();

        jsonObject = new JSONObject(strJson);
        // An empty "data" object skips the loop but still reaches setAdapter, giving an empty
        // list. A missing "data" makes get throw JSONException, which onPostExecute prints, and no
        // adapter is set.
        if (jsonObject.get("data") != null && jsonObject.getJSONObject("data").length() > 0) {
            for (int i = 0; i < jsonObject.getJSONObject("data").length(); i++) {

                cityList.add(String.valueOf(jsonObject.getJSONObject("data").names().get(i)));

                System.out.println(String.valueOf(jsonObject.getJSONObject("data").names().get(i)));
            }

        }

        // The whole "data" object goes to CityAdapter, so each row can reach its city's entries.
        setAdapter(jsonObject.getJSONObject("data"));
    }

    /**
     * Posts postData as a JSON body and returns the reply body only on HTTP 200, otherwise null. A
     * null result leaves the list unset and shows the network message.
     */
    public class HttpPostAsyncTask extends AsyncTask<String, Void, String> {

        JSONObject postData;

        public HttpPostAsyncTask(Map<String, String> postData) {
            if (postData != null) {
                this.postData = new JSONObject(postData);
            }
        }

        @Override
        protected String doInBackground(String... params) {
            String stream = null;
            String urlString = params[0];

            HttpURLConnection urlConnection = null;
            try {

                URL url = new URL(urlString);

                urlConnection = (HttpURLConnection) url.openConnection();

                urlConnection.setDoInput(true);
                urlConnection.setDoOutput(true);

                //set headers and method
                urlConnection.setRequestProperty("Content-Type", "application/json");
                urlConnection.setRequestMethod("POST");

                // json data
                if (postData != null) {
                    // The body is written before getResponseCode, which sends the request and
                    // waits for the reply.
                    OutputStreamWriter writer = new OutputStreamWriter(urlConnection.getOutputStream());
                    writer.write(postData.toString());
                    writer.flush();
                    writer.close();
                }

                int responseCode = urlConnection.getResponseCode();

                if (responseCode == HttpURLConnection.HTTP_OK) {
                    InputStream in = new BufferedInputStream(urlConnection.getInputStream());
                    stream = Utility.convertInputStreamToString(in);
                }
            } catch (Exception e) {
                // Errors are only logged; stream stays null, so onPostExecute shows the network
                // message.
                Log.d(TAG, "" + e.getLocalizedMessage());
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
            return stream;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result != null) {
                System.out.println(result);

                try {
                    parseJsonString(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Utility.showMessage(getResources().getString(R.string.check_network), _activity);
            }
        }
    }
}
