package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 图片加载回调
 */

public interface ImageLoadCallback extends ImageLoadingListener {

    /**
     * 加载开始
     */
    public void onLoadingStarted(String imageUri, View view);

    /**
     * 加载失败
     */
    public void onLoadingFailed(String imageUri, View view, FailReason failReason);

    /**
     * 加载完成
     */
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

    /**
     * 加载取消
     */
    public void onLoadingCancelled(String imageUri, View view);
}
