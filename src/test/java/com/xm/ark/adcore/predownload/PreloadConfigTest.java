package com.xm.ark.adcore.predownload;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreloadConfigTest {

    /** A config without the list of items parses to no items. */
    @Test
    public void aConfigWithoutTheListParsesToNoItems() {
        assertEquals(0, PreloadConfig.parseJson(new JSONObject()).getList().size());
    }
}
