/*
 * One choice in a chat response: the message, why it finished, and its position.
 */
package tordazo.chatgpt.data.api.chat

data class ChatApiMessage(
	val message: Message,
	val finish_reason: String,
	val index: Int,
)
