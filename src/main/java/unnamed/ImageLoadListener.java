package unnamed;

import android.view.View;

/**
 * 只关心加载结果的图片回调
 */
public abstract class ImageLoadListener implements ImageLoadCallback {

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
