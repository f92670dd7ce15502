/*
 * Requests a fake tab's module configuration over HTTP and publishes the parsed module list
 * through modularLive. On success the response is round-tripped through JSON into Modular. Its
 * moduleInfo string is then parsed as a ModularBean list and passed to checkModules, which
 * subclasses may override to validate it. A parse error or a failed request publishes an empty
 * list instead.
 */
package com.obraren.toolmodularui

import com.blankj.utilcode.util.GsonUtils
import com.obraren.tool.base.live.Live
import com.obraren.tool.network.HttpClient
import com.obraren.tool.network.NetworkParams
import com.obraren.tool.network.response.IResponse
import com.obraren.toolmodularui.bean.Modular
import com.obraren.toolmodularui.bean.ModularBean

open class ModularViewModel {
    private var modularLive = Live<List<ModularBean>>()
    private var tabLive = Live<List<ModularBean>>()

    fun getModularLive(): Live<List<ModularBean>> {
        return modularLive
    }

    fun getTabLive(): Live<List<ModularBean>> {
        return tabLive
    }

    /**
     * 加载数据
     */
    fun loadFakeTabModule(fakeId: Int) {
        // fakeId is appended to the URL as the clientFakeId query parameter, with no encoding.
        HttpClient.get(NetworkParams.buildApiUrl("tool-appbase-service/api/fakeTabModule/getClientFakeTabModuleConfig") + "?clientFakeId=$fakeId")
                .enqueue(object : IResponse<Modular> {
                    override fun onSuccess(data: Modular?) {
                        val modular = GsonUtils.fromJson(GsonUtils.toJson(data), Modular::class.java)
                        try {
                                val modularList: List<ModularBean> = GsonUtils.fromJson(modular.moduleInfo, ModularListTypeToken().type)
                                // Runs before setValue, so an exception from an override drops the
                                // list, and the catch publishes an empty one instead.
                                checkModules(modularList)
                                modularLive.setValue(modularList)
                        } catch (e: Exception) {
                            modularLive.setValue(arrayListOf())
                        }
                    }

                    override fun onFailure(code: String?, msg: String?) {
                        modularLive.setValue(arrayListOf())
                    }

                })
    }

    /**
     * 对数据进行校验
     */
    open fun checkModules(list: List<ModularBean>) {

    }
}
