/*
 * Holds one vehicle's registration details as private strings that only Gson sets, by reflection,
 * matching each JSON key to the field of the same name, so renaming a field stops it being filled
 * and a missing key leaves it null. Being Serializable lets the record travel as the "data" extra
 * to VehicleInfoActivity.
 */
package com.norravio.rtovehicleinfo.model;

import java.io.Serializable;

/**
 * One vehicle record of vehicle_info, filled by Gson from the keys of the same names.
 */
public class Data implements Serializable {
    private String reg_no;
    private String owner_name;
    private String regn_dt;
    private String maker;
    private String vh_class;
    private String fuel_type;
    private String chasi_no;
    private String engine_no;
    private String rto;

    public String getReg_no() {
        return reg_no;
    }

    public String getOwner_name() {
        return owner_name;
    }

    public String getRegn_dt() {
        return regn_dt;
    }

    public String getMaker() {
        return maker;
    }

    public String getVh_class() {
        return vh_class;
    }

    public String getFuel_type() {
        return fuel_type;
    }

    public String getChasi_no() {
        return chasi_no;
    }

    public String getEngine_no() {
        return engine_no;
    }

    public String getRto() {
        return rto;
    }
}
