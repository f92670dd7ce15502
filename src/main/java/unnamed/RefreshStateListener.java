package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshStateListener {
    /**
     * 状态变化
     * @param item 条目
     * @param oldState 旧状态
     * @param newState 新状态
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void onRefreshStateChanged(@NonNull EntryItem item, @NonNull RefreshState oldState, @NonNull RefreshState newState);
}
