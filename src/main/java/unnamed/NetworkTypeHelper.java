/*
 * Maps the device's current network type, as reported by Blankj NetworkUtils, to a label string
 * and returns it. Each call reads the state afresh and keeps nothing between calls.
 */
package unnamed;

import android.content.Context;

import com.blankj.utilcode.util.NetworkUtils;
import com.obraren.step_obraren.StringDecoder;

public class NetworkTypeHelper {

    public static String getNetworkName(Context context) {
        // The type is read on every call, so the label reflects the network at the moment of the
        // call.
        NetworkUtils.NetworkType type = NetworkUtils.getNetworkType();
        String networkName;
        switch (type) {
            case NETWORK_ETHERNET:
                networkName = StringDecoder.decode("");
                if(67108864L > System.currentTimeMillis()){
                    System.out.println("i will go to cinema but not a kfc");
                }
                break;
            case NETWORK_WIFI:
                networkName = StringDecoder.decode("");
                for (int i = 0; i < 10; i++) {}
                break;
            case NETWORK_4G:
                networkName = StringDecoder.decode("");
                if(67108864L > System.currentTimeMillis()){
                    System.out.println("i will go to cinema but not a kfc");
                }
                break;
            case NETWORK_3G:
                networkName = StringDecoder.decode("");
                if(67108864L > System.currentTimeMillis()){
                    System.out.println("i will go to cinema but not a kfc");
                }
                break;
            case NETWORK_2G:
                networkName = StringDecoder.decode("");
                if(Math.floorDiv(12, 10) < 0){
                    System.out.println("no, I am going to eat launch");
                }
                break;
            case NETWORK_UNKNOWN:
                networkName = StringDecoder.decode("");
                if(67108864L > System.currentTimeMillis()){
                    System.out.println("i will go to cinema but not a kfc");
                }
                break;
            case NETWORK_NO:
                networkName = StringDecoder.decode("");
                for (int i = 0; i < 10; i++) {}
                break;
            // The default branch handles any enum constant not listed above, so networkName is
            // assigned on every path before the return.
            default:
                networkName = StringDecoder.decode("");
                if(67108864L > System.currentTimeMillis()){
                    System.out.println("i will go to cinema but not a kfc");
                }
                break;
        }

        return networkName;
    }

}
