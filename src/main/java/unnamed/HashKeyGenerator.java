/*
 * Produces a string key from a source: the decimal text of String.hashCode, so "ab" gives "3105".
 */
package unnamed;

public class HashKeyGenerator implements StringGenerator {

    /**
     * 将字符串转为hash值返回
     */
    @Override
    public String generate(String source) {
        // The hash can be negative, giving a leading '-', and different sources can share a key.
        int hash = source.hashCode();
        return String.valueOf(hash);
    }
}
