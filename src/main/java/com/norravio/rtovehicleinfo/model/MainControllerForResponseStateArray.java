/*
 * Gson fills data from the reply's data array; it stays null if that key is absent.
 */
package com.norravio.rtovehicleinfo.model;

import java.util.ArrayList;

/**
 * The reply of get_state: the state names.
 */
public class MainControllerForResponseStateArray {
    private ArrayList<String> data;

    public ArrayList<String> getData() {
        return data;
    }
}
