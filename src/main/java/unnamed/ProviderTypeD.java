package unnamed;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The module's service that keeps its dialog pages; a page that closes takes itself out.
 */
public interface ProviderTypeD extends IProvider {

    void remove(Activity activity);
}
