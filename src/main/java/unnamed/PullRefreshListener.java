/*
 * Single-method listener whose onRefresh receives a non-null EntryItem.
 */
package unnamed;

import androidx.annotation.NonNull;

/**
 * 下拉刷新监听
 */
public interface PullRefreshListener {

    void onRefresh(@NonNull EntryItem refreshLayout);
}
