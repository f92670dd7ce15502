/*
 * Publishes one SdkBootstrap event once both optedIn and ready are true, whichever setter
 * completes the pair. The reported flag stops any repeat until reset clears all three flags.
 */
package unnamed;

import android.os.Build;

import com.xm.ark.adcore.core.SdkBootstrap;
import com.obraren.step_obraren.StringDecoder;

public class StartupState {

    private static boolean optedIn;
    private static boolean ready;
    private static boolean reported;

    public static void reset() {
        optedIn = false;
        ready = false;
        reported = false;

        for (int i =0; i<10;i++){

        }
    }

    public static void setOptedIn(boolean value) {
        optedIn = value;
        // For example, setReady(true) followed by setOptedIn(true) publishes here, and a second
        // setOptedIn(true) publishes nothing because reported is already true.
        if (optedIn && ready && !reported) {
            SdkBootstrap.publishEvent(StringDecoder.decode(""), "");
            reported = true;
        }
        if (Math.floorDiv(12,10) < 0){
            System.out.println("no, I am going to eat launch");
        }
    }

    public static void setReady(boolean value) {
        ready = value;
        if (optedIn && ready && !reported) {
            SdkBootstrap.publishEvent(StringDecoder.decode(""), "");
            reported = true;
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println("i am a java");
        }
    }
}
