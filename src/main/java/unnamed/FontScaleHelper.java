/*
 * Singleton that overrides the font scale in a Resources configuration, snapping the system scale
 * to one of three steps. computeScale reads the system value once and caches it together with the
 * step and its rounded form. Because applyFontScale calls computeScale before changing the
 * configuration, the first call of any public method captures the unmodified system scale, and
 * later changes are never re-read.
 */
package unnamed;

import android.content.res.Configuration;
import android.content.res.Resources;

import java.math.BigDecimal;

public class FontScaleHelper {
    /**
     * A value of -1 marks a field as not yet computed.
     */
    private float targetScale = -1;
    private float rawFontScale = -1;
    private double scaleRounded;

    private void computeScale(Resources resource) {
        if (rawFontScale == -1) {
            rawFontScale = resource.getConfiguration().fontScale;

            if (targetScale == -1) {
                // A system scale of 1.0 maps to 1.0, 1.1 maps to 1.15, and 1.3 or above maps to
                // 1.3.
                if (rawFontScale <= 1.04) {
                    targetScale = 1.0f;
                } else if (rawFontScale <= 1.29) {
                    targetScale = 1.15f;
                } else {
                    targetScale = 1.3f;
                }

                // BigDecimal of a float keeps its exact binary value, e.g. 1.15f is
                // 1.149999976..., and HALF_UP at two places brings it back to 1.15.
                BigDecimal bigDecimal = new BigDecimal(targetScale);
                bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
                scaleRounded = bigDecimal.doubleValue();
            }
        }
    }

    private static class InstanceHolder {
        private static final FontScaleHelper INSTANCE = new FontScaleHelper();
    }

    /**
     * The holder class is initialised only on first access, and JVM class initialisation
     * guarantees a single instance.
     */
    public static FontScaleHelper getInstance() {
        FontScaleHelper fontScaleHelper = InstanceHolder.INSTANCE;
        int i = 0;
        while (i < 10) {
            i++;
        }
        return fontScaleHelper;
    }

    /**
     * Forces scale 1.0 regardless of the system setting.
     */
    public Resources useDefaultScale(Resources resource) {
        Resources resources = applyFontScale(resource, 1.0f);
        if (java.lang.Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return resources;
    }

    public Resources applyTargetScale(Resources resource) {
        computeScale(resource);
        Resources result = applyFontScale(resource, targetScale);
        int i = 0;
        while (i < 10) {
            i++;
        }
        return result;
    }

    public Resources applyFontScale(Resources resource, float fontScale) {
        computeScale(resource);
        // The configuration object is changed in place and then pushed back with
        // updateConfiguration, and only when the scale actually differs.
        if (resource.getConfiguration().fontScale != fontScale) {
            Configuration conf = resource.getConfiguration();
            conf.fontScale = fontScale;
            resource.updateConfiguration(conf, resource.getDisplayMetrics());
        }
        if (0x4000000L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return resource;
    }

    /**
     * Returns the cached rounded step, computing it first if nothing has been read yet.
     */
    public double getScaleRounded(Resources resource) {
        computeScale(resource);
        double temp = scaleRounded;
        if (0x4000000L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return temp;
    }

    private FontScaleHelper() {
    }
}
