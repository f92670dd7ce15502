/*
 * Single-method callback that is handed a non-null Context and EntryItem.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * 初始化回调
 *
 */
public interface InitCallback {

    void onInit(@NonNull Context context, @NonNull EntryItem entryItem);
}
