/*
 * Checks that ShowCountStore counts per key and per position type. The store is a shared
 * singleton, so the show count is compared with a baseline read at the start; key "cap61" and type
 * 61 appear in no other test here.
 */
package com.xm.ark.adcore.ad.loader;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShowCountStoreTest {

    @Test
    public void showsAreCountedPerKeyAndPerPositionType() {
        TestLoader.startSdk();
        ShowCountStore store = ShowCountStore.getInstance();
        int type = 61;
        int before = store.getPositionShowCount(type);
        store.incrementKeyCount("cap61");
        store.incrementKeyCount("cap61");
        // One recorded load of a type-61 loader makes the request count exactly 1 and raises the
        // show count by one.
        store.recordAdLoad(TestLoader.of("a", 10, 1, 1, type));
        assertEquals(2, store.getKeyCount("cap61"));
        assertEquals(1, store.getPositionRequestCount(type));
        assertEquals(before + 1, store.getPositionShowCount(type));
    }
}
