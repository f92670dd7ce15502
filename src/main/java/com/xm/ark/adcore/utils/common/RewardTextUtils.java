/*
 * Substitutes a reward-unit name into text wherever a placeholder regex matches. resolveRewardUnit
 * picks the unit on first use, from the scene parameters if they supply one, else a
 * product-specific value or a default, and caches it in a static field so later calls skip
 * SdkBootstrap. replacePlaceholder handles strings and replaceTextPlaceholder a TextView's text,
 * both through that cached unit. isRewardCodeValid separately tests whether the product id is a
 * number in a fixed range.
 */
package com.xm.ark.adcore.utils.common;

import android.os.Build;
import android.text.TextUtils;
import android.widget.TextView;

import com.xm.ark.adcore.core.SdkBootstrap;
import com.obraren.step_obraren.StringDecoder;

public class RewardTextUtils {

    /**
     * Passed to replaceAll, so it is read as a regular expression, and the unit it is replaced
     * with is read as a replacement string where $ and backslash have special meaning.
     */
    public static final String placeholderPattern = StringDecoder.decode("");
    public static final String fallbackText = StringDecoder.decode("");
    /**
     * Public and non-final; setting it to null or empty makes the next resolveRewardUnit call
     * resolve the unit again.
     */
    public static String cachedRewardUnit;
    public static String unitText = StringDecoder.decode("");
    public static String labelText = StringDecoder.decode("");
    public static String prefixText = StringDecoder.decode("");
    public static String suffixText = StringDecoder.decode("");
    public static String hintText = StringDecoder.decode("");

    public static String replacePlaceholder(String sourceText) {
        // Null or empty text is returned as is, without resolving the unit.
        if (TextUtils.isEmpty(sourceText)) {
            if (67108864 > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return sourceText;
        }
        String carry = resolveRewardUnit();
        String replaceText = sourceText.replaceAll(placeholderPattern, carry);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return replaceText;
    }

    public static String resolveRewardUnit() {
        if (!TextUtils.isEmpty(cachedRewardUnit)) {
            String unit = cachedRewardUnit;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return unit;
        }
        String adId = SdkBootstrap.getProductId();
        String defaultUnit = StringDecoder.decode("");
        String tempUnit = "";
        // A null scene-parameter object leaves tempUnit empty, so the fallbacks below decide.
        if (SdkBootstrap.getSceneParams() != null) {
            tempUnit = SdkBootstrap.getSceneParams().getRewardUnit();
        }
        // Order of preference: a non-empty unit from scene parameters, then a value tied to one
        // particular product id, then the default set above.
        if (!TextUtils.isEmpty(tempUnit)) {
            defaultUnit = tempUnit;
        } else if (StringDecoder.decode("").equals(adId)) {
            defaultUnit = StringDecoder.decode("");
        }
        // The default is cached too, so scene parameters that appear later are not picked up until
        // the cache is cleared.
        cachedRewardUnit = defaultUnit;
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return cachedRewardUnit;
    }

    /**
     * Integer.valueOf throws NumberFormatException for a null or non-numeric id, which maps to
     * false; the bounds are inclusive, so "14000" and "14499" pass, "14500" and "abc" do not.
     */
    public static boolean isRewardCodeValid() {
        int adIdI;
        try {
            adIdI = Integer.valueOf(SdkBootstrap.getProductId());
        } catch (NumberFormatException e) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return false;
        }
        boolean isRewardCode = adIdI >= 14000 && adIdI <= 14499;
        if (67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return isRewardCode;
    }

    public static void replaceTextPlaceholder(TextView textView) {
        if (textView == null) {
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return;
        }
        CharSequence textSequence = textView.getText();
        // Only plain String text is rewritten; styled text such as a SpannableString fails this
        // check and is left untouched along with its spans.
        if (textSequence instanceof String) {
            textView.setText(((String) textSequence).replaceAll(placeholderPattern, resolveRewardUnit()));
        }
        if (67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
