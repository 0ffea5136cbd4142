// Stand-in for ML Kit's DownloadConditions (ML Kit is not served): no conditions are set by the app.
package com.google.mlkit.common.model

class DownloadConditions private constructor() {

    class Builder {
        fun build() = DownloadConditions()
    }
}
