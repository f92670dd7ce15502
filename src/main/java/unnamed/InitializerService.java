package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface InitializerService extends IProvider {

    void initProvider(Context context);
}
