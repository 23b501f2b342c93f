/*
 * Gathers device and user details: a device id, the MAC address, screen size, the app version
 * code, and age or adulthood from a yyyyMMdd birth date or an ID card number. Device ids flow into
 * the shared static uuid. Below API 29, getImeil fills it from the telephony service. From API 29
 * on, initSupplierDeviceId uses reflection to register listeners with the com.bun.miitmdid
 * library, and those listeners store the supplied OAID. getDeviceID reads that cache and falls
 * back to DeviceUtils when it is empty. The age checks cut the date out with subDateIdCard where
 * needed and parse it with strToDate.
 */
package com.dc.sdk.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.dc.sdk.DCSDK;

import java.lang.reflect.Method;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class GUtils {
    private final static String KEY_UDID = "KEY_UDID";

    /**
     * Shared between getImeil, the supplier listeners and getDeviceID. It stays null until one of
     * the writers stores a value.
     */
    protected static String uuid;

    /**
     * Returns the cached uuid when it is non-empty, otherwise DeviceUtils.getUniqueDeviceId(). So
     * on API 29+ the supplier id appears only if initSupplierDeviceId's listener has already
     * stored it.
     */
    public static String getDeviceID(Context context) {
        if (uuid == null) {
            if (Build.VERSION.SDK_INT < 29) {
                getImeil(context);
            } else {
                DeviceUtils.getUniqueDeviceId();
            }
        }

        Log.e("DCSDK", "uuid----------------:" + uuid);

        return TextUtils.isEmpty(uuid) ? DeviceUtils.getUniqueDeviceId() : uuid;
    }

    public static void getImeil(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // getDeviceId can throw, for example when the phone-state permission is missing, and a
        // null TelephonyManager also fails inside this try. In both cases uuid keeps its previous
        // value.
        try {
            uuid = tm.getDeviceId();
        } catch (Exception e) {
            DeviceUtils.getUniqueDeviceId();
        }
    }

    /**
     * Never returns Java null: a missing WifiManager, missing connection info, or a null or empty
     * address all yield the literal text "null".
     */
    public static String getMacAddress(final Context context) {
        WifiManager localWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo localWifiInfo = localWifiManager == null ? null : localWifiManager.getConnectionInfo();
        String mac_address = null;
        if (localWifiInfo != null) {
            mac_address = localWifiInfo.getMacAddress();
            if (mac_address == null || mac_address.equals("")) {
                mac_address = "null";
            }
        } else {
            mac_address = "null";
        }
        return mac_address;
    }

    /**
     * 获取屏幕的大小 分辨率
     */

    public static String getScreenDpi(Activity a) {
        // Result is the pixel width and height joined by the × sign, e.g. 1080×1920, taken from
        // the activity's default display metrics.
        DisplayMetrics dm = new DisplayMetrics();
        a.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels + "×" + dm.heightPixels;
    }

    /**
     * Same format, but built from getScreenWidth/getScreenHeight, which need DCSDK's application
     * to be available.
     */
    public static String getScreenDpi() {
        return getScreenWidth() + "×" + getScreenHeight();
    }

    @SuppressLint("NewApi")
    public static int getScreenWidth() {
        // When the WindowManager is missing, this falls back to the resource display metrics.
        // Otherwise, on API 17+ getRealSize reports the full display including system bars, while
        // older versions use getSize, which can leave out areas taken by system decorations.
        WindowManager wm = (WindowManager) DCSDK.getInstance().getApplication().getSystemService(Context.WINDOW_SERVICE);
        if (wm == null){
            DisplayMetrics displayMetrics = DCSDK.getInstance().getApplication().getResources().getDisplayMetrics();
            return displayMetrics.widthPixels;
        }
        Point point = new Point();
        if (Build.VERSION.SDK_INT >= 17) {
            wm.getDefaultDisplay().getRealSize(point);
        } else {
            wm.getDefaultDisplay().getSize(point);
        }
        return point.x;
    }

    @SuppressLint("NewApi")
    public static int getScreenHeight() {
        // Mirrors getScreenWidth and returns the y component of the same measurement.
        WindowManager wm = (WindowManager) DCSDK.getInstance().getApplication().getSystemService(Context.WINDOW_SERVICE);
        if (wm == null){
            DisplayMetrics displayMetrics = DCSDK.getInstance().getApplication().getResources().getDisplayMetrics();
            return displayMetrics.heightPixels;
        }
        Point point = new Point();
        if (Build.VERSION.SDK_INT >= 17) {
            wm.getDefaultDisplay().getRealSize(point);
        } else {
            wm.getDefaultDisplay().getSize(point);
        }
        return point.y;
    }

    public static int getVersionNo(Context context) throws Exception{
        // Reads the versionCode of this app's own package. If the package is not found,
        // getPackageInfo throws and the exception passes to the caller.
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(),0);
        int versionNo = packInfo.versionCode;
        return versionNo;
    }

    /**
     * Age is the plain year difference and ignores month and day: born 20001231, on 2018-01-01
     * this gives 18. Returns 0 unless birth is exactly 8 characters (yyyyMMdd) and parses as a date.
     */
    public static int getBirthdayAge(String birth){
        int age = 0;
        if (!TextUtils.isEmpty(birth)  && (birth == null || birth.length()==8) && strToDate(birth) != null) {
            Calendar now = Calendar.getInstance();
            Calendar birDay = Calendar.getInstance();
            birDay.setTime(strToDate(birth));
            age = now.get(Calendar.YEAR) - birDay.get(Calendar.YEAR);
            Log.d("dcsdk","year = "+age);
        }
        return age;
    }

    /**
     * Gives the age from an ID card number as a plain year difference, like getBirthdayAge. The
     * date comes from subDateIdCard, so numbers shorter than 15 characters, or whose date part
     * does not parse, give 0.
     */
    public static int getIdCardAge(String idcard){
        int age = 0;
        if (!TextUtils.isEmpty(idcard) && (idcard == null || idcard.length()>=15) && strToDate(subDateIdCard(idcard)) != null) {
            Calendar now = Calendar.getInstance();
            Calendar birDay = Calendar.getInstance();
            birDay.setTime(strToDate(subDateIdCard(idcard)));
            age = now.get(Calendar.YEAR) - birDay.get(Calendar.YEAR);
            Log.d("dcsdk","year = "+age);
        }
        return age;
    }

    /**
     * Takes yyyyMMdd. Adult means the 18th birthday is today or earlier; a string that does not
     * parse as a date is not adult.
     */
    public static boolean checkIsAdult(String birth ){
        boolean result = false;
        if (!TextUtils.isEmpty(birth) && (birth == null || birth.length()==8) && strToDate(birth) != null) {
            Calendar now = Calendar.getInstance();
            Calendar birDay = Calendar.getInstance();
            birDay.setTime(strToDate(birth));
            int year = now.get(Calendar.YEAR) - birDay.get(Calendar.YEAR);
            Log.d("dcsdk","year = "+year);
            // 通过年份判断用户是否在18年龄以上
            if (year <= 18) {
                if(year < 18){
                    result = false;
                }else {
                    // Reached only when the year difference is exactly 18. Trace with today as
                    // 2018-06-15: birth 20000616 gives month 0 and day -1, so false; birth
                    // 20000615 gives day 0, so true; birth 20000515 gives month 1, so true. MONTH
                    // is zero-based in both calendars, so the difference is unaffected.
                    int month = now.get(Calendar.MONTH)-birDay.get(Calendar.MONTH);
                    Log.d("dcsdk","month = "+month);
                    if(month <= 0){
                        if (month < 0) {
                            result = false;
                        } else {
                            int day = now.get(Calendar.DAY_OF_MONTH) - birDay.get(Calendar.DAY_OF_MONTH);
                            Log.d("dcsdk","day = "+day);
                            if(day < 0){
                                result = false;
                            }else {
                                result = true;
                            }
                        }
                    }else {
                        result = true;
                    }
                }
            }else {
                result = true;
            }
        }
        return result;
    }

    /**
     * Same 18th-birthday test as checkIsAdult, but the yyyyMMdd date is cut from an ID card number
     * by subDateIdCard. Input shorter than 15 characters, or with an unparseable date part, counts
     * as not adult.
     */
    public static boolean checkAdult(String idcard ){
        boolean result = false;
        if (!TextUtils.isEmpty(idcard) && (idcard == null || idcard.length()>=15) && strToDate(subDateIdCard(idcard)) != null) {
            Calendar now = Calendar.getInstance();
            Calendar birDay = Calendar.getInstance();
            birDay.setTime(strToDate(subDateIdCard(idcard)));
            int year = now.get(Calendar.YEAR) - birDay.get(Calendar.YEAR);
            Log.d("dcsdk","year = "+year);
            // 通过年份判断用户是否在18年龄以上
            if (year <= 18) {
                if(year < 18){
                    result = false;
                }else {
                    int month = now.get(Calendar.MONTH)-birDay.get(Calendar.MONTH);
                    Log.d("dcsdk","month = "+month);
                    if(month <= 0){
                        if (month < 0) {
                            result = false;
                        } else {
                            int day = now.get(Calendar.DAY_OF_MONTH) - birDay.get(Calendar.DAY_OF_MONTH);
                            Log.d("dcsdk","day = "+day);
                            if(day < 0){
                                result = false;
                            }else {
                                result = true;
                            }
                        }
                    }else {
                        result = true;
                    }
                }
            }else {
                result = true;
            }
        }
        return result;
    }


    /**
     * 实现根据身份证号从固定位置截取出生年月日
     *
     * @param idCard
     *            身份证号
     * @return 出生年月日
     */
    public static String subDateIdCard(String idCard) {
        // Stays empty when the input is empty or shorter than 15 characters. strToDate then
        // returns null, which is what makes the age checks give 0 or false.
        String date = "";
        // 判断用户输入的身份证号是否为空或者身份证位数是否小于15位
        if (!TextUtils.isEmpty(idCard) && (idCard == null || idCard.length()>=15)) {
            // A 15-character number gets "19" put before its six characters from index 6, e.g.
            // 123456800101789 becomes 19800101. Longer numbers take eight characters from index 6,
            // e.g. 123456199001011234 becomes 19900101.
            if(idCard.length() == 15){
                // 15位身份证号截取两位年份、月、日并补全年份
                date = "19"+idCard.substring(6, 12);
            }else {
                // 从身份证号第6位开始总共8位截取为出生日期
                date = idCard.substring(6, 14);
            }
        }
        return date;
    }
    /**
     * 字符串转换为日期
     *
     */
    public static Date strToDate(String strDate) {
        // A new formatter is made on each call, since SimpleDateFormat instances cannot be shared
        // safely across threads. The ParsePosition form returns null instead of throwing when
        // nothing parses. It stops after the pattern, so trailing characters are ignored. In the
        // default lenient mode, out-of-range fields roll over, e.g. 20001340 becomes a date in
        // February 2001.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        ParsePosition pos = new ParsePosition(0);
        Date strtodate = formatter.parse(strDate, pos);
        return strtodate;
    }

    /**
     * Below API 29 this reads the IMEI into uuid. Otherwise it reaches the com.bun.miitmdid
     * library only through reflection, and each step's exceptions are caught and just printed, so
     * later steps still run.
     */
    public static void initSupplierDeviceId(Context context){
        if (Build.VERSION.SDK_INT < 29) {
            getImeil(context);
        } else {
            // Stays null if the helper class is absent. The later getDeclaredMethod calls on it
            // then throw NullPointerException, which their catch blocks absorb.
            Class<?> springImpl = null;
            try {
                springImpl = Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Runs JLibrary.InitEntry(context) before InitSdk is called below; a failure here
                // is printed and the following steps still run.
                Class<?> objectClass = Class.forName("com.bun.miitmdid.core.JLibrary");
                Method method = objectClass.getMethod("InitEntry", Context.class);
                method.invoke(objectClass, context);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Loading the listener interface by name first means its absence shows up as a
                // caught ClassNotFoundException, before the anonymous listener that implements it
                // is created.
                Class.forName("com.bun.miitmdid.interfaces.IIdentifierListener");

                //用反射，调用多个素材与不同版本的 msa sdk,需要使用动态代码的方式来隔离
                IIdentifierListener listener = new IIdentifierListener() {

                    @Override
                    public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
                        // Writes the shared uuid: the supplier's OAID, or the DeviceUtils id when
                        // no supplier is passed.
                        if (idSupplier == null) {
                            uuid = DeviceUtils.getUniqueDeviceId();
                        } else {
                            uuid = idSupplier.getOAID();
                            Log.e("DCSDK", "oaid uuid----------------:" + uuid);
                        }
                    }
                };

                // InitSdk is looked up with these exact parameter types, so this attempt works
                // only if the helper declares that signature.
                Method method = springImpl.getDeclaredMethod("InitSdk", Context.class, boolean.class, IIdentifierListener.class);
                method.invoke(springImpl, context, true, listener);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Second attempt, using the listener interface from com.bun.supplier. Both
                // listeners write the same uuid, so if both attempts succeed, the last one to
                // report decides its value.
                Class.forName("com.bun.supplier.IIdentifierListener");

                //用反射，调用多个素材与不同版本的 msa sdk,需要使用动态代码的方式来隔离
                com.bun.supplier.IIdentifierListener listener = new com.bun.supplier.IIdentifierListener() {

                    @Override
                    public void OnSupport(boolean b, com.bun.supplier.IdSupplier idSupplier) {
                        if (idSupplier == null) {
                            uuid = DeviceUtils.getUniqueDeviceId();
                        } else {
                            uuid = idSupplier.getOAID();
                            Log.e("DCSDK", "oaid uuid----------------:" + uuid);
                        }
                    }
                };

                Method method = springImpl.getDeclaredMethod("InitSdk", Context.class, boolean.class, com.bun.supplier.IIdentifierListener.class);
                method.invoke(springImpl, context, true, listener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
