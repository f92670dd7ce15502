package unnamed;

/**
 * 一次异步加载的结果
 */
public interface LoadCallback {

    void onSuccess(Object data);

    void onFailure(String msg);
}
