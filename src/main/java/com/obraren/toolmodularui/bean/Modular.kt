package com.obraren.toolmodularui.bean

/**
 * 模块化页面配置：moduleInfo 是模块列表的 JSON
 */
class Modular {
    var moduleInfo: String? = null
}
