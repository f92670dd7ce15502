package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface LifecycleService extends IProvider {

    void initWithActivityChecker(Context context, LifecycleTask task);

    void release();
}
