/*
 * Opens an ARouter route parsed from a path string. Null or empty paths do nothing, and any
 * exception from building or navigating is printed rather than thrown to the caller.
 */
package unnamed

import android.content.Context
import android.net.Uri
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter

object RouterNavigator {
    fun navigate(path: String?, context: Context?) {
        if (path == null || path.isEmpty()) {
            return
        }
        try {
            ARouter.getInstance().build(Uri.parse(path))
                .navigation(context, NoOpNavCallback())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The callback does nothing on arrival, and on a lost route it leaves handling to
     * NavCallback's default.
     */
    class NoOpNavCallback : NavCallback() {
        override fun onArrival(postcard: Postcard) {}
        override fun onLost(postcard: Postcard) {
            super.onLost(postcard)
        }
    }
}
