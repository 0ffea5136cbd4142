// Stand-in for Adapty's AdaptyConfig (io.adapty:android-sdk, not served): the public SDK key.
package com.adapty.models

class AdaptyConfig private constructor(private val apiKey: String) {

    class Builder(private val apiKey: String) {
        fun build() = AdaptyConfig(apiKey)
    }
}
