/*
 * Holds process-wide static state and Android helpers shared across the app: the ad configuration,
 * status lists, cached ad objects, and the base URLs that AdsClient and AppClient read from a
 * native library. The static initializer loads that library when the class is first initialised,
 * before either native method runs. The helpers query PackageManager and ConnectivityManager.
 * showPrivacyPolicy shows the configured policy page in a dialog, or a toast when no configuration
 * is present.
 */
package com.jalnovo.whatsappstatus.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.jalnovo.whatsappstatus.model.AdsModel;
import com.jalnovo.whatsappstatus.model.DPStatusData;
import com.facebook.ads.Ad;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;
import java.util.List;

public class Constants {

    public static AdsModel adsModel;
    /**
     * These lists start empty rather than null, so callers can add to and iterate them without a
     * null check.
     */
    public static List<DPStatusData> statuses = new ArrayList<>();
    public static List<DPStatusData> savedStatuses = new ArrayList<>();
    public static UnifiedNativeAd nativeAd;
    public static Ad facebookAd;

    static {
        // If the library cannot be loaded, class initialisation fails, and every later use of
        // Constants fails with it.
        System.loadLibrary("native-lib");
    }

    /**
     * Implemented in the native library; the Retrofit clients pass the result to baseUrl, which
     * rejects a URL whose path does not end in a slash.
     */
    public static native String baseAdsUrl();
    public static native String baseAppUrl();

    /**
     * True when at least one activity accepts the intent under MATCH_DEFAULT_ONLY, so a caller can
     * test this before startActivity instead of catching ActivityNotFoundException.
     */
    public static boolean isIntentResolvable(Intent intent, Context context) {
        return context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }

    public static boolean isSamsungStoreInstalled(Context context) {
        // Scans every installed application, compares each package name case-insensitively with a
        // fixed name, and returns on the first match.
        final List<ApplicationInfo> packages = context.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
        for (ApplicationInfo item : packages) {
            if (item.packageName.equalsIgnoreCase("com.sec.android.app.samsungapps")) {
                return true;
            }
        }
        return false;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connected;
        connected = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // From Lollipop on, each network's NetworkInfo is checked for CONNECTED, while older
        // versions use getAllNetworkInfo. The first connected network returns true, and no
        // connected network gives false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Network[] networks = connected.getAllNetworks();
            NetworkInfo networkInfo;
            for (Network mNetwork : networks) {
                networkInfo = connected.getNetworkInfo(mNetwork);
                if (networkInfo != null && networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                    return true;
                }
            }
        } else {
            if (connected != null) {
                NetworkInfo[] info = connected.getAllNetworkInfo();
                if (info != null) {
                    for (NetworkInfo anInfo : info) {
                        if (anInfo.getState() == NetworkInfo.State.CONNECTED) {
                            return true;
                        }
                    }
                }

            }
        }
        return false;
    }

    public static void showPrivacyPolicy(Context context) {
        // A null adsModel, or one without data, means the configuration was never loaded, so the
        // user sees a connectivity hint instead.
        if (adsModel != null && adsModel.getDataModel() != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Privacy Policy");
            // Not cancellable, so back presses and outside taps leave it open, and only Agree
            // closes the dialog.
            builder.setCancelable(false);
            WebView webView = new WebView(context);
            webView.loadUrl(adsModel.getDataModel().getPrivacy_policy_link());
            // Both overrides load the link in the same WebView and return false. The String
            // variant serves versions before N, where the request-based one is never called.
            webView.setWebViewClient(new WebViewClient() {
                @TargetApi(Build.VERSION_CODES.N)
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    view.loadUrl(request.getUrl().toString());
                    return false;
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return false;
                }
            });

            builder.setView(webView);
            builder.setPositiveButton("Agree", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        } else {
            Toast.makeText(context, "Please check your internet connection", Toast.LENGTH_SHORT).show();
        }
    }

}
