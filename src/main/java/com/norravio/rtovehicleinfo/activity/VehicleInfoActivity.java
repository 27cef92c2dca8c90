/*
 * Displays a vehicle record that arrives in the launching Intent under the "data" extra, putting
 * one record field into each TextView. onCreate inflates the layout, reads the record, binds the
 * views, wires the back button and then fills the text. If any step throws, such as a cast failure
 * or a null record, the exception is printed and later steps are skipped.
 */
package com.norravio.rtovehicleinfo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.norravio.rtovehicleinfo.R;
import com.norravio.rtovehicleinfo.Utility.Utility;
import com.norravio.rtovehicleinfo.model.Data;

public class VehicleInfoActivity extends AppCompatActivity {

    Activity _activity = this;
    private TextView reg_number;
    private TextView owner_name;
    private TextView reg_date;
    private TextView model_name;
    private TextView vehicle_class;
    private TextView fuel_type;
    private TextView chasis_number;
    private TextView engin_number;
    private TextView city;

    private Data data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_info);
        try {
            // Yields null when the extra is absent, which makes setData throw a
            // NullPointerException that the catch below absorbs.
            data = (Data) getIntent().getSerializableExtra("data");
            initialiseView();
            setOnClickListeners();
            // Must follow initialiseView, because setData writes through the view fields that it
            // assigns.
            setData(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setOnClickListeners() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes the on-screen button through onBackPressed so both exits share the same
                // animation call.
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the superclass has handled the back press, passing the direction "left".
        Utility.doAnim(_activity, "left");
    }


    private void initialiseView() {
        reg_number = findViewById(R.id.reg_number);
        owner_name = findViewById(R.id.owner_name);
        reg_date = findViewById(R.id.reg_date);
        model_name = findViewById(R.id.model_name);
        vehicle_class = findViewById(R.id.vehicle_class);
        fuel_type = findViewById(R.id.fuel_type);
        chasis_number = findViewById(R.id.chasis_number);
        engin_number = findViewById(R.id.engin_number);
        city = findViewById(R.id.city);
    }

    private void setData(Data data) {
        reg_number.setText(data.getReg_no());
        owner_name.setText(data.getOwner_name());
        reg_date.setText(data.getRegn_dt());
        // The model field is filled from getMaker, and city below is filled from getRto.
        model_name.setText(data.getMaker());
        vehicle_class.setText(data.getVh_class());
        fuel_type.setText(data.getFuel_type());
        chasis_number.setText(data.getChasi_no());
        engin_number.setText(data.getEngine_no());
        city.setText(data.getRto());
    }
}
