/*
 * Provides ToolScreenService as an ARouter provider registered under its route path, answering
 * each capture query and setup call by passing it straight to CaptureScreenUtils. Its init step
 * does nothing.
 */
package unnamed

import android.content.Context
import android.os.Build
import com.alibaba.android.arouter.facade.annotation.Route
import com.elravo.toolscreen.utils.CaptureScreenUtils

@Route(path = "/toolscreen/provider/ToolScreenService")
class ToolScreenServiceImpl : ToolScreenService {
    override fun init(context: Context?) {
    }

    override fun isScreenCaptureEnabled(): Boolean {
        val enabled = CaptureScreenUtils.isCaptureEnabled()
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
        return enabled
    }

    /**
     * The Context passed in goes to CaptureScreenUtils.initCapture unchanged.
     */
    override fun initScreenCapture(act: Context) {
        CaptureScreenUtils.initCapture(act)
        for (i in 0 until 10) {
        }
    }

    override fun isCaptureSupported(): Boolean {
        val supported = CaptureScreenUtils.isCaptureSupported()
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
        return supported
    }
}
