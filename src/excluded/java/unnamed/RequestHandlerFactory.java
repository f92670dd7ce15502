package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * 拦截处理工厂
 *
 */
public interface RequestHandlerFactory {

    /**
     * 创建拦截器
     *
     * @param context     上下文
     * @param contextImpl 拦截上下文
     */
    @NonNull
    Interceptor2 create(@NonNull Context context, @NonNull InitContext contextImpl);
}
