/*
 * Drives MainActivity as a user would, against an RtoServer loaded with stubs/data.json: view
 * fonts, a search that opens VehicleInfoActivity, the ways a search fails, and the city popup with
 * its prices. Replies arrive off the main thread, so steps that depend on one use waitFor, while
 * checks made before any request assert at once.
 */
package com.norravio.rtovehicleinfo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.widget.Spinner;
import android.widget.TextView;

import com.norravio.rtovehicleinfo.CustomUi.CustomBoldEditText;
import com.norravio.rtovehicleinfo.CustomUi.CustomItalicTextView;
import com.norravio.rtovehicleinfo.CustomUi.CustomRegularTextView;
import com.norravio.rtovehicleinfo.R;
import com.norravio.rtovehicleinfo.StandInTest;
import com.norravio.rtovehicleinfo.model.Data;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends StandInTest {

    /** Starts the launcher activity of the manifest, as Android does. */
    private Activity launch() throws ClassNotFoundException {
        // Going through the launch intent also checks that the manifest makes MainActivity the
        // launcher; setup() runs create, start and resume so the views exist.
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    /**
     * The server joins reg1 and reg2 of the form and compares the result with reg_no ignoring
     * case, so the three parts must together read as a stored number.
     */
    private static void search(Activity main, String ed1, String ed2, String ed3) {
        ((TextView) main.findViewById(R.id.ed1)).setText(ed1);
        ((TextView) main.findViewById(R.id.ed2)).setText(ed2);
        ((TextView) main.findViewById(R.id.ed3)).setText(ed3);
        main.findViewById(R.id.search).performClick();
    }

    @Test
    public void mainScreenShowsItsViewsInTheAppFonts() throws Exception {
        Activity main = launch();
        assertTrue(main instanceof MainActivity);
        assertTrue(main.findViewById(R.id.ed1) instanceof CustomBoldEditText);
        assertNotNull(main.findViewById(R.id.ed2));
        assertNotNull(main.findViewById(R.id.ed3));
        assertTrue(main.findViewById(R.id.ll_select_city).hasOnClickListeners());
        assertTrue(main.findViewById(R.id.city) instanceof CustomItalicTextView);
        assertTrue(main.findViewById(R.id.patrol_price) instanceof CustomRegularTextView);
        assertNotNull(main.findViewById(R.id.diesel_price));
        // assertNotSame compares objects, so it proves each view had some font set, not which one.
        for (int id : new int[]{R.id.ed1, R.id.search, R.id.city, R.id.patrol_price}) {
            assertNotSame(Typeface.DEFAULT, ((TextView) main.findViewById(id)).getTypeface());
        }
        assertEquals("Search", ((TextView) main.findViewById(R.id.search)).getText().toString());
    }

    @Test
    public void searchOpensTheFirstVehicleFound() throws Exception {
        Activity main = launch();
        search(main, "MH12", "AB", "1234");
        // peek leaves the intent queued for the next line, which then takes it.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(VehicleInfoActivity.class.getName(), started.getComponent().getClassName());
        Data data = (Data) started.getSerializableExtra("data");
        assertEquals("MH12AB1234", data.getReg_no());
        assertEquals("Asha Kulkarni", data.getOwner_name());
        // slide_in_right as the enter animation is what Utility.doAnim sets for "right".
        assertEquals(R.anim.slide_in_right, shadowOf(main).getPendingTransitionEnterAnimationResourceId());
        // The progress dialog shown for the request must be closed once the next screen has
        // started.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void searchRejectsBadNumbersAndReportsNetworkFailures() throws Exception {
        Activity main = launch();
        String checkNetwork = main.getString(R.string.check_network);

        // A one-letter middle part is refused before any request, so no progress dialog is ever
        // created.
        search(main, "MH12", "A", "1234");
        assertEquals("Please enter valid number.", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // A number the server has no record of says so, and opens nothing.
        search(main, "GJ01", "KL", "9999");
        waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        // The alert text comes from the app and differs from the server's "No record found"
        // message.
        assertEquals("Data not found !!!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(main).getNextStartedActivity());

        // The server is down: the failed call shows the network message and opens nothing.
        server.stop();
        // With nothing listening on the port the request fails, and the failure path shows the
        // check_network toast.
        search(main, "MH12", "AB", "1234");
        waitFor(() -> checkNetwork.equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(main).getNextStartedActivity());

        // Clears the earlier check_network toast so the next assertion can only pass on a new one.
        ShadowToast.reset();
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network isNetworkAvailable returns false and the toast shows before any
        // request, so it is checked without waitFor.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        search(main, "MH12", "AB", "1234");
        assertEquals(checkNetwork, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cityPopupShowsTheChosenCitysBpPrices() throws Exception {
        Activity main = launch();
        // The tap fetches the states first; the popup appears only when some come back, and an
        // empty list gives the alert of noStatesShowsTheDataNotFoundAlert.
        main.findViewById(R.id.ll_select_city).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.spinner_state) != null);
        Dialog popup = ShadowDialog.getLatestDialog();
        Spinner states = popup.findViewById(R.id.spinner_state);
        Spinner cities = popup.findViewById(R.id.spinner_city);
        // The states come in the key order of states in stubs/data.json, as RtoServer lists them.
        assertEquals(2, states.getCount());
        assertEquals("Maharashtra", states.getItemAtPosition(0));

        TextView city = main.findViewById(R.id.city);
        TextView petrol = main.findViewById(R.id.patrol_price);
        TextView diesel = main.findViewById(R.id.diesel_price);
        // Pune: the IOC entry and the BP one priced "0" are passed over; BPCL counts as BP.
        waitFor(() -> "Pune".equals(city.getText().toString()));
        assertEquals("Rs. 104.35", petrol.getText().toString());
        assertEquals("Rs. 90.85", diesel.getText().toString());

        // Selecting by position picks the second key of Maharashtra's cities.
        cities.setSelection(1);
        waitFor(() -> "Mumbai".equals(city.getText().toString()));
        assertEquals("Rs. 103.50", petrol.getText().toString());
        assertEquals("Rs. 90.03", diesel.getText().toString());

        // Nagpur has no BP price: Mumbai's prices must not stay beside its name.
        cities.setSelection(2);
        waitFor(() -> "Nagpur".equals(city.getText().toString()));
        assertEquals("", petrol.getText().toString());
        assertEquals("", diesel.getText().toString());

        // Another state refills the city spinner, whose first city then shows.
        states.setSelection(1);
        waitFor(() -> "Ahmedabad".equals(city.getText().toString()));
        assertEquals("Rs. 94.60", petrol.getText().toString());

        // btnOk closes the popup at once, with no reply to wait for.
        popup.findViewById(R.id.btnOk).performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void noStatesShowsTheDataNotFoundAlert() throws Exception {
        // No vehicles and an empty states object make get_state answer with an empty list.
        Path empty = Files.createTempFile("rto", ".json");
        Files.writeString(empty, "{\"vehicles\": [], \"states\": {}}");
        // Replaces the server @Before started, before the activity reads BASE_URL.
        startServer(empty);
        Activity main = launch();
        main.findViewById(R.id.ll_select_city).performClick();
        // The progress dialog is an AlertDialog too: wait for the one that follows it.
        waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Data not found !!!", shadowOf(alert).getMessage().toString());
    }
}
