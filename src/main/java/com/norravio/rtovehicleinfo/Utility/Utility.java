/*
 * Static helpers the activities call directly: a connectivity check before requests, a short
 * toast, one indeterminate progress dialog opened by runProgressDialog and closed by
 * stopProgressDialog, a one-button alert, starting a screen with a slide, and reading a whole
 * stream into a string. The only state is the progress dialog in one static field, so at most one
 * is referenced and any caller can close it.
 */
package com.norravio.rtovehicleinfo.Utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.Toast;

import com.norravio.rtovehicleinfo.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Helpers the screens share: network check, messages, the progress dialog, starting screens and
 * their transitions.
 */
public class Utility {

    // Kept here because stopProgressDialog() takes no argument.
    private static ProgressDialog progressDialog;

    public static boolean isNetworkAvailable(Activity activity) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null when no network is active, and the null check turns that
        // into false.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void showMessage(String message, Activity activity) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    public static void runProgressDialog(Activity activity) {
        // Closing any earlier dialog first stops a second call from overwriting the field while
        // the old dialog still shows, which would leave that one on screen with nothing able to
        // dismiss it.
        stopProgressDialog();
        progressDialog = ProgressDialog.show(activity, "", activity.getString(R.string.please_wait), true);
    }

    public static void stopProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Clearing the field means repeated calls, or a call when no dialog was opened, do
        // nothing.
        progressDialog = null;
    }

    /**
     * Shows an alert with one OK button; cancelable says whether back or a tap outside closes it.
     */
    public static void showAlertDialog(Activity activity, String title, String message, boolean cancelable) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Starts target with bundle as its extras, leaves the caller running, and plays anim.
     */
    public static void doStartActivityWithoutFinishBundle(Activity activity, Class<?> target, Bundle bundle, String anim) {
        Intent intent = new Intent(activity, target);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        // The transition is set right after startActivity because overridePendingTransition
        // applies to the transition just requested.
        doAnim(activity, anim);
    }

    /**
     * "right" slides the next screen in from the right; "left" slides back to the previous one.
     */
    public static void doAnim(Activity activity, String anim) {
        // Comparing from the literal lets a null anim, like any unknown value, keep the default
        // transition.
        if ("right".equals(anim)) {
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else if ("left".equals(anim)) {
            activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        }
    }

    public static String convertInputStreamToString(InputStream inputStream) throws IOException {
        ByteArrayOutputStream result = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int length;
        while ((length = inputStream.read(buffer)) != -1) {
            // Only the length bytes just read are copied, since the rest of buffer may hold data
            // from an earlier pass.
            result.write(buffer, 0, length);
        }
        inputStream.close();
        // All bytes are gathered before decoding, so a multibyte UTF-8 character split across two
        // reads still decodes whole.
        return result.toString("UTF-8");
    }
}
