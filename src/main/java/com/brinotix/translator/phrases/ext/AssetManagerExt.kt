/*
 * Reads a whole asset file as UTF-8 text and closes the stream.
 */
package com.brinotix.translator.phrases.ext

import android.content.res.AssetManager

fun AssetManager.readAssetsFile(fileName: String): String = open(fileName).bufferedReader().use { it.readText() }
