package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface AdProvider extends IProvider {

    void init2(Context application, AdLoadListener listener);

    void release();
}
