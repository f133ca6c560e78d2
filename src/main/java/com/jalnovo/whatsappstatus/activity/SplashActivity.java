package com.jalnovo.whatsappstatus.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;

import com.jalnovo.whatsappstatus.R;
import com.jalnovo.whatsappstatus.api.AddDisplayApi;
import com.jalnovo.whatsappstatus.api.AdsClient;
import com.jalnovo.whatsappstatus.model.AdsModel;
import com.jalnovo.whatsappstatus.utils.Constants;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Entry screen. It loads the ads model, then lets the user into MainActivity unless the model
 * names a newer version than the installed one.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splash);

        // Without network, a message is shown and the screen closes on OK. Nothing is fetched.
        if (Constants.isNetworkConnected(this)) {
            fetchAdsModel();
        } else {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle(getString(R.string.app_name));
            alertDialog.setCancelable(false);
            alertDialog.setMessage("You are not connected to the internet!");
            alertDialog.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            alertDialog.show();
        }
    }

    void fetchAdsModel() {
        AddDisplayApi displayApi = AdsClient.getClient().create(AddDisplayApi.class);

        Call<AdsModel> adsModelCall = displayApi.addDisplay(getPackageName());

        // Success and failure both go on to the version check. A failed request brings no model,
        // so without an earlier one it ends in MainActivity, without ads.
        adsModelCall.enqueue(new Callback<AdsModel>() {
            @Override
            public void onResponse(Call<AdsModel> call, Response<AdsModel> response) {
                // Stored even when null, which replaces any earlier model.
                Constants.adsModel = response.body();

                checkAppVersion();
            }

            @Override
            public void onFailure(Call<AdsModel> call, Throwable t) {
                checkAppVersion();
            }
        });
    }

    void showUpdateDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("Update App");
        alertDialog.setMessage("To enjoy new features of app. You need to update app please kindly update your app!");
        alertDialog.setCancelable(false);
        // Both buttons finish the activity, so this dialog never leads into MainActivity.
        alertDialog.setPositiveButton("Update", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String appLink = "https://play.google.com/store/apps/details?id=" + getPackageName();
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appLink)));
                finish();
            }
        });
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        alertDialog.show();
    }

    void checkAppVersion() {
        try {
            int appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            Log.e("AppVersion", "AppVersion="+appVersion+ "\nAdminVersion="+(Constants.adsModel != null && Constants.adsModel.getDataModel() != null ? Constants.adsModel.getDataModel().getApp_version() : null));
            // Proceeds when the server version is at most the installed versionCode. Installed 12
            // with server 12 opens MainActivity, while server 13 shows the update dialog. A
            // missing model (the request failed) opens MainActivity too; missing data shows it.
            if (Constants.adsModel == null || Constants.adsModel.getDataModel() != null && Constants.adsModel.getDataModel().getApp_version() <= appVersion) {
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
            } else {
                showUpdateDialog();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Back is ignored, so this screen is left only through its dialogs or the move to
     * MainActivity.
     */
    @Override
    public void onBackPressed() {

    }
}
