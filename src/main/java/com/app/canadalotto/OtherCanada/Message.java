/*
 * Shows SweetAlert dialogs of four kinds (success, warning, error and loading) with fixed titles,
 * and keeps the most recent one in a single static field. Each show call overwrites that field
 * without dismissing the previous dialog, so closeDialog can only ever dismiss the dialog shown
 * last.
 */
package com.app.canadalotto.OtherCanada;

import android.content.Context;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class Message {
    public static SweetAlertDialog sweetAlertDialog;

    // SUCCESS
    public static void showSuccessDialog(String message, Context context) {
        sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
        sweetAlertDialog.setTitleText("Information");
        sweetAlertDialog.setContentText(message);
        sweetAlertDialog.show();
    }

    // WARNING
    public static void showWarningDialog(String message, Context context) {
        sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
        sweetAlertDialog.setTitleText("Attention");
        sweetAlertDialog.setContentText(message);
        sweetAlertDialog.show();
    }

    // ERROR
    public static void showErrorDialog(String message, Context context) {
        sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
        sweetAlertDialog.setTitleText("Error");
        sweetAlertDialog.setContentText(message);
        sweetAlertDialog.show();
    }

    // LOADING
    public static void showLoadingDialog(String message, Context context) {
        sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.setTitleText("Loading");
        sweetAlertDialog.setContentText(message);
        // Back presses and outside taps cannot dismiss the loading dialog, so it stays until
        // closeDialog is called.
        sweetAlertDialog.setCancelable(false);
        sweetAlertDialog.show();
    }

    // CLOSE LOADING
    public static void closeDialog() {
        // The field is null before any dialog has been shown, and the isShowing check makes
        // repeated calls harmless.
        if (sweetAlertDialog != null) {
            if (sweetAlertDialog.isShowing()) {
                sweetAlertDialog.dismiss();
            }
        }
    }
}
