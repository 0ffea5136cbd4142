/*
 * States of one label translation: Progress while pending, then either Success with the text and
 * language, or Error; Non carries no data.
 */
package com.brinotix.translator.object_translation

sealed class ObjectTranslateState {
    data class Success(val text: String, val langCode: String) : ObjectTranslateState()
    object Progress : ObjectTranslateState()
    object Error : ObjectTranslateState()
    object Non : ObjectTranslateState()
}
