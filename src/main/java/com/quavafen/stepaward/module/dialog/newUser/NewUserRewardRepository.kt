/*
 * Sends the new-user reward requests and publishes their outcome. requestReward() sends url,
 * requestType and rewardType to a path on the configured host. It posts a returned reward to
 * rewardLive or a failure message to messageLive, which callers observe. submitRequest() sends url
 * and type and drops the response.
 */
package com.quavafen.stepaward.module.dialog.newUser

import com.quavafen.stepaward.module.main.bean.NewPeopleReward
import com.obraren.step_obraren.StringDecoder
import com.obraren.tool.base.live.Live
import com.obraren.tool.network.HttpClient
import com.obraren.tool.network.NetworkParams
import com.obraren.tool.network.response.IResponse
import com.obraren.tool.utils.HostConfig

class NewUserRewardRepository {

    val rewardLive = Live<NewPeopleReward>()
    val messageLive = Live<String>()

    fun requestReward(requestType: Int, url: String, rewardType: Int) {
        HttpClient.newRequest(NetworkParams.resolveBaseUrl(HostConfig.getHost()) + StringDecoder.decode(""))
            .addParam(StringDecoder.decode(""), url)
            .addParam(StringDecoder.decode(""), requestType)
            .addParam(StringDecoder.decode(""), rewardType)
            .execute(object : IResponse<NewPeopleReward> {
                // A null body on success posts nothing, so observers of rewardLive see no change.
                override fun onSuccess(data: NewPeopleReward?) {
                    if (data != null) {
                        rewardLive.value = data
                    }
                }

                // Failures without a message are likewise silent, leaving messageLive at its last
                // value.
                override fun onFailure(code: String?, msg: String?) {
                    if (msg != null) {
                        messageLive.value = msg
                    }
                }
            })
    }

    fun submitRequest(url: String, type: String) {
        HttpClient.newRequest(NetworkParams.resolveBaseUrl(HostConfig.getHost()) + StringDecoder.decode(""))
            .addParam(StringDecoder.decode(""), url)
            .addParam(StringDecoder.decode(""), type)
            .execute(NewUserRewardCallback())
    }
}
