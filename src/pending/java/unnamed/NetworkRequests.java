package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.obraren.tool.network.response.IResponse;

public class NetworkRequests {

    public static void postWithParams(String json, IResponse<JSONObject> callback) {
        com.obraren.tool.network.o00o00oO.ooO0OOO0(com.obraren.tool.network.o0o00O0O.o0O0o000(com.obraren.step_obraren.StringDecoder.decode("")))
                .o0o00O0O(
                        com.obraren.step_obraren.StringDecoder.decode(""),
                        json
                ).o00o00oO(callback);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("");
        }
    }

    public static void fetchStringResponse(IResponse<String> callback) {
        com.obraren.tool.network.o00o00oO.ooO0OOO0(com.obraren.tool.network.o0o00O0O.o0O0o000(com.obraren.step_obraren.StringDecoder.decode("")))
                .o00o00oO(callback);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("");
        }
    }

    public static void fetchIntegerResponse(IResponse<Integer> callback) {
        com.obraren.tool.network.o00o00oO.ooO0OOO0(com.obraren.tool.network.o0o00O0O.o0O0o000(com.obraren.step_obraren.StringDecoder.decode("")))
                .o00o00oO(callback);
        for (int i = 0; i < 10; i++) {
        }
    }
}
