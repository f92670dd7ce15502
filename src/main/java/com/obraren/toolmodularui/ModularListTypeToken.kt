/*
 * Captures the generic type List<ModularBean> so Gson can deserialize a JSON array into it.
 */
package com.obraren.toolmodularui

import com.google.gson.reflect.TypeToken
import com.obraren.toolmodularui.bean.ModularBean

internal class ModularListTypeToken : TypeToken<List<ModularBean>>()
