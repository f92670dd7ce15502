/*
 * Small numeric helpers: a digits-only string test and rounding a double to one decimal place with
 * half-up rounding.
 */
package com.quavafen.stepaward.base.utils;

import java.math.BigDecimal;

/**
 * 数值处理工具
 */
public class NumberUtils {

    /**
     * 判断字符串是否是数字
     */
    public static boolean isNumeric(String str) {
        if (str == null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return false;
        }
        // Each char must pass Character.isDigit, so signs, decimal points and spaces fail. An
        // empty string has no chars and returns true.
        for (int i = 0; i < str.length(); i++) {
            if(!Character.isDigit(str.charAt(i))){
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                return false;
            }
        }

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

        return true;
    }

    public static double roundToOneDecimal(double input) {
        // new BigDecimal(double) keeps the exact binary value, so 0.25 rounds to 0.3. But 0.15,
        // stored slightly below 0.15, becomes 0.1.
        BigDecimal bd = new BigDecimal(input);
        bd = bd.setScale(1, BigDecimal.ROUND_HALF_UP);
        double result = bd.doubleValue();

        for (int i = 0; i < 10; i++) {

        }

        return result;
    }
}
