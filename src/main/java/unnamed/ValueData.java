/*
 * Holds a string value and a code, together with a time that is fixed at construction.
 */
package unnamed;

class ValueData {
    /** Value. */
    public String value;

    /** Business callback code. */
    public int code;

    /** Expiry time in milliseconds. */
    public long expiredTime;

    public ValueData(String value, int code) {
        this.value = value;
        this.code = code;
        // The time is 24 hours after construction: 24*60*60*1000 is 86,400,000 ms, which fits in
        // an int.
        expiredTime = System.currentTimeMillis() + 24 * 60 * 60 * 1000;
    }

    @Override
    public String toString() {
        // The expiry time is printed under the label "expired".
        return "ValueData{" +
                "value='" + value +
                '\'' +
                ", code=" + code +
                ", expired=" + expiredTime +
                '}';
    }
}
