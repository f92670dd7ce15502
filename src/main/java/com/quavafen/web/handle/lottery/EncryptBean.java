package com.quavafen.web.handle.lottery;

/**
 * What the lottery's eCPM sign covers: the server's time.
 */
public class EncryptBean {

    private Long timestamp;

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }
}
