package unnamed;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 图片加载回调的空实现：只需覆写关心的回调
 */
public abstract class ImageLoadingCallback extends SimpleImageLoadingListener implements ImageLoadCallback {
}
