/*
 * Callback that decides whether a non-null EntryItem passes the filter.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface ItemFilter {
    boolean accept(@NonNull EntryItem item);
}
