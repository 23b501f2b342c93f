/*
 * Checks three helpers on small inputs: JJJson reading a URL-encoded JSON string with typed
 * getters and defaults, JJXmlDom following element paths, and FileData reading assets and
 * stripping BOM characters.
 */
package com.tools.libproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.tools.libproject.data.FileData;
import com.tools.libproject.data.JJJson;
import com.tools.libproject.data.JJXmlDom;

@RunWith(RobolectricTestRunner.class)
public class DataToolsTest {

    @Test
    public void jjjsonReadsUrlDecodedJsonAndDefaultsOnMissingOrBadInput() {
        // The constructor URL-decodes its argument, so + becomes a space in msg.
        JJJson json = new JJJson("%7B%22msg%22%3A%22a+b%22%2C%22n%22%3A7%2C%22ok%22%3Atrue%2C%22d%22%3A1.5%7D");
        assertEquals("a b", json.JsonString("msg"));
        assertEquals(7, json.JsonInt("n"));
        assertEquals(7L, json.JsonLong("n"));
        assertEquals(1.5, json.JsonDouble("d"), 0);
        assertEquals(Boolean.TRUE, json.JsonBoolean("ok"));
        assertEquals("", json.JsonString("missing"));
        // Asking for a key as the wrong type gives the empty value, here null for a non-boolean.
        assertNull(json.JsonBoolean("msg"));
        // Input that is not a JSON object leaves every getter at its default: empty string or 0.
        JJJson bad = new JJJson("[1,2]");
        assertEquals("", bad.JsonString("msg"));
        assertEquals(0, bad.JsonInt("n"));
    }

    @Test
    public void jjxmlDomFollowsPathsByTagIndexAndAttribute() throws Exception {
        JJXmlDom dom = new JJXmlDom("<root><item id=\"a\">first</item><item id=\"b\">second</item>"
                + "<box><v k=\"x\">only</v></box></root>");
        // Each inner array is one step: a tag alone, a tag with an index, or a tag with an
        // attribute name and value.
        assertEquals("only", dom.getValue(new String[][] {{"box"}, {"v"}}));
        // Without an index the last match wins, so this gives second, not first.
        assertEquals("second", dom.getValue(new String[][] {{"item"}}));
        assertEquals("first", dom.getValue(new String[][] {{"item", "0"}}));
        assertEquals("b", dom.getAttribute(new String[][] {{"item", "id", "b"}}, "id"));
        assertEquals(2, dom.getLength(null, "item"));
        try {
            dom.getValue(new String[][] {{"none"}});
            fail("a missing tag must throw");
        } catch (Exception expected) {
        }
        try {
            dom.getValue(new String[][] {{"item", "id", "c"}});
            fail("no attribute match must throw");
        } catch (Exception expected) {
        }
    }

    @Test
    public void fileDataReadsAssetsJoiningLinesAndDropsEveryBom() {
        String text = FileData.getFromAssets(RuntimeEnvironment.getApplication(), "bh_plugin_config.properties");
        // Lines are joined with nothing between them, so the file's two lines run together.
        assertTrue(text, text.contains("1=com.ltchannel.LTChannelSDK2=com.ltchannel.LTChannelSDK"));
        assertNull(FileData.getFromAssets(RuntimeEnvironment.getApplication(), "no-such-file"));
        // Every BOM character is removed, not only a leading one.
        assertEquals("ab", FileData.FormatString("\uFEFFa\uFEFFb"));
        assertNull(FileData.FormatString(null));
    }
}
