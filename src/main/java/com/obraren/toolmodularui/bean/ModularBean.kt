package com.obraren.toolmodularui.bean

/**
 * 模块化页面中的一个模块
 */
class ModularBean
