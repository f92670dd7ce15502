package com.quavafen.stepaward.base.utils;

import static org.junit.Assert.assertEquals;

import com.xm.wifi.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import unnamed.StoragePaths;

@RunWith(RobolectricTestRunner.class)
public class TextFileStoreTest {

    /**
     * A property is found and replaced by its own key only: the line of a key that holds it ("ab" holds "b") stays.
     * The separator is hidden (empty), so a line is the key and the value run together.
     */
    @Test
    public void aPropertyIsMatchedByItsOwnKey() throws Exception {
        Screens.app();
        TextFileStore.writeProperty("b", "store.txt", "2");
        TextFileStore.writeProperty("ab", "store.txt", "1");
        assertEquals("2", TextFileStore.readProperty("store.txt", "b"));

        TextFileStore.writeProperty("b", "store.txt", "3");
        assertEquals(Arrays.asList("ab1", "b3"), Files.readAllLines(new File(StoragePaths.APP_DIR + "store.txt").toPath()));
    }
}
