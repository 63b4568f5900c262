/*
 * Holds app settings in two separate forms. Gson fills the public fields from parsed JSON through
 * their SerializedName keys. Each getter and setter reads or writes one key of the
 * SharedPreferences passed to the constructor and never touches those fields. A parsed value
 * reaches storage only when a caller passes the field to the matching setter; after that the
 * getter returns it from storage. Getters fall back to "", false or 0 for a key that was never
 * stored, and most nested classes are empty shells for provider objects in the JSON.
 */
package com.valvolor.model.settings;

import android.content.SharedPreferences;

import com.google.gson.annotations.SerializedName;

/**
 * An instance carries both copies at once. The public fields show whatever JSON object was parsed
 * into it, and the accessors show the store. The two can disagree until a setter copies a field
 * across. For example, after parsing "forcegst":true, the field forcegst is true while
 * isForcegst() still returns false on an empty store.
 */
public class Setting {

    /**
     * Every setter reassigns this to a fresh editor from FIREBASE.edit(). After a setter returns,
     * it still points at that already-applied editor, and no method here reads it again. The
     * constructor does not set it, so it stays null until the first setter runs.
     */
    SharedPreferences.Editor editor;
    /**
     * Every getter and setter calls this without a null check, so it must be assigned before the
     * first accessor call or that call throws NullPointerException. The constructor assigns it.
     */
    SharedPreferences FIREBASE;

    /** The settings kept in this store (the session's). */
    public Setting(SharedPreferences prefs) {
        // Only the reference is kept and nothing is read here. Each getter therefore queries the
        // store at call time and sees writes made after construction, including writes made
        // through other objects holding this same SharedPreferences.
        FIREBASE = prefs;
    }

    /**
     * Gson assigns this field from the JSON key named in the annotation. getAndroidversion() reads
     * the "androidversion" preference instead, so a parsed value reaches that getter only after
     * setAndroidversion(androidversion) stores it.
     */
    @SerializedName("androidversion")
    public String androidversion;
    @SerializedName("androidversionnew")
    public String androidversionnew;
    /**
     * A primitive boolean, so when the JSON object lacks this key the field keeps Java's default
     * false. That matches the false fallback of isAndroidforceupdate() for a key that was never
     * stored.
     */
    @SerializedName("androidforceupdate")
    public boolean androidforceupdate;
    @SerializedName("websitename")
    public String websitename;
    @SerializedName("showbirthdaywish")
    public boolean showbirthdaywish;
    @SerializedName("showbalanceinaccountreport")
    public boolean showbalanceinaccountreport;
    @SerializedName("gstfieldsreadonly")
    public boolean gstfieldsreadonly;
    /**
     * forcegst and allowgstskip below are independent keys in both the JSON and the store. Nothing
     * in this class keeps them consistent, so both can be true at once.
     */
    @SerializedName("forcegst")
    public boolean forcegst;
    @SerializedName("allowgstskip")
    public boolean allowgstskip;
    @SerializedName("enablepin")
    public boolean enablepin;
    @SerializedName("supportemail")
    public String supportemail;
    @SerializedName("supportcontact")
    public String supportcontact;
    @SerializedName("supporthrs")
    public String supporthrs;
    @SerializedName("supportaddress")
    public String supportaddress;
    @SerializedName("whatsappnumber")
    public String whatsappnumber;
    /**
     * Parsed as an int. Gson also accepts a quoted number, so "otptimeoutsecs":"30" yields 30. A
     * non-numeric value fails the whole parse with a JsonSyntaxException rather than leaving 0
     * here.
     */
    @SerializedName("otptimeoutsecs")
    public int otptimeoutsecs;
    @SerializedName("checkgst")
    public boolean checkgst;
    /**
     * Kept as an int here, while getOtplength() and setOtplength(String) store the value as text.
     * Copying it into storage therefore needs a conversion: for example,
     * setOtplength(String.valueOf(6)) stores "6".
     */
    @SerializedName("otplength")
    public int otplength;
    @SerializedName("isusernamemobilenumber")
    public boolean isusernamemobilenumber;
    /**
     * The JSON key is "native", but getUpinative() and setUpinative() use the preference key
     * "upinative". The parsed reply and the store name this value differently, so renaming either
     * side must keep that mapping. Its description field uses "desc_native" for both.
     */
    @SerializedName("native")
    public String upinative;
    @SerializedName("razorpay")
    public String razorpay;
    @SerializedName("phonepe")
    public String phonepe;
    @SerializedName("payumoney")
    public String payumoney;
    @SerializedName("paytm")
    public String paytm;
    @SerializedName("hdfc")
    public String hdfc;
    @SerializedName("icici")
    public String icici;
    @SerializedName("yesbank")
    public String yesbank;
    @SerializedName("ekoftype")
    public String ekoftype;
    @SerializedName("fingpayftype")
    public String fingpayftype;
    @SerializedName("enablebankpassbook")
    public boolean enablebankpassbook;
    @SerializedName("kycfilesshowgallery")
    public boolean kycfilesshowgallery;
    @SerializedName("enablekycaadhaarcopy")
    public boolean enablekycaadhaarcopy;
    @SerializedName("kycaadhaarcopyname")
    public String kycaadhaarcopyname;
    @SerializedName("enablekycbankacverify")
    public boolean enablekycbankacverify;
    @SerializedName("enablekycaadhaarverify")
    public boolean enablekycaadhaarverify;
    @SerializedName("enablekycemailverify")
    public boolean enablekycemailverify;
    @SerializedName("enablekycpancardcopy")
    public boolean enablekycpancardcopy;
    @SerializedName("enablekycmobileverify")
    public boolean enablekycmobileverify;
    /**
     * PgchargesBean declares no fields. Gson builds an empty instance for a JSON object under this
     * key and drops all its members, and the field stays null when the key is absent.
     */
    @SerializedName("pgcharges")
    public PgchargesBean pgcharges;
    @SerializedName("showbackground")
    public boolean showbackground;
    @SerializedName("backgroundimagepath")
    public String backgroundimagepath;
    @SerializedName("enablekycgstcertificate")
    public boolean enablekycgstcertificate;
    @SerializedName("enablekycvoteridverify")
    public boolean enablekycvoteridverify;
    @SerializedName("enablekycphotoatshop")
    public boolean enablekycphotoatshop;
    @SerializedName("supportcallbuttonnumber")
    public String supportcallbuttonnumber;
    @SerializedName("enablekycgstinverify")
    public boolean enablekycgstinverify;
    @SerializedName("enablepinforlogin")
    public boolean enablepinforlogin;
    @SerializedName("enablepinforfundtransfer")
    public boolean enablepinforfundtransfer;
    @SerializedName("enablekycpassportphoto")
    public boolean enablekycpassportphoto;
    @SerializedName("enablekycpanverify")
    public boolean enablekycpanverify;
    @SerializedName("enablekyckycbusinessproof")
    public boolean enablekyckycbusinessproof;
    @SerializedName("kycbusinessproofname")
    public String kycbusinessproofname;
    @SerializedName("enablekycselfie")
    public boolean enablekycselfie;
    @SerializedName("mrobo")
    public String mrobo;
    @SerializedName("mrobo2")
    public String mrobo2;
    @SerializedName("roundpayupi")
    public String roundpayupi;
    @SerializedName("instamojopg")
    public String instamojopg;
    @SerializedName("paytmpg")
    public String paytmpg;
    @SerializedName("icicipg")
    public String icicipg;
    @SerializedName("ccavenuepg")
    public String ccavenuepg;
    @SerializedName("cashfree")
    public String cashfree;
    @SerializedName("cashfreepg")
    public String cashfreepg;
    @SerializedName("paytmupiintent")
    public String paytmupiintent;
    @SerializedName("worldlinepg")
    public String worldlinepg;
    @SerializedName("phonepepg")
    public String phonepepg;
    @SerializedName("razorpaypg")
    public String razorpaypg;
    @SerializedName("payumoneypg")
    public String payumoneypg;
    @SerializedName("clareinfotech")
    public String clareinfotech;
    /**
     * The ekodmr, rbldmr, claredmr, paysprintdmr, dmr6 and spaisadmr fields use classes with no
     * fields. They record only whether the JSON held an object under each key. To read any member,
     * first declare a field with that JSON name in the matching class.
     */
    @SerializedName("ekodmr")
    public EkodmrBean ekodmr;
    @SerializedName("rbldmr")
    public RbldmrBean rbldmr;
    @SerializedName("claredmr")
    public ClaredmrBean claredmr;
    @SerializedName("paysprintdmr")
    public PaysprintdmrBean paysprintdmr;
    /**
     * A plain string beside the ipaydmr object below. Only this string has preference accessors;
     * ipaydmr exists only as a parsed field.
     */
    @SerializedName("ipayftype")
    public String ipayftype;
    /**
     * Unlike the empty classes, IpaydmrBean keeps six named strings from the nested JSON object.
     * Gson builds the bean through its no-argument constructor, so keys absent from that object
     * leave their "" initial values.
     */
    @SerializedName("ipaydmr")
    public IpaydmrBean ipaydmr;
    /**
     * FingpaydmrBean keeps four strings from its nested object and has no name or displaymessage
     * members. A name member sent under this key is dropped.
     */
    @SerializedName("fingpaydmr")
    public FingpaydmrBean fingpaydmr;
    @SerializedName("dmr6")
    public Dmr6Bean dmr6;
    @SerializedName("spaisadmr")
    public SpaisadmrBean spaisadmr;
    /**
     * The title and description here have getters that return "" until text is stored. Neither
     * field is read by those getters.
     */
    @SerializedName("appupdatewindowtitle")
    public String appupdatewindowtitle;
    @SerializedName("appupdatewindowdescription")
    public String appupdatewindowdescription;
    /**
     * Each desc_ field uses the same string as its JSON key and its preference key. It pairs by
     * suffix with the plain field of that name, for example desc_mrobo with mrobo, but the pair is
     * stored under two separate preference keys.
     */
    @SerializedName("desc_mrobo")
    public String desc_mrobo;
    @SerializedName("desc_mrobo2")
    public String desc_mrobo2;
    @SerializedName("desc_roundpayupi")
    public String desc_roundpayupi;
    @SerializedName("desc_instamojopg")
    public String desc_instamojopg;
    @SerializedName("desc_paytmpg")
    public String desc_paytmpg;
    @SerializedName("desc_icicipg")
    public String desc_icicipg;
    @SerializedName("desc_ccavenuepg")
    public String desc_ccavenuepg;
    @SerializedName("desc_cashfree")
    public String desc_cashfree;
    @SerializedName("desc_cashfreepg")
    public String desc_cashfreepg;
    @SerializedName("desc_paytmupiintent")
    public String desc_paytmupiintent;
    @SerializedName("desc_worldlinepg")
    public String desc_worldlinepg;
    @SerializedName("desc_phonepepg")
    public String desc_phonepepg;
    @SerializedName("desc_razorpaypg")
    public String desc_razorpaypg;
    @SerializedName("desc_payumoneypg")
    public String desc_payumoneypg;
    @SerializedName("desc_clareinfotech")
    public String desc_clareinfotech;
    @SerializedName("desc_native")
    public String desc_native;
    @SerializedName("desc_razorpay")
    public String desc_razorpay;
    @SerializedName("desc_phonepe")
    public String desc_phonepe;
    @SerializedName("desc_payumoney")
    public String desc_payumoney;
    @SerializedName("desc_paytm")
    public String desc_paytm;
    @SerializedName("desc_yesbank")
    public String desc_yesbank;
    @SerializedName("desc_icici")
    public String desc_icici;
    @SerializedName("desc_hdfc")
    public String desc_hdfc;

    /**
     * Reads the stored flag with false as the fallback, so an empty store gives false. A stored
     * true is returned until setForcegst(false) overwrites it.
     */
    public boolean isForcegst() {
        return FIREBASE.getBoolean(
                "forcegst",
                false
        );
    }

    public void setForcegst(boolean forcegst) {
        // edit() hands out a new editor whose changes stay pending until applied. Taking one per
        // call means this setter applies only its own key.
        editor = FIREBASE.edit();
        editor.putBoolean(
                "forcegst",
                forcegst
        );
        // apply() puts the value into the in-memory map at once and writes the file in the
        // background. isForcegst() called right after returns the new value even before the disk
        // write finishes. Unlike commit(), it reports no success or failure.
        editor.apply();
    }

    /**
     * Read separately from forcegst, so this result does not depend on isForcegst().
     */
    public boolean isAllowgstskip() {
        return FIREBASE.getBoolean(
                "allowgstskip",
                false
        );
    }

    public void setAllowgstskip(boolean allowgstskip) {
        editor = FIREBASE.edit();
        editor.putBoolean(
                "allowgstskip",
                allowgstskip
        );
        editor.apply();
    }

    /**
     * Returns "" both when nothing was stored and when "" was stored, so callers cannot tell those
     * cases apart from this result alone.
     */
    public String getAndroidversionnew() {
        return FIREBASE.getString(
                "androidversionnew",
                ""
        );
    }

    /**
     * putString with a null value acts as remove, so passing null deletes the key and
     * getAndroidversionnew() returns "" again. The same holds for every String setter in this
     * class, so these getters never return null.
     */
    public void setAndroidversionnew(String androidversionnew) {
        editor = FIREBASE.edit();
        editor.putString(
                "androidversionnew",
                androidversionnew
        );
        editor.apply();
    }

    /**
     * Every desc_ getter in this class reads a key equal to its field's JSON name. Storing a
     * parsed value is therefore setDesc_mrobo2(desc_mrobo2), with no key translation.
     */
    public String getDesc_mrobo2() {
        return FIREBASE.getString(
                "desc_mrobo2",
                ""
        );
    }

    public void setDesc_mrobo2(String desc_mrobo2) {
        // Replaces any earlier text under this key as a whole value. Appending requires reading
        // getDesc_mrobo2() first and storing the combined string.
        editor = FIREBASE.edit();
        editor.putString(
                "desc_mrobo2",
                desc_mrobo2
        );
        editor.apply();
    }

    /**
     * Pairs with the getter further down that reads the same name without the desc_ prefix.
     * Updating one leaves the other unchanged.
     */
    public String getDesc_roundpayupi() {
        return FIREBASE.getString(
                "desc_roundpayupi",
                ""
        );
    }

    public void setDesc_roundpayupi(String desc_roundpayupi) {
        editor = FIREBASE.edit();
        editor.putString(
                "desc_roundpayupi",
                desc_roundpayupi
        );
        editor.apply();
    }

    public String getDesc_instamojopg() {
        return FIREBASE.getString(
                "desc_instamojopg",
                ""
        );
    }

    public void setDesc_instamojopg(String desc_instamojopg) {
        editor = FIREBASE.edit();
        editor.putString(
                "desc_instamojopg",
                desc_instamojopg
        );
        editor.apply();
    }

    public String getDesc_paytmpg() {
        return FIREBASE.getString(
                "desc_paytmpg",
                ""
        );
    }

    public void setDesc_paytmpg(String desc_paytmpg) {
        editor = FIREBASE.edit();
        editor.putString(
                "desc_paytmpg",
                desc_paytmpg
        );
        editor.apply();
    }

    public String getDesc_icicipg() {
        return FIREBASE.getString(
                "desc_icicipg",
                ""
        );
    }

    public void setDesc_icicipg(String desc_icicipg) {
        editor = FIREBASE.edit();
        editor.putString(
                "desc_icicipg",
                desc_icicipg
        );
        editor.apply();
    }

    /**
     * The desc_ getters and setters from here to getDesc_mrobo() differ only in the key string. A
     * mistyped key reads or overwrites a different setting without any error.
     */
    public String getDesc_ccavenuepg() {
        return FIREBASE.getString(
                "desc_ccavenuepg",
                ""
        );
    }

    public void setDesc_ccavenuepg(String desc_ccavenuepg) {
        editor = FIREBASE.edit();
        editor.putString(
                "desc_ccavenuepg",
                desc_ccavenuepg
        );
        editor.apply();
    }

    public String getDesc_cashfree() {
        return FIREBASE.getString(
                "desc_cashfree",
                ""
        );
    }

    public void setDesc_cashfree(String desc_cashfree) {
        editor = FIREBASE.edit();
        editor.putString(
                "desc_cashfree",
                desc_cashfree
        );
        editor.apply();
    }

    public String getDesc_cashfreepg() {
        return FIREBASE.getString(
                "desc_cashfreepg",
                ""
        );
    }

    public void setDesc_cashfreepg(String desc_cashfreepg) {
        editor = FIREBASE.edit();
        editor.putString(
                "desc_cashfreepg",
                desc_cashfreepg
        );
        editor.apply();
    }

    public String getDesc_paytmupiintent() {
        return FIREBASE.getString(
                "desc_paytmupiintent",
                ""
        );
    }

    public void setDesc_paytmupiintent(String desc_paytmupiintent) {
        editor = FIREBASE.edit();
        editor.putString(
                "desc_paytmupiintent",
                desc_paytmupiintent
        );
        editor.apply();
    }

    public String getDesc_worldlinepg() {
        return FIREBASE.getString(
                "desc_worldlinepg",
                ""
        );
    }

    public void setDesc_worldlinepg(String desc_worldlinepg) {
        editor = FIREBASE.edit();
        editor.putString(
                "desc_worldlinepg",
                desc_worldlinepg
        );
        editor.apply();
    }

    public String getDesc_phonepepg() {
        return FIREBASE.getString(
                "desc_phonepepg",
                ""
        );
    }

    public void setDesc_phonepepg(String desc_phonepepg) {
        editor = FIREBASE.edit();
        editor.putString(
                "desc_phonepepg",
                desc_phonepepg
        );
        editor.apply();
    }

    public String getDesc_razorpaypg() {
        return FIREBASE.getString(
                "desc_razorpaypg",
                ""
        );
    }

    public void setDesc_razorpaypg(String desc_razorpaypg) {
        editor = FIREBASE.edit();
        editor.putString(
                "desc_razorpaypg",
                desc_razorpaypg
        );
        editor.apply();
    }

    public String getDesc_payumoneypg() {
        return FIREBASE.getString(
                "desc_payumoneypg",
                ""
        );
    }

    public void setDesc_payumoneypg(String desc_payumoneypg) {
        editor = FIREBASE.edit();
        editor.putString(
                "desc_payumoneypg",
                desc_payumoneypg
        );
        editor.apply();
    }

    public String getDesc_clareinfotech() {
        return FIREBASE.getString(
                "desc_clareinfotech",
                ""
        );
    }

    public void setDesc_clareinfotech(String desc_clareinfotech) {
        editor = FIREBASE.edit();
        editor.putString(
                "desc_clareinfotech",
                desc_clareinfotech
        );
        editor.apply();
    }

    /**
     * Reads "desc_native", the same name as its JSON key. Its paired value, however, is stored
     * under "upinative" rather than "native", so this is the one desc_ pair whose suffixes do not
     * match in the store.
     */
    public String getDesc_native() {
        return FIREBASE.getString(
                "desc_native",
                ""
        );
    }

    public void setDesc_native(String desc_native) {
        editor = FIREBASE.edit();
        editor.putString(
                "desc_native",
                desc_native
        );
        editor.apply();
    }

    public String getDesc_razorpay() {
        return FIREBASE.getString(
                "desc_razorpay",
                ""
        );
    }

    public void setDesc_razorpay(String desc_razorpay) {
        editor = FIREBASE.edit();
        editor.putString(
                "desc_razorpay",
                desc_razorpay
        );
        editor.apply();
    }

    public String getDesc_phonepe() {
        return FIREBASE.getString(
                "desc_phonepe",
                ""
        );
    }

    public void setDesc_phonepe(String desc_phonepe) {
        editor = FIREBASE.edit();
        editor.putString(
                "desc_phonepe",
                desc_phonepe
        );
        editor.apply();
    }

    public String getDesc_payumoney() {
        return FIREBASE.getString(
                "desc_payumoney",
                ""
        );
    }

    public void setDesc_payumoney(String desc_payumoney) {
        editor = FIREBASE.edit();
        editor.putString(
                "desc_payumoney",
                desc_payumoney
        );
        editor.apply();
    }

    public String getDesc_paytm() {
        return FIREBASE.getString(
                "desc_paytm",
                ""
        );
    }

    public void setDesc_paytm(String desc_paytm) {
        editor = FIREBASE.edit();
        editor.putString(
                "desc_paytm",
                desc_paytm
        );
        editor.apply();
    }

    public String getDesc_yesbank() {
        return FIREBASE.getString(
                "desc_yesbank",
                ""
        );
    }

    public void setDesc_yesbank(String desc_yesbank) {
        editor = FIREBASE.edit();
        editor.putString(
                "desc_yesbank",
                desc_yesbank
        );
        editor.apply();
    }

    public String getDesc_icici() {
        return FIREBASE.getString(
                "desc_icici",
                ""
        );
    }

    public void setDesc_icici(String desc_icici) {
        editor = FIREBASE.edit();
        editor.putString(
                "desc_icici",
                desc_icici
        );
        editor.apply();
    }

    public String getDesc_hdfc() {
        return FIREBASE.getString(
                "desc_hdfc",
                ""
        );
    }

    public void setDesc_hdfc(String desc_hdfc) {
        editor = FIREBASE.edit();
        editor.putString(
                "desc_hdfc",
                desc_hdfc
        );
        editor.apply();
    }

    /**
     * Although its field is declared first among the desc_ fields, the method order has no effect:
     * the key string alone decides what is read.
     */
    public String getDesc_mrobo() {
        return FIREBASE.getString(
                "desc_mrobo",
                ""
        );
    }

    public void setDesc_mrobo(String desc_mrobo) {
        editor = FIREBASE.edit();
        editor.putString(
                "desc_mrobo",
                desc_mrobo
        );
        editor.apply();
    }

    /**
     * Returns the stored description or "" on an empty store, so a caller can place the result
     * straight into text without a null check.
     */
    public String getAppupdatewindowdescription() {
        return FIREBASE.getString(
                "appupdatewindowdescription",
                ""
        );
    }

    public void setAppupdatewindowdescription(String appupdatewindowdescription) {
        editor = FIREBASE.edit();
        editor.putString(
                "appupdatewindowdescription",
                appupdatewindowdescription
        );
        editor.apply();
    }

    /**
     * Stored independently of the description above. Setting one leaves the other at its previous
     * value or "".
     */
    public String getAppupdatewindowtitle() {
        return FIREBASE.getString(
                "appupdatewindowtitle",
                ""
        );
    }

    public void setAppupdatewindowtitle(String appupdatewindowtitle) {
        editor = FIREBASE.edit();
        editor.putString(
                "appupdatewindowtitle",
                appupdatewindowtitle
        );
        editor.apply();
    }

    /**
     * Stored and returned as text exactly as given; nothing here parses or compares versions. For
     * example, "10" and "10.0" are different stored values.
     */
    public String getAndroidversion() {
        return FIREBASE.getString(
                "androidversion",
                ""
        );
    }

    public void setAndroidversion(String androidversion) {
        editor = FIREBASE.edit();
        editor.putString(
                "androidversion",
                androidversion
        );
        editor.apply();
    }

    /**
     * Falls back to false, so an empty store reports false until setAndroidforceupdate(true)
     * writes the key.
     */
    public boolean isAndroidforceupdate() {
        return FIREBASE.getBoolean(
                "androidforceupdate",
                false
        );
    }

    public void setAndroidforceupdate(boolean androidforceupdate) {
        editor = FIREBASE.edit();
        editor.putBoolean(
                "androidforceupdate",
                androidforceupdate
        );
        editor.apply();
    }

    public String getWebsitename() {
        return FIREBASE.getString(
                "websitename",
                ""
        );
    }

    public void setWebsitename(String websitename) {
        editor = FIREBASE.edit();
        editor.putString(
                "websitename",
                websitename
        );
        editor.apply();
    }

    public String getMrobo2() {
        return FIREBASE.getString(
                "mrobo2",
                ""
        );
    }

    public void setMrobo2(String mrobo2) {
        editor = FIREBASE.edit();
        editor.putString(
                "mrobo2",
                mrobo2
        );
        editor.apply();
    }

    /**
     * Each provider getter in this block reads a key equal to its field's JSON name. The exception
     * is getUpinative(), further down.
     */
    public String getWorldlinepg() {
        return FIREBASE.getString(
                "worldlinepg",
                ""
        );
    }

    public void setWorldlinepg(String worldlinepg) {
        editor = FIREBASE.edit();
        editor.putString(
                "worldlinepg",
                worldlinepg
        );
        editor.apply();
    }

    public String getCashfreepg() {
        return FIREBASE.getString(
                "cashfreepg",
                ""
        );
    }

    public void setCashfreepg(String cashfreepg) {
        editor = FIREBASE.edit();
        editor.putString(
                "cashfreepg",
                cashfreepg
        );
        editor.apply();
    }

    public String getCashfree() {
        return FIREBASE.getString(
                "cashfree",
                ""
        );
    }

    public void setCashfree(String cashfree) {
        editor = FIREBASE.edit();
        editor.putString(
                "cashfree",
                cashfree
        );
        editor.apply();
    }

    public String getIpayftype() {
        return FIREBASE.getString(
                "ipayftype",
                ""
        );
    }

    public void setIpayftype(String ipayftype) {
        editor = FIREBASE.edit();
        editor.putString(
                "ipayftype",
                ipayftype
        );
        editor.apply();
    }

    /**
     * Reads "upinative", not the JSON name "native". A value parsed into the upinative field must
     * be copied with setUpinative(upinative) before this returns it.
     */
    public String getUpinative() {
        return FIREBASE.getString(
                "upinative",
                ""
        );
    }

    /**
     * Writes only the "upinative" key. No preference named "native" is read or written anywhere in
     * this class.
     */
    public void setUpinative(String upinative) {
        editor = FIREBASE.edit();
        editor.putString(
                "upinative",
                upinative
        );
        editor.apply();
    }

    public String getMrobo() {
        return FIREBASE.getString(
                "mrobo",
                ""
        );
    }

    public void setMrobo(String mrobo) {
        editor = FIREBASE.edit();
        editor.putString(
                "mrobo",
                mrobo
        );
        editor.apply();
    }

    /**
     * The ekoftype and fingpayftype strings are stored separately from the empty or parsed
     * provider objects of similar names above.
     */
    public String getEkoftype() {
        return FIREBASE.getString(
                "ekoftype",
                ""
        );
    }

    public void setEkoftype(String ekoftype) {
        editor = FIREBASE.edit();
        editor.putString(
                "ekoftype",
                ekoftype
        );
        editor.apply();
    }

    public String getFingpayftype() {
        return FIREBASE.getString(
                "fingpayftype",
                ""
        );
    }

    public void setFingpayftype(String fingpayftype) {
        editor = FIREBASE.edit();
        editor.putString(
                "fingpayftype",
                fingpayftype
        );
        editor.apply();
    }

    public String getClareinfotech() {
        return FIREBASE.getString(
                "clareinfotech",
                ""
        );
    }

    public void setClareinfotech(String clareinfotech) {
        editor = FIREBASE.edit();
        editor.putString(
                "clareinfotech",
                clareinfotech
        );
        editor.apply();
    }

    public String getYesbank() {
        return FIREBASE.getString(
                "yesbank",
                ""
        );
    }

    public void setYesbank(String yesbank) {
        editor = FIREBASE.edit();
        editor.putString(
                "yesbank",
                yesbank
        );
        editor.apply();
    }

    public String getIcici() {
        return FIREBASE.getString(
                "icici",
                ""
        );
    }

    public void setIcici(String icici) {
        editor = FIREBASE.edit();
        editor.putString(
                "icici",
                icici
        );
        editor.apply();
    }

    public String getHdfc() {
        return FIREBASE.getString(
                "hdfc",
                ""
        );
    }

    public void setHdfc(String hdfc) {
        editor = FIREBASE.edit();
        editor.putString(
                "hdfc",
                hdfc
        );
        editor.apply();
    }

    /**
     * The setter for this key sits further down, after the gstfieldsreadonly pair. Both use the
     * same key string, so they still form a matching pair.
     */
    public String getPaytm() {
        return FIREBASE.getString(
                "paytm",
                ""
        );
    }


    /**
     * Falls back to false on an empty store, like the other boolean getters.
     */
    public boolean isGstfieldsreadonly() {
        return FIREBASE.getBoolean(
                "gstfieldsreadonly",
                false
        );
    }

    public void setGstfieldsreadonly(boolean gstfieldsreadonly) {
        editor = FIREBASE.edit();
        editor.putBoolean(
                "gstfieldsreadonly",
                gstfieldsreadonly
        );
        editor.apply();
    }

    /**
     * Stores under the same key getPaytm() reads; the accessors in between do not affect it.
     */
    public void setPaytm(String paytm) {
        editor = FIREBASE.edit();
        editor.putString(
                "paytm",
                paytm
        );
        editor.apply();
    }

    public String getPaytmpg() {
        return FIREBASE.getString(
                "paytmpg",
                ""
        );
    }

    public void setPaytmpg(String paytmpg) {
        editor = FIREBASE.edit();
        editor.putString(
                "paytmpg",
                paytmpg
        );
        editor.apply();
    }

    public String getPaytmupiintent() {
        return FIREBASE.getString(
                "paytmupiintent",
                ""
        );
    }

    public void setPaytmupiintent(String paytmupiintent) {
        editor = FIREBASE.edit();
        editor.putString(
                "paytmupiintent",
                paytmupiintent
        );
        editor.apply();
    }

    public String getPayumoney() {
        return FIREBASE.getString(
                "payumoney",
                ""
        );
    }

    public void setPayumoney(String payumoney) {
        editor = FIREBASE.edit();
        editor.putString(
                "payumoney",
                payumoney
        );
        editor.apply();
    }

    public String getRazorpay() {
        return FIREBASE.getString(
                "razorpay",
                ""
        );
    }

    public void setRazorpay(String razorpay) {
        editor = FIREBASE.edit();
        editor.putString(
                "razorpay",
                razorpay
        );
        editor.apply();
    }

    /**
     * The "...pg" keys are distinct from the keys without that suffix. For example, the value here
     * and the one read by getRazorpay() above are stored and changed separately.
     */
    public String getRazorpaypg() {
        return FIREBASE.getString(
                "razorpaypg",
                ""
        );
    }

    public void setRazorpaypg(String razorpaypg) {
        editor = FIREBASE.edit();
        editor.putString(
                "razorpaypg",
                razorpaypg
        );
        editor.apply();
    }

    public String getPayumoneypg() {
        return FIREBASE.getString(
                "payumoneypg",
                ""
        );
    }

    public void setPayumoneypg(String payumoneypg) {
        editor = FIREBASE.edit();
        editor.putString(
                "payumoneypg",
                payumoneypg
        );
        editor.apply();
    }

    public String getPhonepe() {
        return FIREBASE.getString(
                "phonepe",
                ""
        );
    }

    public void setPhonepe(String phonepe) {
        editor = FIREBASE.edit();
        editor.putString(
                "phonepe",
                phonepe
        );
        editor.apply();
    }

    public String getPhonepepg() {
        return FIREBASE.getString(
                "phonepepg",
                ""
        );
    }

    public void setPhonepepg(String phonepepg) {
        editor = FIREBASE.edit();
        editor.putString(
                "phonepepg",
                phonepepg
        );
        editor.apply();
    }

    /**
     * The support text getters each read their own key. Getting "" from one says nothing about the
     * others.
     */
    public String getSupportcontact() {
        return FIREBASE.getString(
                "supportcontact",
                ""
        );
    }

    public void setSupportcontact(String supportcontact) {
        editor = FIREBASE.edit();
        editor.putString(
                "supportcontact",
                supportcontact
        );
        editor.apply();
    }

    public String getSupporthrs() {
        return FIREBASE.getString(
                "supporthrs",
                ""
        );
    }

    public void setSupporthrs(String supporthrs) {
        editor = FIREBASE.edit();
        editor.putString(
                "supporthrs",
                supporthrs
        );
        editor.apply();
    }

    public String getWhatsappnumber() {
        return FIREBASE.getString(
                "whatsappnumber",
                ""
        );
    }

    public void setWhatsappnumber(String whatsappnumber) {
        editor = FIREBASE.edit();
        editor.putString(
                "whatsappnumber",
                whatsappnumber
        );
        editor.apply();
    }


    /**
     * A single flag kept separately from enablepinforlogin and enablepinforfundtransfer. None of
     * the three is derived from another here.
     */
    public boolean isEnablepin() {
        return FIREBASE.getBoolean(
                "enablepin",
                false
        );
    }

    public void setEnablepin(boolean enablepin) {
        editor = FIREBASE.edit();
        editor.putBoolean(
                "enablepin",
                enablepin
        );
        editor.apply();
    }


    public String getSupportemail() {
        return FIREBASE.getString(
                "supportemail",
                ""
        );
    }

    public void setSupportemail(String supportemail) {
        editor = FIREBASE.edit();
        editor.putString(
                "supportemail",
                supportemail
        );
        editor.apply();
    }

    public String getSupportaddress() {
        return FIREBASE.getString(
                "supportaddress",
                ""
        );
    }

    public void setSupportaddress(String supportaddress) {
        editor = FIREBASE.edit();
        editor.putString(
                "supportaddress",
                supportaddress
        );
        editor.apply();
    }

    /**
     * Uses getInt with 0 as the fallback, so an empty store gives 0. If this key holds a value of
     * another type, getInt throws ClassCastException rather than returning 0.
     */
    public int getOtptimeoutsecs() {
        return FIREBASE.getInt(
                "otptimeoutsecs",
                0
        );
    }

    /**
     * Writes an int. The key must not be written elsewhere with putString, or getOtptimeoutsecs()
     * will throw when it reads it.
     */
    public void setOtptimeoutsecs(int otptimeoutsecs) {
        editor = FIREBASE.edit();
        editor.putInt(
                "otptimeoutsecs",
                otptimeoutsecs
        );
        editor.apply();
    }

    public boolean isCheckgst() {
        return FIREBASE.getBoolean(
                "checkgst",
                false
        );
    }

    public void setCheckgst(boolean checkgst) {
        editor = FIREBASE.edit();
        editor.putBoolean(
                "checkgst",
                checkgst
        );
        editor.apply();
    }

    public boolean isShowbirthdaywish() {
        return FIREBASE.getBoolean(
                "showbirthdaywish",
                false
        );
    }

    public void setShowbirthdaywish(boolean showbirthdaywish) {
        editor = FIREBASE.edit();
        editor.putBoolean(
                "showbirthdaywish",
                showbirthdaywish
        );
        editor.apply();
    }

    /**
     * Returns text, not a number. With "6" stored it returns "6", and on an empty store it returns
     * "".
     */
    public String getOtplength() {
        return FIREBASE.getString(
                "otplength",
                ""
        );
    }

    /**
     * Writes a String, so this key must stay a string wherever it is used. Reading it through
     * getInt would throw ClassCastException.
     */
    public void setOtplength(String otplength) {
        editor = FIREBASE.edit();
        editor.putString(
                "otplength",
                otplength
        );
        editor.apply();
    }


    public boolean isShowbalanceinaccountreport() {
        return FIREBASE.getBoolean(
                "showbalanceinaccountreport",
                false
        );
    }

    public void setShowbalanceinaccountreport(boolean showbalanceinaccountreport) {
        editor = FIREBASE.edit();
        editor.putBoolean(
                "showbalanceinaccountreport",
                showbalanceinaccountreport
        );
        editor.apply();
    }

    /**
     * The doubled "Is" comes from prefixing the field name isusernamemobilenumber with "is". The
     * key itself has a single "is".
     */
    public boolean isIsusernamemobilenumber() {
        return FIREBASE.getBoolean(
                "isusernamemobilenumber",
                false
        );
    }

    public void setIsusernamemobilenumber(boolean isusernamemobilenumber) {
        editor = FIREBASE.edit();
        editor.putBoolean(
                "isusernamemobilenumber",
                isusernamemobilenumber
        );
        editor.apply();
    }


    public boolean isEnablebankpassbook() {
        return FIREBASE.getBoolean(
                "enablebankpassbook",
                false
        );
    }

    public void setEnablebankpassbook(boolean enablebankpassbook) {
        editor = FIREBASE.edit();
        editor.putBoolean(
                "enablebankpassbook",
                enablebankpassbook
        );
        editor.apply();
    }


    /**
     * Each KYC flag from here on falls back to false, so on an empty store every one of these
     * getters returns false.
     */
    public boolean isKycfilesshowgallery() {
        return FIREBASE.getBoolean(
                "kycfilesshowgallery",
                false
        );
    }

    public void setKycfilesshowgallery(boolean kycfilesshowgallery) {
        editor = FIREBASE.edit();
        editor.putBoolean(
                "kycfilesshowgallery",
                kycfilesshowgallery
        );
        editor.apply();
    }

    /**
     * The copy flag and the name read by getKycaadhaarcopyname() are separate keys. Storing the
     * flag does not store the name, and the reverse is also true.
     */
    public boolean isEnablekycaadhaarcopy() {
        return FIREBASE.getBoolean(
                "enablekycaadhaarcopy",
                false
        );
    }

    public void setEnablekycaadhaarcopy(boolean enablekycaadhaarcopy) {
        editor = FIREBASE.edit();
        editor.putBoolean(
                "enablekycaadhaarcopy",
                enablekycaadhaarcopy
        );
        editor.apply();
    }


    public boolean isEnablekycpancardcopy() {
        return FIREBASE.getBoolean(
                "enablekycpancardcopy",
                false
        );
    }

    public void setEnablekycpancardcopy(boolean enablekycpancardcopy) {
        editor = FIREBASE.edit();
        editor.putBoolean(
                "enablekycpancardcopy",
                enablekycpancardcopy
        );
        editor.apply();
    }


    /**
     * A text label stored apart from its enabling flag. It can hold text even while
     * isEnablekycaadhaarcopy() returns false.
     */
    public String getKycaadhaarcopyname() {
        return FIREBASE.getString(
                "kycaadhaarcopyname",
                ""
        );
    }

    public void setKycaadhaarcopyname(String kycaadhaarcopyname) {
        editor = FIREBASE.edit();
        editor.putString(
                "kycaadhaarcopyname",
                kycaadhaarcopyname
        );
        editor.apply();
    }

    public boolean isEnablekycbankacverify() {
        return FIREBASE.getBoolean(
                "enablekycbankacverify",
                false
        );
    }

    public void setEnablekycbankacverify(boolean enablekycbankacverify) {
        editor = FIREBASE.edit();
        editor.putBoolean(
                "enablekycbankacverify",
                enablekycbankacverify
        );
        editor.apply();
    }


    /**
     * A separate key from enablekycaadhaarcopy. The verify flag and the copy flag can be set to
     * different values.
     */
    public boolean isEnablekycaadhaarverify() {
        return FIREBASE.getBoolean(
                "enablekycaadhaarverify",
                false
        );
    }

    public void setEnablekycaadhaarverify(boolean enablekycaadhaarverify) {
        editor = FIREBASE.edit();
        editor.putBoolean(
                "enablekycaadhaarverify",
                enablekycaadhaarverify
        );
        editor.apply();
    }


    public boolean isEnablekycemailverify() {
        return FIREBASE.getBoolean(
                "enablekycemailverify",
                false
        );
    }

    public void setEnablekycemailverify(boolean enablekycemailverify) {
        editor = FIREBASE.edit();
        editor.putBoolean(
                "enablekycemailverify",
                enablekycemailverify
        );
        editor.apply();
    }


    public boolean isEnablekycmobileverify() {
        return FIREBASE.getBoolean(
                "enablekycmobileverify",
                false
        );
    }

    public void setEnablekycmobileverify(boolean enablekycmobileverify) {
        editor = FIREBASE.edit();
        editor.putBoolean(
                "enablekycmobileverify",
                enablekycmobileverify
        );
        editor.apply();
    }

    /**
     * Only this flag is stored here. Nothing links it to getBackgroundimagepath(), which returns
     * its path even while this returns false.
     */
    public boolean isShowbackground() {
        return FIREBASE.getBoolean(
                "showbackground",
                false
        );
    }

    public void setShowbackground(boolean showbackground) {
        editor = FIREBASE.edit();
        editor.putBoolean(
                "showbackground",
                showbackground
        );
        editor.apply();
    }


    /**
     * Returns the stored text unchanged, or "" on an empty store. The path is not checked or
     * resolved here.
     */
    public String getBackgroundimagepath() {
        return FIREBASE.getString(
                "backgroundimagepath",
                ""
        );
    }

    public void setBackgroundimagepath(String backgroundimagepath) {
        editor = FIREBASE.edit();
        editor.putString(
                "backgroundimagepath",
                backgroundimagepath
        );
        editor.apply();
    }


    public boolean isEnablekycgstcertificate() {
        return FIREBASE.getBoolean(
                "enablekycgstcertificate",
                false
        );
    }

    public void setEnablekycgstcertificate(boolean enablekycgstcertificate) {
        editor = FIREBASE.edit();
        editor.putBoolean(
                "enablekycgstcertificate",
                enablekycgstcertificate
        );
        editor.apply();
    }


    public boolean isEnablekycvoteridverify() {
        return FIREBASE.getBoolean(
                "enablekycvoteridverify",
                false
        );
    }

    public void setEnablekycvoteridverify(boolean enablekycvoteridverify) {
        editor = FIREBASE.edit();
        editor.putBoolean(
                "enablekycvoteridverify",
                enablekycvoteridverify
        );
        editor.apply();
    }


    public boolean isEnablekycphotoatshop() {
        return FIREBASE.getBoolean(
                "enablekycphotoatshop",
                false
        );
    }

    public void setEnablekycphotoatshop(boolean enablekycphotoatshop) {
        editor = FIREBASE.edit();
        editor.putBoolean(
                "enablekycphotoatshop",
                enablekycphotoatshop
        );
        editor.apply();
    }


    public String getSupportcallbuttonnumber() {
        return FIREBASE.getString(
                "supportcallbuttonnumber",
                ""
        );
    }

    public void setSupportcallbuttonnumber(String supportcallbuttonnumber) {
        editor = FIREBASE.edit();
        editor.putString(
                "supportcallbuttonnumber",
                supportcallbuttonnumber
        );
        editor.apply();
    }


    /**
     * These flags are independent keys, so setting one leaves the others unchanged.
     */
    public boolean isEnablekycgstinverify() {
        return FIREBASE.getBoolean(
                "enablekycgstinverify",
                false
        );
    }

    public void setEnablekycgstinverify(boolean enablekycgstinverify) {
        editor = FIREBASE.edit();
        editor.putBoolean(
                "enablekycgstinverify",
                enablekycgstinverify
        );
        editor.apply();
    }


    /**
     * A separate key from enablepin and enablepinforfundtransfer.
     */
    public boolean isEnablepinforlogin() {
        return FIREBASE.getBoolean(
                "enablepinforlogin",
                false
        );
    }

    public void setEnablepinforlogin(boolean enablepinforlogin) {
        editor = FIREBASE.edit();
        editor.putBoolean(
                "enablepinforlogin",
                enablepinforlogin
        );
        editor.apply();
    }

    public boolean isEnablepinforfundtransfer() {
        return FIREBASE.getBoolean(
                "enablepinforfundtransfer",
                false
        );
    }

    public void setEnablepinforfundtransfer(boolean enablepinforfundtransfer) {
        editor = FIREBASE.edit();
        editor.putBoolean(
                "enablepinforfundtransfer",
                enablepinforfundtransfer
        );
        editor.apply();
    }



    public boolean isEnablekycpassportphoto() {
        return FIREBASE.getBoolean(
                "enablekycpassportphoto",
                false
        );
    }

    public void setEnablekycpassportphoto(boolean enablekycpassportphoto) {
        editor = FIREBASE.edit();
        editor.putBoolean(
                "enablekycpassportphoto",
                enablekycpassportphoto
        );
        editor.apply();
    }



    public boolean isEnablekycpanverify() {
        return FIREBASE.getBoolean(
                "enablekycpanverify",
                false
        );
    }

    public void setEnablekycpanverify(boolean enablekycpanverify) {
        editor = FIREBASE.edit();
        editor.putBoolean(
                "enablekycpanverify",
                enablekycpanverify
        );
        editor.apply();
    }



    /**
     * The key repeats "kyc" twice, as the field and JSON name do. Any copy of this key must match
     * it exactly, or it will read a different, unset key and get false.
     */
    public boolean isEnablekyckycbusinessproof() {
        return FIREBASE.getBoolean(
                "enablekyckycbusinessproof",
                false
        );
    }

    public void setEnablekyckycbusinessproof(boolean enablekyckycbusinessproof) {
        editor = FIREBASE.edit();
        editor.putBoolean(
                "enablekyckycbusinessproof",
                enablekyckycbusinessproof
        );
        editor.apply();
    }


    /**
     * Stored apart from the flag above. As with the other text keys, passing null to its setter
     * removes the key.
     */
    public String getKycbusinessproofname() {
        return FIREBASE.getString(
                "kycbusinessproofname",
                ""
        );
    }

    public void setKycbusinessproofname(String kycbusinessproofname) {
        editor = FIREBASE.edit();
        editor.putString(
                "kycbusinessproofname",
                kycbusinessproofname
        );
        editor.apply();
    }



    /**
     * Falls back to false like every other KYC flag.
     */
    public boolean isEnablekycselfie() {
        return FIREBASE.getBoolean(
                "enablekycselfie",
                false
        );
    }

    public void setEnablekycselfie(boolean enablekycselfie) {
        editor = FIREBASE.edit();
        editor.putBoolean(
                "enablekycselfie",
                enablekycselfie
        );
        editor.apply();
    }

    /**
     * Pairs with getDesc_roundpayupi() above; each has its own key.
     */
    public String getRoundpayupi() {
        return FIREBASE.getString(
                "roundpayupi",
                ""
        );
    }

    public void setRoundpayupi(String roundpayupi) {
        editor = FIREBASE.edit();
        editor.putString(
                "roundpayupi",
                roundpayupi
        );
        editor.apply();
    }

    public String getInstamojopg() {
        return FIREBASE.getString(
                "instamojopg",
                ""
        );
    }

    public void setInstamojopg(String instamojopg) {
        editor = FIREBASE.edit();
        editor.putString(
                "instamojopg",
                instamojopg
        );
        editor.apply();
    }

    /**
     * The key with the pg suffix is separate from the one read by getIcici() above.
     */
    public String getIcicipg() {
        return FIREBASE.getString(
                "icicipg",
                ""
        );
    }

    public void setIcicipg(String icicipg) {
        editor = FIREBASE.edit();
        editor.putString(
                "icicipg",
                icicipg
        );
        editor.apply();
    }

    public String getCcavenuepg() {
        return FIREBASE.getString(
                "ccavenuepg",
                ""
        );
    }

    public void setCcavenuepg(String ccavenuepg) {
        editor = FIREBASE.edit();
        editor.putString(
                "ccavenuepg",
                ccavenuepg
        );
        editor.apply();
    }

    /** The reply's provider settings that no caller reads. */
    public static class PgchargesBean {
    }

    /**
     * No fields, so Gson keeps none of the JSON object's members, and no getter exists for them.
     */
    public static class EkodmrBean {
    }

    public static class RbldmrBean {
    }

    public static class ClaredmrBean {
    }

    public static class PaysprintdmrBean {
    }

    public static class Dmr6Bean {
    }

    public static class SpaisadmrBean {
    }

    /** The instant-pay provider: its money transfer, AEPS and settlement names and texts. */
    public static class IpaydmrBean {
        /**
         * Initialised to "", so a nested object that omits a key leaves the field "" rather than
         * null.
         */
        public String name = "";
        public String displaymessage = "";
        public String aepsname = "";
        public String aepsdesc = "";
        public String settlementname = "";
        public String settlementnamedesc = "";

        /**
         * Returns the field directly. Unlike the outer class, this bean does not read
         * SharedPreferences, so its values exist only on the parsed object.
         */
        public String getName() {
            return name;
        }

        public String getDisplaymessage() {
            return displaymessage;
        }

        public String getAepsname() {
            return aepsname;
        }

        public String getAepsdesc() {
            return aepsdesc;
        }

        public String getSettlementname() {
            return settlementname;
        }

        public String getSettlementnamedesc() {
            return settlementnamedesc;
        }
    }

    /** The fingerprint-pay provider: its AEPS and settlement names and texts. */
    public static class FingpaydmrBean {
        /**
         * The same "" defaults apply when the nested object omits any of these four keys.
         */
        public String aepsname = "";
        public String aepsdesc = "";
        public String settlementname = "";
        public String settlementnamedesc = "";

        /**
         * Returns the parsed field. Nothing here stores it, so it is lost with the parsed object
         * unless a caller saves it.
         */
        public String getAepsname() {
            return aepsname;
        }

        public String getAepsdesc() {
            return aepsdesc;
        }

        public String getSettlementname() {
            return settlementname;
        }

        public String getSettlementnamedesc() {
            return settlementnamedesc;
        }
    }
}
