/*
 * Request body for chat completions; the model and non-streaming mode have defaults.
 */
package tordazo.chatgpt.data.api.chat

data class ChatApiPayload(
	val model: String = "gpt-3.5-turbo",
	val messages: List<Message>,
	val stream: Boolean = false
)
