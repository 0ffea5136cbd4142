/*
 * Lists the failure reasons a recognizer can report inside DocumentRecognizerResult.Error.
 */
package com.brinotix.translator.document

sealed class DocumentRecognizerError {
    /**
     * Unknown is the default used when Error is built without a reason.
     */
    data object Unknown : DocumentRecognizerError()
    data object RecognizerNotInitialized : DocumentRecognizerError()
    data object NoTextForRecognize : DocumentRecognizerError()
    data object SourceImageIsNull : DocumentRecognizerError()
    data object ErrorDownloadingModule : DocumentRecognizerError()
}
