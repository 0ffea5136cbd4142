/*
 * Models the four kinds of chunk a chat response can yield: a start, text, an error or a finish
 * reason.
 */
package tordazo.chatgpt.data.api.chat

sealed class ResponseChunk {
    data class Start(var startText: String): ResponseChunk()
    data class Text(var text: String): ResponseChunk()
    data class Error(var error: String): ResponseChunk()
    data class Finish(var reason: String): ResponseChunk()
}
