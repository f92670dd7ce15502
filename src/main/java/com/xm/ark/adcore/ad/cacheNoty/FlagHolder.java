package com.xm.ark.adcore.ad.cacheNoty;

/**
 * Provide a flag value.
 */
public class FlagHolder {

    private final boolean enabled;

    /**
     * Create an instance.
     *
     * @param enable determines whether the function is enabled
     */
    public FlagHolder(boolean enable) {
        this.enabled = enable;
    }

    /**
     * Detects whether the function is enabled.
     *
     * @return {@code true} yes, {@code false} no
     */
    public boolean isEnabled() {
        return enabled;
    }
}
