/*
 * Turns a language code and an optional region code into a flag resource id, then loads that
 * resource as a bitmap or as a drawable.
 */
package com.brinotix.translator.flagkit

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import androidx.core.content.res.ResourcesCompat

object FlagKit {
    fun getResource(languageCode: String, regionCode: String = ""): Int {
        // The key is the lowercase language, plus an underscore and the uppercase region when one
        // is given: "EN","us" gives "en_US" and "fr","" gives "fr".
        val k = languageCode.lowercase() +
                (if (regionCode.uppercase().isNotEmpty()) "_" + regionCode.uppercase() else "")
        // A key with no entry falls back to unknownFlag instead of failing.
        return flagsMap[k] ?: unknownFlag
    }

    fun getBitmap(context: Context, languageCode: String, regionCode: String): Bitmap {
        return BitmapFactory.decodeResource(context.resources, getResource(languageCode, regionCode))
    }

    fun getDrawable(context: Context, languageCode: String, regionCode: String): Drawable? {
        return ResourcesCompat.getDrawable(context.resources, getResource(languageCode, regionCode), null)
    }
}
