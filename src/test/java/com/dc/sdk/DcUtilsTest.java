/*
 * Checks the utility classes on inputs built in the test. apk writes a minimal ZIP whose APK
 * Signing Block carries a Walle entry, and WalleUtils and LogUtils.getDebugMode read it through
 * the activity's sourceDir. The Debug channel turns LogUtils' showLog on, while a file with no
 * signing block gives no channel and leaves logging off. GUtils is checked for device ID, MAC
 * address and screen size, and for ages and the 18-year adult boundary from birthdays and ID
 * numbers.
 */
package com.dc.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.dc.sdk.utils.DeviceUtils;
import com.dc.sdk.utils.GUtils;
import com.dc.sdk.utils.LogUtils;
import com.dc.sdk.utils.WalleUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/** E13: the Walle channel from the APK signing block, LogUtils' debug mode, GUtils' device facts and ages. */
@RunWith(RobolectricTestRunner.class)
public class DcUtilsTest extends DcTestBase {

    /** A ZIP with no entries whose APK Signing Block holds a v2 signature stand-in and the Walle entry. */
    static File apk(String walleJson) throws Exception {
        // Layout: four bytes of content, the signing block, then an end-of-central-directory
        // record whose central-directory offset points just past the block, where readers look for
        // the block's trailing size and magic.
        byte[] sig = {1, 2, 3};
        byte[] walle = walleJson.getBytes(StandardCharsets.UTF_8);
        // Each ID-value pair is an 8-byte length, a 4-byte ID and the value; the block adds a
        // leading 8-byte size, a trailing 8-byte size and the 16-byte magic. For the 29-byte Debug
        // JSON, pairs is 56, block is 88 and the file is 114 bytes.
        int pairs = 12 + sig.length + 12 + walle.length;
        int block = 8 + pairs + 8 + 16;
        ByteBuffer b = ByteBuffer.allocate(4 + block + 22).order(ByteOrder.LITTLE_ENDIAN);
        b.put("data".getBytes(StandardCharsets.US_ASCII));
        // Both size fields leave out the leading size field itself, hence block - 8, which is 80
        // in that example.
        b.putLong(block - 8);
        // A pair's length counts the 4-byte ID plus the value; 0x7109871a is the APK Signature
        // Scheme v2 ID and 0x71777777 the ID Walle reads.
        b.putLong(4 + sig.length).putInt(0x7109871a).put(sig);
        b.putLong(4 + walle.length).putInt(0x71777777).put(walle);
        b.putLong(block - 8).put("APK Sig Block 42".getBytes(StandardCharsets.US_ASCII));
        // A 22-byte end-of-central-directory record with no entries and no comment, declaring a
        // central directory of size 0 at offset 4 + block.
        b.putInt(0x06054b50).putShort((short) 0).putShort((short) 0).putShort((short) 0).putShort((short) 0)
                .putInt(0).putInt(4 + block).putShort((short) 0);
        File f = File.createTempFile("dcapk", ".apk");
        f.deleteOnExit();
        Files.write(f.toPath(), b.array());
        return f;
    }

    @Test
    public void walleDebugChannelTurnsOnLogging() throws Exception {
        // Points the app's sourceDir at the built file so the channel is read from it.
        activity.getApplicationInfo().sourceDir = apk("{\"channel\":\"Debug\",\"sub\":\"7\"}").getPath();
        assertEquals("Debug", WalleUtils.getChannel(activity));
        assertEquals("7", WalleUtils.get(activity, "sub"));
        LogUtils.getDebugMode(activity);
        assertTrue((Boolean) get(LogUtils.class, "showLog"));
    }

    @Test
    public void unsignedApkHasNoChannel() throws Exception {
        File plain = File.createTempFile("dcapk", ".apk");
        plain.deleteOnExit();
        // 64 zero bytes hold no end-of-central-directory record, so no signing block is found and
        // the overload with a default returns none.
        Files.write(plain.toPath(), new byte[64]);
        activity.getApplicationInfo().sourceDir = plain.getPath();
        assertNull(WalleUtils.getChannel(activity));
        assertEquals("none", WalleUtils.getChannel(activity, "none"));
        LogUtils.getDebugMode(activity);
        assertFalse((Boolean) get(LogUtils.class, "showLog"));
    }

    @Test
    public void deviceFacts() throws Exception {
        DCSDK.getInstance().init(activity);
        assertEquals(DeviceUtils.getUniqueDeviceId(), GUtils.getDeviceID(activity)); // MSA offers no OAID
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setMacAddress("0a:1b:2c:3d:4e:5f");
        shadowOf((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        assertEquals("0a:1b:2c:3d:4e:5f", GUtils.getMacAddress(activity));
        // Screen size comes as digits×digits, with and without an activity.
        assertTrue(GUtils.getScreenDpi(activity).matches("\\d+×\\d+"));
        assertTrue(GUtils.getScreenDpi().matches("\\d+×\\d+"));
    }

    @Test
    public void agesAndAdultChecks() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Age is the year difference alone: a 20001231 birthday counts as year - 2000 even on days
        // before 31 December.
        assertEquals(year - 2000, GUtils.getBirthdayAge("20001231"));
        assertEquals(year - 2000, GUtils.getIdCardAge("110101200012311234"));
        // A 15-digit number's six-digit date 850315 is widened to 19850315.
        assertEquals("19850315", GUtils.subDateIdCard("110101850315123"));
        // A seven-digit date or letters in the date give age 0 and never count as adult.
        assertEquals(0, GUtils.getBirthdayAge("2000123"));
        assertEquals(0, GUtils.getBirthdayAge("born2000"));
        assertEquals(0, GUtils.getIdCardAge("110101born20001234"));
        assertFalse(GUtils.checkIsAdult("born2000"));
        assertFalse(GUtils.checkAdult("110101born20001234"));
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
        Calendar c = Calendar.getInstance();
        // Someone turning 18 today counts as adult and someone turning 18 tomorrow does not, both
        // as birthday strings and inside 18-digit ID numbers.
        c.add(Calendar.YEAR, -18);
        String eighteenToday = f.format(c.getTime());
        c.add(Calendar.DAY_OF_MONTH, 1);
        String eighteenTomorrow = f.format(c.getTime());
        assertTrue(GUtils.checkIsAdult(eighteenToday));
        assertFalse(GUtils.checkIsAdult(eighteenTomorrow));
        assertTrue(GUtils.checkAdult("110101" + eighteenToday + "1234"));
        assertFalse(GUtils.checkAdult("110101" + eighteenTomorrow + "1234"));
    }
}
