// Stand-in for Adapty's AdaptyLogLevel (io.adapty:android-sdk, not served).
package com.adapty.utils

enum class AdaptyLogLevel { ERROR, WARN, INFO, VERBOSE }
