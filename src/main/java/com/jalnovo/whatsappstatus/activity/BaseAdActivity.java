/*
 * Provides a base activity that fetches one native ad from AdMob or Facebook Audience Network and
 * renders it into a LinearLayout the caller supplies, plus two fixed dialogs that host that ad.
 * The fetched ad lives in the shared static slots Constants.nativeAd or Constants.facebookAd.
 * requestNativeAd fills that cache and later loadNativeAd calls read it. Loading is asynchronous,
 * so a loadNativeAd call made before the load callback fires shows nothing. onCreate primes the
 * cache when the matching slot is empty, loadNativeAd asks for a replacement after each display,
 * and the network comes from the remote configuration in Constants.adsModel, which the ad unit id
 * text can override.
 */
package com.jalnovo.whatsappstatus.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.jalnovo.whatsappstatus.R;
import com.jalnovo.whatsappstatus.utils.Constants;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.ArrayList;
import java.util.List;

public class BaseAdActivity extends AppCompatActivity {
    /**
     * Static, so one counter is shared by every instance of every subclass; loadNativeAd raises it
     * and, on reaching 1, resets it to 0 and requests a new ad.
     */
    public static int adCounter;

    /**
     * Opens this app's store page through an ACTION_VIEW intent built from the package name: the
     * store web page when Constants reports the alternative store installed, otherwise a market:
     * URI.
     */
    void rateApp() {
        String storeUrl;
        if (Constants.isSamsungStoreInstalled(this)) {
            storeUrl = "http://apps.samsung.com/appquery/appDetail.as?appId=" + getPackageName();
        } else {
            storeUrl = "market://details?id=" + getPackageName();
        }
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl)));
    }

    /**
     * Shows a one-button information dialog that only its Ok button closes, since
     * setCancelable(false) stops back presses and outside taps from dismissing it. The views are
     * looked up after show(); they exist once setContentView has run.
     */
    public void showMessageDialog(String title, String message) {
        final Dialog dialog = new Dialog(this, R.style.UploadDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_layout);
        dialog.setCancelable(false);
        dialog.show();

        TextView textTitle = dialog.findViewById(R.id.textTitle);
        TextView textDesc = dialog.findViewById(R.id.textDesc);
        CardView cvNegative = dialog.findViewById(R.id.cvNegative);
        TextView btnNegative = dialog.findViewById(R.id.btnNegative);
        TextView btnPositive = dialog.findViewById(R.id.btnPositive);
        LinearLayout linearAdsBanner = dialog.findViewById(R.id.linearAdsBanner);

        // Renders whatever ad is cached at this moment, leaving the slot empty if none is, and
        // also starts a fresh request that later dialogs can use.
        loadNativeAd(linearAdsBanner, BaseAdActivity.this);

        // Hiding the card as well as the button removes the whole negative slot, so Ok stands
        // alone.
        btnNegative.setVisibility(View.GONE);
        cvNegative.setVisibility(View.GONE);
        textTitle.setText(title);
        textDesc.setText(message);
        btnPositive.setText("Ok");
        btnNegative.setText("No");
        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Shows the rate-or-exit prompt in the same layout as showMessageDialog. Positive closes the
     * dialog and ends the activity. Negative closes it and opens the store page through rateApp,
     * leaving the activity running. Being cancelable, a back press or an outside tap just closes
     * the dialog.
     */
    public void showExitDialog() {
        final Dialog dialog = new Dialog(this, R.style.UploadDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_layout);
        dialog.setCancelable(true);
        dialog.show();

        TextView textTitle = dialog.findViewById(R.id.textTitle);
        TextView textDesc = dialog.findViewById(R.id.textDesc);
        TextView btnNegative = dialog.findViewById(R.id.btnNegative);
        TextView btnPositive = dialog.findViewById(R.id.btnPositive);
        LinearLayout linearAdsBanner = dialog.findViewById(R.id.linearAdsBanner);

        loadNativeAd(linearAdsBanner, BaseAdActivity.this);

        textTitle.setText(getString(R.string.rate_us));
        textDesc.setText(getString(R.string.sure_exit));
        btnPositive.setText(getString(R.string.no_exit));
        btnNegative.setText(getString(R.string.rate_now));
        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Dismissing first closes the dialog window before the activity that owns it is
                // finished.
                finish();
            }
        });
        btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                rateApp();
            }
        });
    }

    /**
     * Prefetches a native ad only when online, ads are enabled and the cache slot for the
     * configured network is still empty, so activities created later reuse an ad already fetched.
     * requestNativeAd may still load from the other network when the unit id form overrides the
     * setting.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Constants.isNetworkConnected(BaseAdActivity.this) && Constants.adsModel != null && Constants.adsModel.isStatus()) {
            // Each network has its own slot, so only the slot of the currently configured network
            // is checked here.
            if ("admob".equals(Constants.adsModel.getDataModel().getAdd_status()) && null == Constants.nativeAd) {
                requestNativeAd();
            } else if ("facebook".equals(Constants.adsModel.getDataModel().getAdd_status()) && null == Constants.facebookAd) {
                requestNativeAd();
            }
        }
    }

    /**
     * Puts the cached native ad, if any, into linearLayout, replacing its children, then requests
     * a replacement. Nothing is shown when the configuration or its data model is null, when
     * offline or when ads are disabled, and the cache is read as it stands, never waited on.
     * activity inflates and builds the Facebook views, while the AdMob branch inflates with this
     * activity's own inflater.
     */
    public void loadNativeAd(LinearLayout linearLayout, Context activity) {
        if (null != Constants.adsModel && null != Constants.adsModel.getDataModel()) {
            String add_status = Constants.adsModel.getDataModel().getAdd_status();
            // The ad unit id format decides which network serves the native ad
            if (add_status != null && !add_status.equals("") && add_status.equals("admob")) {
                // An id containing "/" routes to the AdMob branch and any other id to the Facebook
                // branch, whichever setting it came from. Any other value, null included, passes
                // through unchanged, matches neither branch below and shows nothing.
                add_status = Constants.adsModel.getDataModel().getAdmob_native().contains("/") ? "admob" : "facebook";
            } else if (add_status != null && !add_status.equals("") && add_status.equals("facebook")) {
                add_status = Constants.adsModel.getDataModel().getFb_native().contains("/") ? "admob" : "facebook";
            }

            if (Constants.isNetworkConnected(activity) && Constants.adsModel != null && Constants.adsModel.isStatus()) {
                // With the counter at 0, as this method leaves it, this makes it 1, so the check
                // below resets it and requests a fresh ad after this display.
                adCounter = adCounter + 1;
                if ("admob".equals(add_status)) {
                    try {
                        if (Constants.nativeAd != null) {
                            // The inflated root is cast to UnifiedNativeAdView, so ad_unified must
                            // have that view as its root; otherwise the ClassCastException is
                            // logged by the catch below and the old children stay.
                            UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                                    .inflate(R.layout.ad_unified, null);
                            populateUnifiedAdView(Constants.nativeAd, adView);
                            linearLayout.removeAllViews();
                            linearLayout.addView(adView);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if ("facebook".equals(add_status)) {
                    try {
                        if (Constants.facebookAd != null) {
                            // Inflated without a parent and wrapped in a new NativeAdLayout, which
                            // the AdOptionsView below takes as its container.
                            View customNativeAdContainer = LayoutInflater.from(activity).inflate(R.layout.item_native_ad, null);
                            NativeAdLayout nativeAdLayout = new NativeAdLayout(activity);
                            nativeAdLayout.addView(customNativeAdContainer);

                            // Set the Text.
                            NativeAd nativeAd = (NativeAd) Constants.facebookAd;
                            // The cached ad may still be bound to views from an earlier display,
                            // such as another dialog, so that binding is released before the new
                            // views are registered.
                            nativeAd.unregisterView();

                            MediaView nativeAdIconView = customNativeAdContainer.findViewById(R.id.adIconView);
                            TextView nativeAdTitle = customNativeAdContainer.findViewById(R.id.tvAdTitle);
                            TextView nativeAdBody = customNativeAdContainer.findViewById(R.id.tvAdBody);
                            Button nativeCTA = customNativeAdContainer.findViewById(R.id.btnCTA);
                            LinearLayout adChoicesContainer = customNativeAdContainer.findViewById(R.id.adChoicesContainer);
                            MediaView nativeAdMedia = customNativeAdContainer.findViewById(R.id.mediaView);
                            TextView nativeAdSponsoredLabel = customNativeAdContainer.findViewById(R.id.sponsored_label);

                            nativeAdTitle.setText(nativeAd.getAdvertiserName());
                            nativeAdBody.setText(nativeAd.getAdBodyText());
                            nativeCTA.setText(nativeAd.getAdCallToAction());
                            nativeAdSponsoredLabel.setText(nativeAd.getSponsoredTranslation());

                            // Create native UI using the ad metadata.
                            AdOptionsView adOptionsView = new AdOptionsView(activity, nativeAd, nativeAdLayout);
                            adChoicesContainer.removeAllViews();
                            adChoicesContainer.addView(adOptionsView);

                            // Register the CTA button and the media view to listen for clicks.
                            List<View> clickableViews = new ArrayList<>();
                            // Only the call-to-action button and the media view are passed as
                            // clickable; title, body and icon are shown but are not in this list.
                            clickableViews.add(nativeCTA);
                            clickableViews.add(nativeAdMedia);
                            nativeAd.registerViewForInteraction(
                                    customNativeAdContainer, nativeAdMedia, nativeAdIconView, clickableViews);


                            // Old content is removed only after the new ad view is fully built, so
                            // an exception above leaves what was showing in place.
                            linearLayout.removeAllViews();
                            linearLayout.addView(nativeAdLayout);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Uses the raw setting to decide whether to request at all; requestNativeAd
                // reapplies the unit id override on its own.
                if (adCounter == 1) {
                    adCounter = 0;
                    if (Constants.isNetworkConnected(BaseAdActivity.this) && Constants.adsModel != null && Constants.adsModel.isStatus()) {
                        if ("admob".equals(Constants.adsModel.getDataModel().getAdd_status()) || "facebook".equals(Constants.adsModel.getDataModel().getAdd_status())) {
                            requestNativeAd();
                        }
                    }
                }
            }
        }
    }


    /**
     * Starts an asynchronous load of one native ad and stores it in the Constants slot of the
     * network that served it, destroying the ad it replaces. With the admob setting the AdMob
     * native id is used, with facebook the Facebook native id; an id containing "/" is sent to
     * AdMob, any other to Audience Network. Example: setting facebook with an id containing a
     * slash loads from AdMob into Constants.nativeAd. A click on a loaded ad starts another
     * request.
     */
    public void requestNativeAd() {
        if (null != Constants.adsModel && null != Constants.adsModel.getDataModel()) {
            String add_status = Constants.adsModel.getDataModel().getAdd_status();
            // Stays empty for any other non-null setting; add_status then keeps that value,
            // matches neither branch below, and nothing is loaded.
            String id = "";
            if (add_status != null && !add_status.equals("") && add_status.equals("admob")) {
                if (Constants.adsModel.getDataModel().getAdmob_native().contains("/")) {
                    id = Constants.adsModel.getDataModel().getAdmob_native();
                    add_status = "admob";
                } else {
                    id = Constants.adsModel.getDataModel().getAdmob_native();
                    add_status = "facebook";
                }
            } else if (add_status != null && !add_status.equals("") && add_status.equals("facebook")) {
                if (Constants.adsModel.getDataModel().getFb_native().contains("/")) {
                    id = Constants.adsModel.getDataModel().getFb_native();
                    add_status = "admob";
                } else {
                    id = Constants.adsModel.getDataModel().getFb_native();
                    add_status = "facebook";
                }
            }

            if (Constants.isNetworkConnected(BaseAdActivity.this) && Constants.adsModel != null && Constants.adsModel.isStatus()) {
                if (add_status.equals("admob")) {
                    try {
                        AdLoader.Builder builder = new AdLoader.Builder(this, id);
                        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                            @Override
                            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                                // Destroy the previously cached ad before replacing it.
                                UnifiedNativeAd oldUnifiedNativeAd = Constants.nativeAd;
                                if (oldUnifiedNativeAd != null) {
                                    oldUnifiedNativeAd.destroy();
                                }
                                // Only the newest ad is kept; loadNativeAd shows it on its next
                                // call, and views already showing the previous ad are not
                                // refreshed here.
                                Constants.nativeAd = unifiedNativeAd;

                            }
                        });
                        // This listener handles failures and clicks only; the loaded ad itself
                        // arrives through the forUnifiedNativeAd callback above.
                        builder.withAdListener(new com.google.android.gms.ads.AdListener() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError errorCode) {
                                super.onAdFailedToLoad(errorCode);
                                // Failure is only logged: the slot keeps its previous ad, if any,
                                // and nothing is retried here; the next loadNativeAd call requests
                                // again.
                                Log.e("MainActivity", "The previous native ad failed to load. Attempting to load" +
                                        " another.");
                            }

                            @Override
                            public void onAdClicked() {
                                super.onAdClicked();
                                // A click starts a new request so a fresh ad replaces this one in
                                // the cache once it loads.
                                requestNativeAd();
                            }
                        });

                        AdRequest adRequest = new AdRequest.Builder().build();

                        AdLoader adLoader = builder.build();
                        adLoader.loadAd(adRequest);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (add_status.equals("facebook")) {
                    try {
                        // A new Audience Network ad object is made per request; the listener below
                        // receives it as ad once it loads.
                        NativeAd nativeAd = new com.facebook.ads.NativeAd(this, id);
                        NativeAdListener nativeAdListener = new NativeAdListener() {
                            @Override
                            public void onMediaDownloaded(Ad ad) {

                            }

                            @Override
                            public void onError(Ad ad, AdError adError) {
                                // Errors are only logged, and the cached ad stays as it was.
                                Log.e("FBB", adError.getErrorMessage());
                                // Native ad failed to load
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                // Native ad is loaded and ready to be displayed
                                Ad oldAd = Constants.facebookAd;
                                if (oldAd != null) {
                                    oldAd.destroy();
                                }
                                // Stored as the general Ad type; loadNativeAd casts it back to
                                // NativeAd before binding it to views.
                                Constants.facebookAd = ad;
                            }

                            @Override
                            public void onAdClicked(Ad ad) {
                                // Native ad clicked
                                requestNativeAd();
                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {
                                // Native ad impression
                            }
                        };
                        nativeAd.loadAd(
                                nativeAd.buildLoadAdConfig()
                                        .withAdListener(nativeAdListener)
                                        .build());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Binds each asset of an AdMob native ad to its view in the ad_unified layout, first
     * registering those views with adView so the SDK knows which view shows which asset. Missing
     * optional assets are hidden with INVISIBLE, which keeps their space, except the icon, which
     * uses GONE and collapses. The headline is set without a null check. setNativeAd runs last,
     * after every view holds its content.
     */
    public void populateUnifiedAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // Set the media view.
        adView.setMediaView(adView.findViewById(R.id.ad_media));

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // Hide the optional assets the ad does not provide.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Bind the native ad to the populated view.
        adView.setNativeAd(nativeAd);
    }

}
