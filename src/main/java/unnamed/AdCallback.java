package unnamed;

public interface AdCallback {

    void onSuccess (BooleanResultListener booleanResultListener);

    void onFailure (BooleanResultListener booleanResultListener);
}
