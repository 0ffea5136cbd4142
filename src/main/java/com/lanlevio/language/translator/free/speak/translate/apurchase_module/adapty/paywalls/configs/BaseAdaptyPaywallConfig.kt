/*
 * Gson-mapped paywall config holding only a nullable id read from key "id".
 */
package com.lanlevio.language.translator.free.speak.translate.apurchase_module.adapty.paywalls.configs

import com.google.gson.annotations.SerializedName

data class BaseAdaptyPaywallConfig(
    @SerializedName("id")
    val id: String?,
)
