/*
 * ARouter provider contract: set up with a context and load listener, later released.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface AdProvider extends IProvider {

    void initWithActivityChecker(Context application, AdLoadListener listener);

    void release();
}
