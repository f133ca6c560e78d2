/*
 * Holds the data object of the ad-configuration reply, which Gson fills by matching each
 * @SerializedName key to a private field through the implicit no-arg constructor. A key missing
 * from the JSON leaves its field at the default, null for strings and 0 for app_version. @Expose
 * only matters to a Gson built to require it; the default Gson from GsonConverterFactory.create()
 * in the clients ignores it.
 */
package com.jalnovo.whatsappstatus.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdsDataModel {

    /**
     * Read from the package_name key, the same name AddDisplayApi sends as its form field.
     */
    @SerializedName("package_name")
    @Expose
    private String package_name;

    @SerializedName("title")
    @Expose
    private String title;

    /**
     * Kept as a string, so callers compare text values rather than test a boolean.
     */
    @SerializedName("add_status")
    @Expose
    private  String add_status;

    /**
     * Constants.showPrivacyPolicy passes this value to WebView.loadUrl as it is stored.
     */
    @SerializedName("privacy_policy_link")
    @Expose
    private  String privacy_policy_link;

    /**
     * Each ad field from here to admob_appid is a plain string copied from the reply; the class
     * checks neither format nor emptiness.
     */
    @SerializedName("fb_add_banner")
    @Expose
    private  String fb_add_banner;

    @SerializedName("admob_add_banner")
    @Expose
    private  String admob_add_banner;

    @SerializedName("fb_full_screen")
    @Expose
    private  String fb_full_screen;

    @SerializedName("admob_full_screen")
    @Expose
    private  String admob_full_screen;

    @SerializedName("fb_native")
    @Expose
    private  String fb_native;

    @SerializedName("fb_rectangle_banner")
    @Expose
    private  String fb_rectangle_banner;

    @SerializedName("admob_native")
    @Expose
    private  String admob_native;

    @SerializedName("admob_reward")
    @Expose
    private  String admob_reward;

    @SerializedName("admob_appid")
    @Expose
    private  String admob_appid;

    /**
     * Declared int, so Gson accepts a JSON number or a numeric string, while text it cannot read
     * as a number fails the whole parse; a missing key leaves 0.
     */
    @SerializedName("app_version")
    @Expose
    private  int app_version;

    @SerializedName("developer_acc_link")
    @Expose
    private  String developer_acc_link;

    @SerializedName("samsung_developer_acc_link")
    @Expose
    private  String samsung_developer_acc_link;

    /**
     * A String field, so Gson accepts the id whether the server sends it as a JSON string or as a
     * number.
     */
    @SerializedName("id")
    @Expose
    private  String id;

    /**
     * The getters and setters below do no checks or copying; each reads or writes exactly its
     * matching field.
     */
    public String getAdd_status() {
        return add_status;
    }

    public String getAdmob_add_banner() {
        return admob_add_banner;
    }

    public String getAdmob_appid() {
        return admob_appid;
    }

    public String getAdmob_full_screen() {
        return admob_full_screen;
    }

    public String getAdmob_native() {
        return admob_native;
    }

    public String getAdmob_reward() {
        return admob_reward;
    }

    public int getApp_version() {
        return app_version;
    }

    public String getDeveloper_acc_link() {
        return developer_acc_link;
    }

    public String getFb_add_banner() {
        return fb_add_banner;
    }

    public String getFb_full_screen() {
        return fb_full_screen;
    }

    public String getFb_native() {
        return fb_native;
    }

    public String getFb_rectangle_banner() {
        return fb_rectangle_banner;
    }

    public String getId() {
        return id;
    }

    public String getPackage_name() {
        return package_name;
    }

    public String getPrivacy_policy_link() {
        return privacy_policy_link;
    }

    public String getSamsung_developer_acc_link() {
        return samsung_developer_acc_link;
    }

    public String getTitle() {
        return title;
    }

    public void setAdd_status(String add_status) {
        this.add_status = add_status;
    }

    public void setAdmob_add_banner(String admob_add_banner) {
        this.admob_add_banner = admob_add_banner;
    }

    public void setAdmob_appid(String admob_appid) {
        this.admob_appid = admob_appid;
    }

    public void setAdmob_full_screen(String admob_full_screen) {
        this.admob_full_screen = admob_full_screen;
    }

    public void setAdmob_native(String admob_native) {
        this.admob_native = admob_native;
    }

    public void setAdmob_reward(String admob_reward) {
        this.admob_reward = admob_reward;
    }

    public void setApp_version(int app_version) {
        this.app_version = app_version;
    }

    public void setDeveloper_acc_link(String developer_acc_link) {
        this.developer_acc_link = developer_acc_link;
    }

    public void setFb_add_banner(String fb_add_banner) {
        this.fb_add_banner = fb_add_banner;
    }

    public void setFb_full_screen(String fb_full_screen) {
        this.fb_full_screen = fb_full_screen;
    }

    public void setFb_native(String fb_native) {
        this.fb_native = fb_native;
    }

    public void setFb_rectangle_banner(String fb_rectangle_banner) {
        this.fb_rectangle_banner = fb_rectangle_banner;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public void setPrivacy_policy_link(String privacy_policy_link) {
        this.privacy_policy_link = privacy_policy_link;
    }

    public void setSamsung_developer_acc_link(String samsung_developer_acc_link) {
        this.samsung_developer_acc_link = samsung_developer_acc_link;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
