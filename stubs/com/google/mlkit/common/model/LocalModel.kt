// Stand-in for ML Kit's LocalModel (ML Kit is not served): names a model file bundled in the
// app's assets; nothing here loads it.
package com.google.mlkit.common.model

class LocalModel private constructor(private val assetFilePath: String?) {

    class Builder {
        private var assetFilePath: String? = null

        fun setAssetFilePath(path: String): Builder = apply { assetFilePath = path }

        fun build() = LocalModel(assetFilePath)
    }
}
