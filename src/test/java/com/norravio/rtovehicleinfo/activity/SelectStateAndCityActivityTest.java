/*
 * Checks both list screens against stubs/data.json: SelectStateActivity shows two state names and
 * a tap starts SelectCityActivity with that name, and SelectCityActivity given "Maharashtra" shows
 * its cities with their prices.
 */
package com.norravio.rtovehicleinfo.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.norravio.rtovehicleinfo.R;
import com.norravio.rtovehicleinfo.StandInTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SelectStateAndCityActivityTest extends StandInTest {

    private static View row(RecyclerView list, int position) throws InterruptedException {
        // A holder exists for a position only once the adapter is set and that row is laid out, so
        // this waits for it.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheStatesAndOpensTheTappedOnesCities() throws Exception {
        SelectStateActivity states = Robolectric.buildActivity(SelectStateActivity.class).setup().get();
        RecyclerView list = states.findViewById(R.id.rv_state);
        // Waiting for the adapter keeps the count from being read before the list is filled.
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());

        View gujarat = row(list, 1);
        assertEquals("Gujarat", text(gujarat, R.id.state));
        // The click starts SelectCityActivity at once, so the intent is read without waiting.
        gujarat.performClick();
        Intent started = shadowOf(states).getNextStartedActivity();
        assertEquals(SelectCityActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Gujarat", started.getStringExtra("state"));
    }

    @Test
    public void listsTheStatesCitiesWithTheirPrices() throws Exception {
        // The state goes straight into the extra, under the key StateAdapter uses.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectCityActivity.class)
                .putExtra("state", "Maharashtra");
        SelectCityActivity cities = Robolectric.buildActivity(SelectCityActivity.class, intent).setup().get();
        RecyclerView list = cities.findViewById(R.id.rv_city);
        waitFor(() -> list.getAdapter() != null);
        // Maharashtra has three cities in the data: Pune, Mumbai and Nagpur.
        assertEquals(3, list.getAdapter().getItemCount());

        View pune = row(list, 0);
        assertEquals("Pune", text(pune, R.id.city));
        // Pune shows the prices of its first entry whose company_id contains "BP" and whose petrol
        // price is neither empty nor "0", the same rule as MainActivity's popup.
        assertEquals("Rs. 104.35", text(pune, R.id.patrol_price));
        assertEquals("Rs. 90.85", text(pune, R.id.diesel_price));
        View mumbai = row(list, 1);
        assertEquals("Mumbai", text(mumbai, R.id.city));
        assertEquals("Rs. 103.50", text(mumbai, R.id.patrol_price));
    }
}
