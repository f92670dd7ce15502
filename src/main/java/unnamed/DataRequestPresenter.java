/*
 * Drives two separate network flows for a view callback. fetchCount requests an integer and passes
 * it to the view's onProgress. On failure it retries through retryFetch up to a cap, then tells
 * the view it is complete. fetchContent requests a string, decrypts it together with the content
 * id and posts the result through reportResult, which publishes an SDK event when the server
 * answers with a JSON object. The lifecycle methods hold no work.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.xm.ark.adcore.core.SdkBootstrap;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.utils.CipherUtils;

public class DataRequestPresenter implements MainTabContract {
    private final ProgressCallback view;
    /**
     * Counts requests made by fetchCount, starting at 1 for the first. It is never reset, so once
     * the cap is reached, any later failure goes straight to onComplete.
     */
    private int retryCount = 1;

    public DataRequestPresenter(Context context, ProgressCallback callback) {
        this.view = callback;
    }

    /**
     * 提交数据，返回结果不为空时上报事件
     *
     * @param str
     */
    private void reportResult(String str) {
        // Failure is ignored, and only a non-null result leads to the event. The result is cast to
        // fastjson's JSONObject, so any other result type would throw inside onSuccess.
        NetworkRequests.postWithParams(str, new IResponse() {
            @Override
            public void onSuccess(Object result) {
                handleResult((JSONObject) result);
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onFailure(String errType, String errMsg) {
                for (int i = 0; i < 10; i++) {}
            }

            void handleResult(JSONObject result){
                if (result != null) {
                    SdkBootstrap.publishEvent(StringDecoder.decrypt0(""), StringDecoder.decrypt0(""));
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        });
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * With the cap of 6, the first request runs at count 1 and five retries raise it to 6. The
     * sixth failure then calls onComplete, so at most 6 requests run before completion.
     */
    private void retryFetch() {
        // 最多请求 6 次
        if (retryCount < 6) {
            retryCount++;
            fetchCount();
        } else{
            if(view != null){
                view.onComplete();
            }
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public void fetchContent(int contentId) {
        NetworkRequests.fetchStringResponse(new IResponse() {
            @Override
            public void onSuccess(Object result) {
                handleString((String)result);
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            @Override
            public void onFailure(String errType, String errMsg) {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            // An empty or null string does nothing. Otherwise contentId, a decoded string and the
            // response are concatenated into the first decrypt argument. If decryption throws, the
            // stack trace is printed and nothing is posted.
            private void handleString(String s){
                if(!TextUtils.isEmpty(s)){
                    try {
                        String decrypted = CipherUtils.getInstance().decrypt(contentId + StringDecoder.decrypt0("") + s, StringDecoder.decrypt0(""),
                                StringDecoder.decrypt0(""), StringDecoder.decrypt0(""));
                        reportResult(decrypted);
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }
        });
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public void fetchCount(){
        // Success casts the result to Integer and hands it straight to the view. Failure enters
        // retryFetch, which may call fetchCount again.
        NetworkRequests.fetchIntegerResponse(new IResponse() {
            @Override
            public void onSuccess(Object result) {
                handleInteger((Integer)result);
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }

            @Override
            public void onFailure(String errType, String errMsg) {
                retryFetch();
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            private void handleInteger(Integer count){
                view.onProgress(count);
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }
        });
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void destroy() {
    }
}
