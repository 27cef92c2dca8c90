/*
 * Gson fills both fields by name; data is null when the reply has no data key and empty when
 * nothing matched.
 */
package com.norravio.rtovehicleinfo.model;

import java.util.ArrayList;

/**
 * The reply of vehicle_info: a message and the vehicle records found.
 */
public class MainControllerForResponseArray {
    private String responseMessage;
    private ArrayList<Data> data;

    public ArrayList<Data> getData() {
        return data;
    }

    public String getResponseMessage() {
        return responseMessage;
    }
}
