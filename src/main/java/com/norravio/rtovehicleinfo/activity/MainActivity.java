/*
 * Lets the user look up a vehicle by a registration number typed in three parts, and pick a state
 * and city to see fuel prices. The search button validates the three fields and, when the network
 * is up, posts them through Retrofit; the first returned record goes to VehicleInfoActivity.
 * Tapping the city row fetches the state list and shows it in a dialog with a state spinner. Each
 * state choice posts to get_fuel_data through HttpPostAsyncTask. The reply's city keys fill the
 * dialog's city spinner, and choosing a city writes its name and prices into the activity's views.
 */
package com.norravio.rtovehicleinfo.activity;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.norravio.rtovehicleinfo.ApiCaller.ApiCaller;
import com.norravio.rtovehicleinfo.R;
import com.norravio.rtovehicleinfo.Utility.EndPoints;
import com.norravio.rtovehicleinfo.Utility.Utility;
import com.norravio.rtovehicleinfo.model.Data;
import com.norravio.rtovehicleinfo.model.MainControllerForResponseArray;
import com.norravio.rtovehicleinfo.model.MainControllerForResponseStateArray;
import com.squareup.okhttp.OkHttpClient;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;

public class MainActivity extends AppCompatActivity {
    /**
     * ed1, ed2 and ed3 hold the three parts of the registration number; validateForm requires
     * trimmed lengths of 4, 2 and 4.
     */
    private EditText ed1, ed2, ed3;
    private TextView city;
    private Spinner spinner_city;
    /**
     * Kept so the anonymous listeners and callbacks can pass the activity to Utility without
     * writing MainActivity.this.
     */
    private Activity _activity = this;
    /**
     * Rebuilt on every get_fuel_data reply; the city spinner's positions index into it, so it must
     * match the adapter set in the same parse.
     */
    private ArrayList<String> cityList;
    private TextView patrol_price, diesel_price, search, vehicle_class, model_name, reg_date,
            engin_number, chasis_number, fuel_type;
    /**
     * Written by the spinner listeners; selectedCity is also the key used to look up that city's
     * price array.
     */
    private String selectedState, selectedCity, selectedDieselPrice, selectedPetrolPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Views must be bound before setClickListener, which attaches a listener to search.
        initialiseView();
        setClickListener();
    }

    private void setClickListener() {
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                validateForm();

            }
        });
        // The city row starts the state and city flow; nothing is fetched without a working
        // network.
        findViewById(R.id.ll_select_city).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (Utility.isNetworkAvailable(_activity)) {
                    callServiceForStateList();
                } else {
                    Utility.showMessage(getResources().getString(R.string.check_network), _activity);
                }

            }
        });
    }


    /**
     * Checks run in order and stop at the first bad field, so only one message shows. For example
     * "1234", "AB" and "5678" pass, while "123" in the first field fails at once.
     */
    public void validateForm() {
        // Length is measured after trim, so leading or trailing spaces don't count toward the 4
        // characters.
        if (ed1.getText().toString().trim().isEmpty() || ed1.getText().toString().trim().length() != 4) {
            Utility.showMessage("Please enter valid number.", _activity);

        } else if (ed2.getText().toString().trim().isEmpty() || ed2.getText().toString().trim().length() != 2) {
            Utility.showMessage("Please enter valid number.", _activity);

        } else if (ed3.getText().toString().trim().isEmpty() || ed3.getText().toString().trim().length() != 4) {
            Utility.showMessage("Please enter valid number.", _activity);

        }else {
            if (Utility.isNetworkAvailable(_activity)) {
                callServiceForVehicleInfo();
            } else {
                Utility.showMessage(getResources().getString(R.string.check_network), _activity);
            }
        }
    }

    private void initialiseView() {
        ed1 = findViewById(R.id.ed1);
        ed2 = findViewById(R.id.ed2);
        ed3 = findViewById(R.id.ed3);
        search = findViewById(R.id.search);

        // These three views are filled from the city spinner's listener, not from the dialog's OK
        // button.
        city = findViewById(R.id.city);
        patrol_price = findViewById(R.id.patrol_price);
        diesel_price = findViewById(R.id.diesel_price);

    }

    private void callServiceForVehicleInfo() {
        // The progress dialog opened here is closed in failure and in success's finally, so each
        // path ends it.
        Utility.runProgressDialog(_activity);
        HashMap<String, String> request = new HashMap<>();
        // reg1 joins the first two fields; with "1234" and "AB" it is "1234AB", and reg2 is the
        // last field, e.g. "5678".
        request.put("reg1", ed1.getText().toString().trim() + ed2.getText().toString().trim());
        request.put("reg2", ed3.getText().toString().trim());

        OkHttpClient okHttpClient = new OkHttpClient();
        // Both timeouts are five minutes, so a stalled server keeps the progress dialog up that
        // long before failure runs.
        okHttpClient.setReadTimeout(5, TimeUnit.MINUTES);
        okHttpClient.setConnectTimeout(5, TimeUnit.MINUTES);
        RestAdapter restAdapter = new RestAdapter.Builder().setClient(new OkClient(okHttpClient)).
                setEndpoint(EndPoints.BASE_URL).
                setLog(new RestAdapter.Log() {
                    @Override
                    public void log(String message) {
                        // At FULL level every request and response line is logged under this tag.
                        Log.i("Res Project List----", message);
                    }
                }).setLogLevel(RestAdapter.LogLevel.FULL).build();
        ApiCaller apiCaller = restAdapter.create(ApiCaller.class);
        apiCaller.vehicleInfo(request, new Callback<MainControllerForResponseArray>() {

            @Override
            public void failure(RetrofitError error) {
                // Any Retrofit error, including an error status from the server, is reported as a
                // network problem.
                Utility.showMessage(getResources().getString(R.string.check_network), _activity);
                Utility.stopProgressDialog();
                System.out.println("failure " + error.toString());
            }

            @Override
            public void success(MainControllerForResponseArray result, Response response) {
                try {
                    ArrayList<Data> vehicleInfo = result.getData();
                    Bundle b=new Bundle();
                    // Only the first record is passed on. A null or empty list throws here, and
                    // the catch shows that no data was found. Data has to be Serializable to go
                    // into the bundle.
                    b.putSerializable("data",vehicleInfo.get(0));
                    // Opens VehicleInfoActivity with the bundle under "data" and keeps this
                    // activity on the back stack; "right" is passed to Utility as is.
                    Utility.doStartActivityWithoutFinishBundle(_activity, VehicleInfoActivity.class,b,"right");
                    System.out.println("Success---" + result.getResponseMessage());
                } catch (Exception e) {
                    System.out.println("Message---" + e.getMessage());
                    // Shown for any exception in the block, not only for an empty list.
                    Utility.showAlertDialog(_activity, "", "Data not found !!!", true);
                } finally {
                    Utility.stopProgressDialog();
                }
            }
        });



    }


    /**
     * Builds a dim, untitled, cancelable dialog with two spinners. The city spinner is stored in
     * the field spinner_city because parseJsonString fills it later, when the fuel reply arrives,
     * so this method must run before any parse.
     */
    public void popupStateCity(final ArrayList<String> state_list) {


        final Dialog dialogMapMain = new Dialog(_activity);
        // The transparent background lets the layout draw its own shape; requestWindowFeature
        // comes before setContentView as Dialog requires.
        dialogMapMain.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogMapMain.requestWindowFeature(Window.FEATURE_NO_TITLE);


        dialogMapMain.setContentView(R.layout.popup_state_city);
        dialogMapMain.getWindow().setGravity(Gravity.CENTER);
        dialogMapMain.setCancelable(true);
        dialogMapMain.getWindow().setDimAmount(.5F);
        dialogMapMain.show();

        final Spinner spinner_state = dialogMapMain.findViewById(R.id.spinner_state);
        spinner_city = dialogMapMain.findViewById(R.id.spinner_city);

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, state_list);
        // attaching data adapter to spinner
        spinner_state.setAdapter(dataAdapter);

        // A Spinner also reports its initial selection, so the first state's fuel data is
        // requested as soon as the dialog shows; each later pick starts another request.
        spinner_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                selectedState = state_list.get(position);

                Map<String, String> postData = new HashMap<>();
                // The "" + forces a string; a null state would be sent as the text "null".
                postData.put("state", "" + selectedState);
                HttpPostAsyncTask task = new HttpPostAsyncTask(postData);
                // The task posts to BASE_URL plus get_fuel_data; its result reaches
                // parseJsonString on the UI thread.
                task.execute(EndPoints.BASE_URL+"get_fuel_data");


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }

        });

        dialogMapMain.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialogMapMain.dismiss();
            }
        });
        // OK and Cancel both only dismiss; the chosen city and prices were already written by the
        // city spinner's listener.
        dialogMapMain.findViewById(R.id.btnOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialogMapMain.dismiss();
            }
        });


    }

    /**
     * Uses the same Retrofit setup as the vehicle lookup; on success the state list opens the
     * picker dialog.
     */
    private void callServiceForStateList() {
        Utility.runProgressDialog(_activity);

        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setReadTimeout(5, TimeUnit.MINUTES);
        okHttpClient.setConnectTimeout(5, TimeUnit.MINUTES);
        RestAdapter restAdapter = new RestAdapter.Builder().setClient(new OkClient(okHttpClient)).
                setEndpoint(EndPoints.BASE_URL).
                setLog(new RestAdapter.Log() {
                    @Override
                    public void log(String message) {
                        Log.i("Res Project List----", message);
                    }
                }).setLogLevel(RestAdapter.LogLevel.FULL).build();
        ApiCaller apiCaller = restAdapter.create(ApiCaller.class);
        apiCaller.getState(new Callback<MainControllerForResponseStateArray>() {

            @Override
            public void failure(RetrofitError error) {
                Utility.showMessage(getResources().getString(R.string.check_network), _activity);
                Utility.stopProgressDialog();
                System.out.println("failure " + error.toString());
            }

            @Override
            public void success(MainControllerForResponseStateArray result, Response response) {
                try {

                    // An empty list shows the alert; a null list throws and is only printed, and
                    // finally still closes the progress dialog.
                    if (result.getData().size() > 0) {
                        popupStateCity(result.getData());
                    } else {
                        Utility.showAlertDialog(_activity, "", "Data not found !!!", true);
                    }
                } catch (Exception e) {
                    System.out.println("Message---" + e.getMessage());
                } finally {
                    Utility.stopProgressDialog();
                }
            }
        });
    }


    /**
     * Expects a JSON object whose "data" member is an object keyed by city, each value an array of
     * price entries. The keys, in the order names() returns them, become cityList and the city
     * spinner's items. A missing "data" makes get throw JSONException, which the caller prints,
     * and the spinner's adapter is left as it was.
     */
    private void parseJsonString(String strJson) throws JSONException {
        final JSONObject jsonObject;
        cityList = new ArrayList<>();

        // jsonObject is final so the city listener below can read it; each parse installs a new
        // listener bound to its own reply.
        jsonObject = new JSONObject(strJson);
        if (jsonObject.get("data") != null && jsonObject.getJSONObject("data").length() > 0) {
            for (int i = 0; i < jsonObject.getJSONObject("data").length(); i++) {

                cityList.add(String.valueOf(jsonObject.getJSONObject("data").names().get(i)));
            }

        }

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, cityList);
        // attaching data adapter to spinner
        spinner_city.setAdapter(dataAdapter);
        spinner_city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                selectedCity = cityList.get(position);
                // Prices are cleared first so a city with no qualifying entry shows empty prices
                // rather than the previous city's.
                patrol_price.setText("");
                diesel_price.setText("");

                try {
                    // opt returns the array stored under the chosen city key; the loop scans its
                    // entries in order.
                    for (int i = 0; i < ((JSONArray) jsonObject.getJSONObject("data").opt(selectedCity)).length(); i++) {
                        JSONObject j = (JSONObject) (((JSONArray) jsonObject.getJSONObject("data").opt(
                                selectedCity)).get(i));
                        // Only entries whose company_id contains "BP" count. The first one with a
                        // petrol price that is not empty and not "0" wins. If none match, the
                        // price views stay empty.
                        if (j.get("company_id").toString().contains("BP")) {
                            if (!j.get("petrol_price").toString().isEmpty() && j.get("petrol_price").toString() != null && !j.get("petrol_price").toString().equalsIgnoreCase("0")) {
                                selectedPetrolPrice = j.get("petrol_price").toString();

                                // The diesel price comes from the same entry as the petrol price,
                                // whatever its value.
                                selectedDieselPrice = j.get("diesel_price").toString();

                                System.out.println("selectedPetrolPrice -11 " + selectedPetrolPrice);
                                // For example a petrol_price of "101.5" is shown as "Rs. 101.5".
                                patrol_price.setText("Rs. " + selectedPetrolPrice);
                                diesel_price.setText("Rs. " + selectedDieselPrice);
                                break;
                            }
                        }

                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                // Runs even after a JSONException in the scan, so the city name still updates.
                city.setText(selectedCity);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }

        });


    }

    /**
     * Posts the map as a JSON body to the URL given to execute, and hands the body of an HTTP 200
     * reply to parseJsonString. Any other status or an exception yields null, which shows the
     * network message.
     */
    public class HttpPostAsyncTask extends AsyncTask<String, Void, String> {

        JSONObject postData;

        public HttpPostAsyncTask(Map<String, String> postData) {
            if (postData != null) {
                // A null map leaves postData null, and the request is then sent with no body.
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
                Log.d("TAG", "" + e.getLocalizedMessage());
            } finally {
                if (urlConnection != null) {
                    // Disconnect runs on every path, including after an exception.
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
