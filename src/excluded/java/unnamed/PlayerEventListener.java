/*
 * Declares the playback callbacks a listener receives, most keyed by a PlaybackItem or an
 * Interceptor2, in addition to the members it inherits from ExtendedCallback and
 * RefreshStateListener.
 */
package unnamed;

public interface PlayerEventListener extends ExtendedCallback, RefreshStateListener {
    void onStateChanged(PlaybackItem playbackItem, boolean playing);

    void onBufferUpdate(PlaybackItem playbackItem, int total, int duration);

    void onVideoSizeChanged(PlaybackItem playbackItem, boolean isLarge, float aspect, int totalWidth, int totalHeight, int duration);

    /**
     * The position, volume, toggle and seek callbacks take an Interceptor2 rather than a
     * PlaybackItem.
     */
    void onPositionChanged(Interceptor2 interceptor2, int total, int duration);

    void onVolumeChanged(Interceptor2 interceptor2, boolean isLarge, float aspect, int totalWidth, int totalHeight, int duration);

    void onPlayToggled(Interceptor2 interceptor2, boolean playing);

    void onProgressChanged(PlaybackItem playbackItem, int total, int duration);

    void onSeekComplete(Interceptor2 interceptor2, int total, int duration);
}
