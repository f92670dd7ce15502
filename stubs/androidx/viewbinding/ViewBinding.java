// Stand-in for androidx.viewbinding.ViewBinding (Android's view-binding runtime, not served by Maven Central):
// the interface that the generated binding classes implement.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    @NonNull
    View getRoot();
}
