/*
 * Retrofit 1 style interface for the vehicle information server. Each method sends one request to
 * a path relative to the configured endpoint and returns nothing; the parsed reply, or the error,
 * is delivered asynchronously to the given Callback.
 */
package com.norravio.rtovehicleinfo.ApiCaller;

import com.norravio.rtovehicleinfo.model.MainControllerForResponseArray;
import com.norravio.rtovehicleinfo.model.MainControllerForResponseStateArray;

import java.util.HashMap;

import retrofit.Callback;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;

public interface ApiCaller {


    @FormUrlEncoded
    @POST("/vehicle_info")
    void vehicleInfo(@FieldMap HashMap<String, String> mapData, Callback<MainControllerForResponseArray> callback);

    @GET("/get_state")
    void getState(Callback<MainControllerForResponseStateArray> callback);

    @FormUrlEncoded
    @POST("/get_fuel_data")
    void getFuelData(@FieldMap HashMap<String, String> mapData, Callback<MainControllerForResponseStateArray> callback);

}
