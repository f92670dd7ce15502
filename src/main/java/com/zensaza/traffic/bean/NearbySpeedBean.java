/*
 * Adds a distance to a speed result and builds a randomly generated list of 20 entries sorted by
 * distance. Each entry passes a fixed delay of 460 to the parent and uses a constant network type,
 * which must pass the parent constructor's check.
 */
package com.zensaza.traffic.bean;

import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

public class NearbySpeedBean extends TestSpeedBean {

    private int distance;

    public NearbySpeedBean(int distance,Date time, String netType, double downloadSpeed, double uploadSpeed) {
        super(460,time, netType, downloadSpeed, uploadSpeed);
        this.distance = distance;
    }

    /**
     * Picks a time up to 119 whole minutes in the past. For example, a random value of 0.5 gives
     * 60 minutes, which is an offset of -3,600,000 ms.
     */
    private static Date getRandomDate() {
        Date date = new Date();
        long offset = -(int)(Math.random()*60*2) * 60 * 1000;
        date.setTime(date.getTime() +offset);
        return date;
    }

    /**
     * Creates three groups of 13, 4 and 3 entries. Their download ranges are 20 to 30, 30 to 100
     * and 5 to 20. Their upload ranges are about 3.75 to 5, 7.5 to 15 and 2.5 to 3.33. Each
     * distance is a whole number from 1 to 19 multiplied by 100.
     */
    public static ArrayList<NearbySpeedBean> getRandomSpeeds(){
        ArrayList<NearbySpeedBean> result = new ArrayList<>();
        for (int i = 0; i < 13; i++){
            result.add(
                    new NearbySpeedBean(
                            (int)(Math.random()*19 + 1) * 100,
                            getRandomDate(),
                            StringDecoder.decode("AXU="),
                            Math.random() * 10 + 20,
                            30 / (Math.random() * 2 + 6)
                    )
            );
        }

        for (int i = 0; i < 4; i++){
            result.add(
                    new NearbySpeedBean(
                            (int)(Math.random()*19 + 1) * 100,
                            getRandomDate(),
                            StringDecoder.decode("AXU="),
                            Math.random() * 70 + 30,
                            60 / (Math.random() * 4 + 4)
                    )
            );
        }

        for (int i = 0; i < 3; i++){
            result.add(
                    new NearbySpeedBean(
                            (int)(Math.random()*19 + 1) * 100,
                            getRandomDate(),
                            StringDecoder.decode("AXU="),
                            Math.random() * 15 + 5,
                            20 / (Math.random() * 2 + 6)
                    )
            );
        }

        // Sorts in ascending order of distance. Subtracting the distances stays well within int
        // range for the generated values, which are 1900 at most.
        Collections.sort(result,(bean, other) -> bean.distance - other.distance);

        return result;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }
}
