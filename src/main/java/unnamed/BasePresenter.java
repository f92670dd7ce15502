/*
 * Base presenter that keeps the context and view passed at construction for subclasses; resume,
 * pause and destroy are empty hooks for subclasses to override.
 */
package unnamed;

import android.content.Context;

/**
 * 页面 Presenter 基类：持有上下文与视图，随页面恢复、暂停与销毁
 */
public abstract class BasePresenter<V> implements MainTabContract {

    protected Context mContext;
    protected V mView;

    public BasePresenter(Context context, V view) {
        this.mContext = context;
        this.mView = view;
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void destroy() {
    }
}
