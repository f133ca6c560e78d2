package com.jalnovo.whatsappstatus.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The progress dialog shown while an image loads.
 */
public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context, boolean cancelable) {
        super(context);
        setMessage("Loading...");
        setCancelable(cancelable);
    }
}
