/*
 * Registers an ARouter provider at "/business/IModuleBusinessService" whose init does nothing.
 */
package unnamed

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.template.IProvider

@Route(path = "/business/IModuleBusinessService")
class BusinessModuleProvider : IProvider {

    /**
     * The context is ignored; nothing is set up here.
     */
    override fun init(mContext: Context?) {

    }
}
