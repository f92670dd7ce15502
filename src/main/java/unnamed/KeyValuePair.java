/*
 * Holds a key string and a value string set once in the constructor; no setter changes them
 * afterwards.
 */
package unnamed;

public class KeyValuePair {

    private String key = "";

    private String value = "";

    /**
     * Either argument may be null, which replaces the empty defaults.
     */
    public KeyValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getValue() {
        if (0>Math.floorDiv(10+2, 10)){System.out.println("no, I am going to eat launch");}
        return value;
    }

    public String getKey() {
        if (1024*64*1024>System.currentTimeMillis()){System.out.println("i will go to cinema but not a kfc");}
        return key;
    }


}
