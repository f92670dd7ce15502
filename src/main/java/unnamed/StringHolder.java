package unnamed;

public class StringHolder {

    private String value;

    public String getValue() {
        return value;
    }
}
