/*
 * Switches the device's preferred data APN to a proxy-free entry matching the SIM, and later
 * switches it back. switchToNet reads the IMSI into the static NET_* fields and records the
 * current preferred APN in originalAPN. If that APN already matches, it is kept; otherwise a
 * matching row is found or inserted in the carriers table, written as preferred, and connectivity
 * is polled. switchToOriginalAPN restores the recorded row only when isChange shows the preference
 * was changed. All state is static and shared, so switchToNet must run first, and the matchers
 * depend on getImsiInfo having filled NET_*.
 */
package com.quararex.sdw.woa.http;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.Uri;
import android.util.Log;

import com.quararex.sdw.woa.util.LogUtil;
import com.quararex.sdw.woa.util.OAUtil;
import com.quararex.sdw.woa.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class APNNetUtil {
    /**
     * Filled by getImsiInfo from the IMSI and null until one is read. All three matchers return
     * false while NET_NUMERIC is null.
     */
    private static String NET_NUMERIC;
    private static String NET_MCC;
    private static String  NET_MNC;

    /**
     * Values for rows built by createNetAPN. CMNET_APN is also compared by isCmnet, and CTNET_USER
     * is the selection value in queryAllAPNsByCtnet.
     */
    private static final String CMNET_APN = "cmnet";
    private static final String CMNET_PROXY = "";
    private static final String CMNET_USER = "";
    private static final String CMNET_PASSWORD = "";
    private static final String CMNET_AUTHTYPE = "0";
    private static final String CMNET_TYPE = "default";
    
    private static final String UNINET_APN = "uninet";
    private static final String UNINET_PROXY = "";
    private static final String UNINET_USER = "";
    private static final String UNINET_PASSWORD = "";
    private static final String UNINET_AUTHTYPE = "0";
    private static final String UNINET_TYPE = "default";
    private static final String CTNET_APN = "ctnet";
    private static final String CTNET_USER = "ctnet@mycdma.cn";
    private static final String CTNET_PASSWORD = "vnet.mobi";
    private static final String CTNET_PROXY = "";
    private static final String CTNET_AUTHTYPE = "0";
    private static final String CTNET_TYPE = "default";
    
    private static final String TAG = "ApnUtil";
    
    /**
     * preferapn is read and updated as the preferred row. The carriers Uri is the full table that
     * rows are queried from and inserted into.
     */
    private static final Uri PREFER_APN_URI = Uri.parse("content://telephony/carriers/preferapn");
    private static final Uri APN_TABLE_URI = Uri.parse("content://telephony/carriers");
    
    /**
     * The preferred APN seen by the last switchToNet that got past the Wi-Fi check. It is null
     * when none was set, and switchToOriginalAPN writes it back.
     */
    private static APN originalAPN;
    
    /**
     * Set to false when the current APN already matched. switchToOriginalAPN then leaves the
     * preference alone, since the switch never changed it. A switch that changes the preference
     * sets it back to true.
     */
    private static boolean isChange = true;
    /**
     * Splits the IMSI prefix: for "123456789012345", numeric is "12345", mcc is "123" and mnc is
     * "45". A null or empty IMSI leaves the values from an earlier call, or null, in place.
     */
    private static void getImsiInfo(Context context) {
        String imsi = OAUtil.getImsi(context);
        if(imsi != null && imsi.length() > 0) {
            NET_NUMERIC = imsi.substring(0, 5);
            NET_MCC = imsi.substring(0, 3);
            NET_MNC = imsi.substring(3, 5);
        }
        LogUtil.i(TAG, "APNNetUtil:wap_numeric:" + NET_NUMERIC + ",wap_mcc:" + NET_MCC + ",wap_mnc:" + NET_MNC);
    }
    
    /**
     * Returns true without touching anything when no original was recorded or isChange is false.
     * Otherwise it rewrites the preferred APN and waits up to about 30 seconds for a network
     * reporting a proxy host.
     */
    public static boolean switchToOriginalAPN(Context context) {
        boolean isOriginal = true;
        if(originalAPN != null) {
            LogUtil.i(TAG, "switch prefer apn :" + originalAPN);
            if(isChange) {
                updatePreferAPN(context, originalAPN);
                isOriginal = isOriginalAvailable(context);
            }
        }
        return isOriginal;
    }
    
    /**
     * Returns false when no carrier id is known or the final wait times out. With Wi-Fi connected
     * and isCloseWifi false, it returns true without looking at APNs; with isCloseWifi true, it
     * turns Wi-Fi off and carries on.
     */
    public static boolean switchToNet(boolean isCloseWifi,Context context) {
        String carrierID = OAUtil.getCarriersID(context);
        
        if(StringUtil.isNull(carrierID)) {
            LogUtil.i(TAG, "APNNetUtil:carrierID:" + carrierID);
            return false;
        }
        
        // Must precede every matcher call below, since each compares rows against the NET_*
        // values.
        getImsiInfo(context);

        if(WifiUtil.isWifi(context)) {
            if(isCloseWifi) {
                WifiUtil.closeWifi(context);
            }else {
                return true;
            }
        }

        
        APN preferAPN = queryPreferAPN(context);
        
        LogUtil.i(TAG, "preferAPN:=======================" + preferAPN);

        // Overwritten on every call that reaches here, including the early returns just below, so
        // a second switchToNet replaces the first original.
        originalAPN = preferAPN;
        
        // Only the matcher for this carrier id is tried on the preferred row. An id other than
        // "1", "2" or "3" goes straight to the search.
        if("1".equals(carrierID)) {
            if(isCmnet(preferAPN)) {
                LogUtil.d(TAG, "APNUtil:current apn is cmnet!");
                isChange = false;
                return true;
            }
        }else if("2".equals(carrierID)) {
            if(isUninet(preferAPN)){
                LogUtil.i(TAG, "APNUtil:current apn is uninet!");
                isChange = false;
                return true;
            }
        }else if("3".equals(carrierID)){
            if(isCtnet(preferAPN)){
                LogUtil.i(TAG, "APNUtil:current apn is ctnet!");
                isChange = false;
                return true;
            }
        }
        
        LogUtil.d(TAG, "APNUtil:current apn is not cmwap!");
        
        
        List<APN> allAPNs;
        
        // Carrier id "3" searches rows by user name, and any other id searches rows flagged
        // current = 1. Either query returns null rather than an empty list when nothing is found.
        if("3".equals(carrierID)){
            allAPNs = queryAllAPNsByCtnet(context);
        }else {
            allAPNs = queryAllAPNsByCurrent(context);
        }
        
        APN netAPN = null;
        
        if(allAPNs != null) {
            // Takes the first row any of the three matchers accepts, whatever the carrier id. Rows
            // from queryAllAPNsByCurrent come sorted by name, so when two rows match, the
            // alphabetically first wins.
            for (APN apn : allAPNs) {
                if(isCmnet(apn)) {
                    netAPN = apn;
                    LogUtil.d(TAG,"APNNetUtil:have cmnet in APNs");
                    break;
                }else if(isUninet(apn)){
                    netAPN = apn;
                    LogUtil.d(TAG,"APNNetUtil:have uninet in APNs");
                    break;
                }else if(isCtnet(apn)) {
                    netAPN = apn;
                    LogUtil.d(TAG,"APNNetUtil:have ctnet in APNs");
                    break;
                }
                LogUtil.i(TAG, "APNUtil:serach all apn :" + apn);
            }
        }
        
        // When no row matches, one is built from the constants and inserted. addAPN copies the
        // provider-assigned _id into it so the preferred update below can refer to that row.
        if(netAPN == null) {
            LogUtil.d(TAG,"APNNetUtil:have not net in APNs");
            netAPN = createNetAPN(carrierID);
            netAPN = addAPN(context,netAPN);
            LogUtil.d(TAG,"APNNetUtil:add net in APNs"); 
        } 
        LogUtil.d(TAG,"APNUtil: update net to PREFER APN");
        // Set before the update so that a later switchToOriginalAPN restores originalAPN.
        isChange = true;
        updatePreferAPN(context,netAPN);
        // Blocks the calling thread for up to about 30 seconds while waiting for an available
        // network with no default proxy host.
        return isNetAvailable(context);
    }
    
    /**
     * Inserts the row, then queries the returned Uri to read back the _id the provider assigned. A
     * null apn is returned unchanged. If insert returns null, the APN comes back with _id still
     * null.
     */
    private static APN addAPN(Context context, APN apn){
        if(apn != null) { 
            ContentValues values = new ContentValues();
            values.put(APN.NAME, apn.name);
            values.put(APN.NUMERIC, apn.numeric);
            values.put(APN.MCC, apn.mcc);
            values.put(APN.MNC, apn.mnc);
            values.put(APN.APN, apn.apn);
            values.put(APN.USER, apn.user);
            values.put(APN.PASSWORD, apn.password);
            values.put(APN.AUTHTYPE, apn.authtype);
            values.put(APN.TYPE, apn.type);
            values.put(APN.CURRENT, apn.current);
            Uri uri = context.getContentResolver().insert(APN_TABLE_URI, values);
            if(uri != null) {
                Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
                cursor.moveToFirst();
                apn._id = cursor.getString(cursor.getColumnIndex(APN._ID));
                cursor.close();
            }
        }
        return apn;
    }

    
    /**
     * Writes the row's columns to the preferapn Uri and does nothing for a null apn. Callers get
     * no result; the updated row count is only logged.
     */
    private static void updatePreferAPN(Context context,APN apn){
        if(apn != null) {
            //update prefer apnid
            ContentValues values = new ContentValues();
            // Carries the row's _id, taken from a queried row or from addAPN, so the preferred
            // entry is tied to that row.
            values.put("apn_id", apn._id);
            values.put(APN.NAME, apn.name);
            values.put(APN.NUMERIC, apn.numeric);
            values.put(APN.MCC, apn.mcc);
            values.put(APN.MNC, apn.mnc);
            values.put(APN.APN, apn.apn);
            values.put(APN.USER, apn.user);
            values.put(APN.PASSWORD, apn.password);
            values.put(APN.PROXY, apn.proxy);
            values.put(APN.AUTHTYPE, apn.authtype);
            values.put(APN.TYPE, apn.type);
            values.put(APN.CURRENT, apn.current);
            Log.e(TAG, apn.toString());
            int updateRows = context.getContentResolver().update(PREFER_APN_URI, values , null, null);
            LogUtil.e(TAG,"APNNetUtil:update PREFER APN : " + updateRows);
        }
    }
    
    /**
     * Polls the active network once a second for up to 30 tries. It succeeds once the network is
     * available and Proxy.getDefaultHost is non-empty, and returns false after about 30 seconds
     * otherwise. An interrupt is printed and the loop goes on.
     */
    private static boolean isOriginalAvailable(Context context) {
        boolean isNet = false;
        NetworkInfo netInf = null;
        String proxyHost = null;
        for (int i = 0; i < 30; i++) {
            ConnectivityManager connMng = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            netInf = connMng.getActiveNetworkInfo();
            proxyHost = Proxy.getDefaultHost();
            LogUtil.i(TAG, "APNNetUtil:netInf:" + netInf);
            LogUtil.i(TAG, "APNNetUtil:proxyHost:" + proxyHost);
            if(netInf != null && netInf.isAvailable() && !(proxyHost == null || "".equals(proxyHost))) {
                isNet = true;
                break;
            }
            try {
                LogUtil.i(TAG, "APNNetUtil:isOrigianlAvailable:sleeping:" + i);
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return isNet;
    }

    /**
     * Same polling as isOriginalAvailable with the proxy test inverted: success needs an available
     * network whose default proxy host is null or empty.
     */
    private static boolean isNetAvailable(Context context) {
        boolean isNet = false;
        NetworkInfo netInf = null;
        String proxyHost = null;
        for (int i = 0; i < 30; i++) {
            ConnectivityManager connMng = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            netInf = connMng.getActiveNetworkInfo();
            proxyHost = Proxy.getDefaultHost();
            LogUtil.i(TAG, "APNNetUtil:netInf=" + netInf);
            LogUtil.i(TAG, "APNNetUtil:proxyHost=" + proxyHost);
            if(netInf != null && netInf.isAvailable() && (proxyHost == null || "".equals(proxyHost))) {
                isNet = true;
                break;
            }
            try {
                LogUtil.i(TAG, "APNNetUtil: isNetAvailable:sleeping:" + i);
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return isNet;
    }
    
    /**
     * Fills a row from the constants for the carrier id and from the NET_* values, with current
     * set to "1". Any other id yields an APN whose fields are all null.
     */
    private static APN createNetAPN(String carrierID) {
        APN apn = new APN();
        if("1".equals(carrierID)) {
            apn.name  = "中国移动cmnet";
            apn.numeric = NET_NUMERIC;
            apn.mcc = NET_MCC;
            apn.mnc = NET_MNC;
            apn.apn = CMNET_APN;
            apn.user = CMNET_USER;
            apn.password = CMNET_PASSWORD;
            apn.proxy = CMNET_PROXY;
            apn.authtype = CMNET_AUTHTYPE;
            apn.type = CMNET_TYPE;
            apn.current = "1";
        }else if("2".equals(carrierID)) {
            // '联通uninet设置'
            apn.name  = "中国联通uninet";
            apn.numeric = NET_NUMERIC;
            apn.mcc = NET_MCC;
            apn.mnc = NET_MNC;
            apn.apn = UNINET_APN;
            apn.user = UNINET_USER;
            apn.password = UNINET_PASSWORD;
            apn.proxy = UNINET_PROXY;
            apn.authtype = UNINET_AUTHTYPE ;
            apn.type = UNINET_TYPE;
            apn.current = "1";
        }else if("3".equals(carrierID)) {
            //'电信ctnet上网'
            apn.name  = "中国电信ctnet";
            apn.apn = CTNET_APN;
            apn.numeric = NET_NUMERIC;
            apn.mcc = NET_MCC;
            apn.mnc = NET_MNC;
            apn.user = CTNET_USER;
            apn.password = CTNET_PASSWORD;
            apn.proxy = CTNET_PROXY;
            apn.authtype =CTNET_AUTHTYPE;
            apn.type = CTNET_TYPE;
            apn.current = "1";
        }
        return apn;
    }
    
    /**
     * Reads the preferapn Uri. If several rows come back, the last one wins; with no rows, the
     * result is null.
     */
    private static APN queryPreferAPN(Context context) {
        APN apn = null;
        Cursor cursor = context.getContentResolver().query(PREFER_APN_URI, null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                apn = new APN();
                apn._id = cursor.getString(cursor.getColumnIndex(APN._ID));
                apn.name = cursor.getString(cursor.getColumnIndex(APN.NAME));
                apn.numeric = cursor.getString(cursor.getColumnIndex(APN.NUMERIC));
                apn.mcc = cursor.getString(cursor.getColumnIndex(APN.MCC));
                apn.mnc = cursor.getString(cursor.getColumnIndex(APN.MNC));
                apn.apn = cursor.getString(cursor.getColumnIndex(APN.APN));
                apn.user = cursor.getString(cursor.getColumnIndex(APN.USER));
                apn.server = cursor.getString(cursor.getColumnIndex(APN.SERVER));
                apn.password = cursor.getString(cursor.getColumnIndex(APN.PASSWORD));
                apn.proxy = cursor.getString(cursor.getColumnIndex(APN.PROXY));
                apn.port = cursor.getString(cursor.getColumnIndex(APN.PORT));
                apn.mmsproxy = cursor.getString(cursor.getColumnIndex(APN.MMSPROXY));
                apn.mmsport = cursor.getString(cursor.getColumnIndex(APN.MMSPORT));
                apn.mmsc = cursor.getString(cursor.getColumnIndex(APN.MMSC));
                apn.authtype = cursor.getString(cursor.getColumnIndex(APN.AUTHTYPE));
                apn.type = cursor.getString(cursor.getColumnIndex(APN.TYPE));
                apn.current = cursor.getString(cursor.getColumnIndex(APN.CURRENT));
            } while (cursor.moveToNext());
        }
        cursor.close();
        LogUtil.i(TAG, "APNUtil:PREFER APN" + apn);
        return apn;
    }
    
    /**
     * Selects only rows with current = 1, sorted by name ascending. It returns null when there are
     * no such rows, or when the query throws, in which case the exception is printed and
     * swallowed.
     */
    private static List<APN> queryAllAPNsByCurrent(Context context) {
        List<APN> allAPNs = null;
        final String DEFAULT_SORT_ORDER = "name ASC";
        try {
            Cursor cursor = context.getContentResolver().query(APN_TABLE_URI, null, "current = 1" ,null, DEFAULT_SORT_ORDER);
            // An empty cursor makes moveToFirst false, so the list is never created and null is
            // returned.
            if (cursor.moveToFirst()) {
                allAPNs = new ArrayList<APN>();
                do {
                    APN apn = new APN();
                    allAPNs.add(apn);
                    apn._id = cursor.getString(cursor.getColumnIndex(APN._ID));
                    apn.name = cursor.getString(cursor.getColumnIndex(APN.NAME));
                    apn.numeric = cursor.getString(cursor.getColumnIndex(APN.NUMERIC));
                    apn.mcc = cursor.getString(cursor.getColumnIndex(APN.MCC));
                    apn.mnc = cursor.getString(cursor.getColumnIndex(APN.MNC));
                    apn.apn = cursor.getString(cursor.getColumnIndex(APN.APN));
                    apn.user = cursor.getString(cursor.getColumnIndex(APN.USER));
                    apn.server = cursor.getString(cursor.getColumnIndex(APN.SERVER));
                    apn.password = cursor.getString(cursor.getColumnIndex(APN.PASSWORD));
                    apn.proxy = cursor.getString(cursor.getColumnIndex(APN.PROXY));
                    apn.port = cursor.getString(cursor.getColumnIndex(APN.PORT));
                    apn.mmsproxy = cursor.getString(cursor.getColumnIndex(APN.MMSPROXY));
                    apn.mmsport = cursor.getString(cursor.getColumnIndex(APN.MMSPORT));
                    apn.mmsc = cursor.getString(cursor.getColumnIndex(APN.MMSC));
                    apn.authtype = cursor.getString(cursor.getColumnIndex(APN.AUTHTYPE));
                    apn.type = cursor.getString(cursor.getColumnIndex(APN.TYPE));
                    apn.current = cursor.getString(cursor.getColumnIndex(APN.CURRENT));
                } while (cursor.moveToNext());
            }
            cursor.close();
            if(allAPNs != null) {
                for (APN apn : allAPNs) {
                    LogUtil.i(TAG, "APNUtil:ALL APN" + apn);
                }
                return allAPNs;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return allAPNs;
    }

    /**
     * Maps rows the same way as queryAllAPNsByCurrent, but selects those whose user column equals
     * CTNET_USER, in provider order.
     */
    private static List<APN> queryAllAPNsByCtnet(Context context) {
        List<APN> allAPNs = null;
        try {
            Cursor cursor = context.getContentResolver().query(APN_TABLE_URI, null, "user=?", new String[]{CTNET_USER}, null);
            if (cursor.moveToFirst()) {
                allAPNs = new ArrayList<APN>();
                do {
                    APN apn = new APN();
                    allAPNs.add(apn);
                    apn._id = cursor.getString(cursor.getColumnIndex(APN._ID));
                    apn.name = cursor.getString(cursor.getColumnIndex(APN.NAME));
                    apn.numeric = cursor.getString(cursor.getColumnIndex(APN.NUMERIC));
                    apn.mcc = cursor.getString(cursor.getColumnIndex(APN.MCC));
                    apn.mnc = cursor.getString(cursor.getColumnIndex(APN.MNC));
                    apn.apn = cursor.getString(cursor.getColumnIndex(APN.APN));
                    apn.user = cursor.getString(cursor.getColumnIndex(APN.USER));
                    apn.server = cursor.getString(cursor.getColumnIndex(APN.SERVER));
                    apn.password = cursor.getString(cursor.getColumnIndex(APN.PASSWORD));
                    apn.proxy = cursor.getString(cursor.getColumnIndex(APN.PROXY));
                    apn.port = cursor.getString(cursor.getColumnIndex(APN.PORT));
                    apn.mmsproxy = cursor.getString(cursor.getColumnIndex(APN.MMSPROXY));
                    apn.mmsport = cursor.getString(cursor.getColumnIndex(APN.MMSPORT));
                    apn.mmsc = cursor.getString(cursor.getColumnIndex(APN.MMSC));
                    apn.authtype = cursor.getString(cursor.getColumnIndex(APN.AUTHTYPE));
                    apn.type = cursor.getString(cursor.getColumnIndex(APN.TYPE));
                    apn.current = cursor.getString(cursor.getColumnIndex(APN.CURRENT));
                    
                } while (cursor.moveToNext());
            }
            cursor.close();
            if(allAPNs != null) {
                for (APN apn : allAPNs) {
                    LogUtil.i(TAG, "APNUtil:ALL APN" + apn);
                }
                return allAPNs;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return allAPNs;
    }
    
    /**
     * True when the row's numeric, mcc and mnc equal the IMSI values, its apn is "cmnet", and its
     * type contains "default". A type such as "default,supl" therefore passes.
     */
    private static boolean isCmnet(APN apn){
        if ( apn != null && NET_NUMERIC != null &&
                NET_NUMERIC.equals(apn.numeric) &&
                NET_MCC.equals(apn.mcc) &&
                NET_MNC.equals(apn.mnc) &&
                CMNET_APN.equals(apn.apn) &&
                apn.type != null &&
                apn.type.contains("default")){
            return true;
        }
        return false;
    }

    /**
     * Matches on the IMSI values, an empty-string proxy and a type containing "default". The apn
     * column is not compared, and a null proxy fails, because "".equals(null) is false.
     */
    private static boolean isUninet(APN apn){
        if ( apn != null && NET_NUMERIC != null &&
                NET_NUMERIC.equals(apn.numeric) &&
                NET_MCC.equals(apn.mcc) &&
                NET_MNC.equals(apn.mnc) &&
                "".equals(apn.proxy) &&
                "".equals(apn.proxy) && 
                apn.type != null &&
                apn.type.contains("default")){
            return true;
        }
        return false;
    }
    
    /**
     * Uses the same test as isUninet: the IMSI values, an empty-string proxy and a type containing
     * "default". The apn column is not compared with CTNET_APN, so any row passing one of these
     * two matchers passes the other.
     */
    private static boolean isCtnet(APN apn) {
        if(apn!=null && NET_NUMERIC != null &&
                NET_NUMERIC.equals(apn.numeric) && 
                NET_MCC.equals(apn.mcc) && 
                NET_MNC.equals(apn.mnc) && 
                "".equals(apn.proxy) &&
                apn.type != null &&
                apn.type.contains("default")){
            return true;
        }
        return false;
    }
}
