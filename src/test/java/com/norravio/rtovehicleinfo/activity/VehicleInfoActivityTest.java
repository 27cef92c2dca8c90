/*
 * Starts VehicleInfoActivity with one Data record in the "data" extra, checks that each of its
 * nine fields shows in its own view, then that back closes the screen with a slide to the right.
 */
package com.norravio.rtovehicleinfo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.norravio.rtovehicleinfo.R;
import com.norravio.rtovehicleinfo.model.Data;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VehicleInfoActivityTest {

    @Test
    public void showsTheVehicleAndGoesBackToTheLeft() {
        // Gson reads this lenient JSON, with unquoted keys and single quotes, and sets Data's
        // private fields directly, since Data has no setters.
        Data data = new Gson().fromJson("{reg_no: 'KA01AB0001', owner_name: 'Meera Rao', regn_dt: '01-Jan-2020',"
                + " maker: 'TATA NEXON', vh_class: 'Motor Car (LMV)', fuel_type: 'DIESEL', chasi_no: 'CH123',"
                + " engine_no: 'EN456', rto: 'Bengaluru'}", Data.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VehicleInfoActivity.class).putExtra("data", data);
        VehicleInfoActivity info = Robolectric.buildActivity(VehicleInfoActivity.class, intent).setup().get();

        // ids and values pair by index: maker goes to model_name, rto to city and chasi_no to
        // chasis_number.
        int[] ids = {R.id.reg_number, R.id.owner_name, R.id.reg_date, R.id.model_name, R.id.vehicle_class,
                R.id.fuel_type, R.id.chasis_number, R.id.engin_number, R.id.city};
        String[] values = {"KA01AB0001", "Meera Rao", "01-Jan-2020", "TATA NEXON", "Motor Car (LMV)", "DIESEL",
                "CH123", "EN456", "Bengaluru"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(values[i], ((TextView) info.findViewById(ids[i])).getText().toString());
        }

        info.findViewById(R.id.back).performClick();
        assertTrue(info.isFinishing());
        // slide_out_right as the exit animation is what Utility.doAnim sets for "left".
        assertEquals(android.R.anim.slide_out_right, shadowOf(info).getPendingTransitionExitAnimationResourceId());
    }
}
