// Stand-in for the CanHub cropper's options builder, over the served vanniktech cropper (same
// package): `options { setGuidelines(...) }` builds the contract options the app launches.
package com.canhub.cropper

import android.net.Uri

fun options(uri: Uri? = null, builder: CropImageContractOptions.() -> Unit = {}): CropImageContractOptions =
    CropImageContractOptions(uri, CropImageOptions()).apply(builder)

fun CropImageContractOptions.setGuidelines(guidelines: CropImageView.Guidelines): CropImageContractOptions =
    apply { cropImageOptions.guidelines = guidelines }
