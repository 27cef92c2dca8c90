/*
 * Fetches the list of states through Retrofit as soon as the screen opens and shows it in a
 * RecyclerView through StateAdapter. onCreate binds the list view first, then checks the network
 * before calling. The progress dialog opened for the call is closed on failure and after success.
 */
package com.norravio.rtovehicleinfo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.norravio.rtovehicleinfo.ApiCaller.ApiCaller;
import com.norravio.rtovehicleinfo.R;
import com.norravio.rtovehicleinfo.Utility.EndPoints;
import com.norravio.rtovehicleinfo.Utility.Utility;
import com.norravio.rtovehicleinfo.adapter.StateAdapter;
import com.norravio.rtovehicleinfo.model.MainControllerForResponseStateArray;
import com.squareup.okhttp.OkHttpClient;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;

public class SelectStateActivity extends AppCompatActivity {
    private RecyclerView rv_state;
    private StateAdapter stateAdapter;
    /**
     * Lets the anonymous callback pass the activity to Utility.
     */
    Activity _activity = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_state);
        // Any exception during setup is printed and the screen stays empty.
        try {
            initialiseView();
            if (Utility.isNetworkAvailable(_activity)) {
                callServiceForStateList();
            } else {
                Utility.showMessage(getResources().getString(R.string.check_network), _activity);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initialiseView() {
        rv_state = findViewById(R.id.rv_state);
    }

    private void callServiceForStateList() {
        Utility.runProgressDialog(_activity);


        OkHttpClient okHttpClient = new OkHttpClient();
        // Connect and read timeouts are five minutes each, so a stalled server keeps the progress
        // dialog showing that long.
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
                // Any Retrofit error, including an error status from the server, is shown as a
                // network problem.
                Utility.showMessage(getResources().getString(R.string.check_network), _activity);
                Utility.stopProgressDialog();
                System.out.println("failure " + error.toString());
            }

            @Override
            public void success(MainControllerForResponseStateArray result, Response response) {
                try {
                    // A non-empty list fills the RecyclerView and an empty one shows the alert. A
                    // null list throws, is only printed and leaves the screen empty. finally
                    // closes the progress dialog on each of these paths.
                    if (result.getData().size() > 0) {
                        setAdapter(result.getData());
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

    private void setAdapter(ArrayList<String> data) {
        stateAdapter = new StateAdapter(_activity, data);
        // reverseLayout true puts the first state at the bottom of the list.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true);
        rv_state.setLayoutManager(mLayoutManager);
        rv_state.setItemAnimator(new DefaultItemAnimator());
        rv_state.setAdapter(stateAdapter);
    }
}
