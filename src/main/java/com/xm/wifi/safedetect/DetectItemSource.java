/*
 * Turns a fixed table of decoded titles into the rows of the detect list, with one DetectItem per
 * title.
 */
package com.xm.wifi.safedetect;

import com.xm.wifi.safedetect.data.DetectItem;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public class DetectItemSource {

    private final static String[] titles = {
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode("")
    };

    /**
     * Returns a new list on every call: six items in array order, each starting with status 0.
     * Callers can change it without touching the table.
     */
    public List<DetectItem> buildDetectItems() {
        List<DetectItem> items = new ArrayList<>();
        for (String title : titles) {
            DetectItem detectItem = new DetectItem(title, 0);
            items.add(detectItem);
        }
        return items;
    }
}
