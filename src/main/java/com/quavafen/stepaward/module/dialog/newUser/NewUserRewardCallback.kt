package com.quavafen.stepaward.module.dialog.newUser

import com.obraren.tool.network.response.IResponse

/**
 * Response handler that ignores the result
 */
internal class NewUserRewardCallback : IResponse<Any> {

    override fun onSuccess(entity: Any?) {
    }

    override fun onFailure(code: String?, msg: String?) {
    }
}
