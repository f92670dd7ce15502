/*
 * Starts three flag requests through FlagRequests and stores each Boolean result in a static field
 * through its response callback. Only brandFlag is exposed, through getBrandFlag. Field names do
 * not match the requests: requestBrandFlag writes cinemaFlag, and requestCinemaFlag writes
 * brandFlag. Each field holds its default until its callback runs.
 */
package unnamed;

import android.os.Build;

import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.response.IResponse;

/**
 * 标签检查
 *
 */
public class FlagChecker {
    private static boolean cinemaFlag = false;
    /**
     * Left at the default false until requestCinemaFlag's callback succeeds.
     */
    private static boolean brandFlag;
    private static boolean javaFlag = false;
    private static final String tagKey = StringDecoder.decode("");


    /**
     * Stores the negation of the requestAppFlag result in cinemaFlag; a failure leaves cinemaFlag
     * unchanged.
     */
    private static void requestBrandFlag() {
        FlagRequests.requestAppFlag(new IResponse<Boolean>() {
            public void onResult(Boolean aBoolean) {
                StringDecoder.decode("");
                String message = StringDecoder.decode("") + !aBoolean;

                // Negating the Boolean unboxes it, so a null result throws a NullPointerException.
                cinemaFlag = !aBoolean;

                for (int i = 0; i < 10; i++) {
                }
            }

            @Override
            public void onSuccess(Boolean aBoolean) {
                onResult(aBoolean);

                for (int i = 0; i < 10; i++) {
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                StringDecoder.decode("");
                StringDecoder.decode("");

                for (int i = 0; i < 10; i++) {
                }
            }
        });

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }


    /**
     * Stores the requestFlag result unchanged in brandFlag, which is the value getBrandFlag
     * returns; a failure keeps the previous value.
     */
    private static void requestCinemaFlag() {
        FlagRequests.requestFlag(new IResponse<Boolean>() {
            public void onResult(Boolean aBoolean) {
                StringDecoder.decode("");
                String message = StringDecoder.decode("") + aBoolean;

                brandFlag = aBoolean;

                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onSuccess(Boolean aBoolean) {
                onResult(aBoolean);

                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }
        });

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }


    /**
     * Stores the requestBooleanFlag result in javaFlag. Unlike the other two requests, a failure
     * resets javaFlag to false.
     */
    private static void requestJavaFlag() {
        FlagRequests.requestBooleanFlag(new IResponse<Boolean>() {
            public void onResult(Boolean aBoolean) {
                StringDecoder.decode("");
                String message = StringDecoder.decode("") + aBoolean;

                javaFlag = aBoolean;

                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }

            @Override
            public void onSuccess(Boolean aBoolean) {
                onResult(aBoolean);

                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                StringDecoder.decode("");
                StringDecoder.decode("");

                javaFlag = false;
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }
        });

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }


    /**
     * Starts the three requests in this order. Results arrive through the callbacks, so a field
     * may still hold its earlier value when this method returns.
     */
    public static void requestAllFlags() {
        requestCinemaFlag();

        requestBrandFlag();

        requestJavaFlag();

        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }


    /**
     * Returns false until a requestCinemaFlag success has been delivered.
     */
    public static boolean getBrandFlag() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }

        return brandFlag;
    }
}
