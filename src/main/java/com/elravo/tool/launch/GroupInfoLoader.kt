/*
 * Requests the group list through ApiClient and handles the result in GroupLoadCallback. On
 * success, each entry whose desc matches a decoded string, ignoring case, is added as JSON to
 * AppBootstrap's callback. notifyLoaded is then called. Failure calls notifyLoaded as well, so
 * both outcomes end with the same notification.
 */
package com.elravo.tool.launch

import android.app.Application
import com.android.model.bean.GroupInfoBean
import com.obraren.step_obraren.StringDecoder
import com.obraren.tool.network.response.IResponse
import unnamed.ApiClient
import unnamed.AppBootstrap

/**
 * Loads group info during app init and hands matching entries to [AppBootstrap].
 */
object GroupInfoLoader {

    /**
     * Requests group info; [AppBootstrap] is notified once the request finishes.
     */
    fun loadGroupInfo(app: Application?) {
        ApiClient.getInstance().fetchGroups(GroupLoadCallback(app))
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc")
        }
    }

    /**
     * Callback for group info load result.
     */
    class GroupLoadCallback(private val app: Application?) : IResponse<List<GroupInfoBean>> {

        override fun onSuccess(data: List<GroupInfoBean>?) {
            val groupInfoList = data as List<GroupInfoBean>
            for (groupInfo in groupInfoList) {
                // The match ignores case, and an entry with a null desc never matches. Duplicate
                // entries are each added.
                if (groupInfo.getDesc().equals(StringDecoder.decode(""), ignoreCase = true)) {
                    AppBootstrap.getCallback().addGroupInfo(groupInfo.toJSONString())
                }
            }
            // This runs after the loop, so the callback already holds every matching entry when it
            // is notified.
            AppBootstrap.getCallback().notifyLoaded(app)
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc")
            }
        }

        override fun onFailure(code: String?, msg: String?) {
            // The failure code and message are ignored, and no entries are added before notifying.
            AppBootstrap.getCallback().notifyLoaded(app)
        }
    }
}
