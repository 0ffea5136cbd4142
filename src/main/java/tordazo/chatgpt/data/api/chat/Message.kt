/*
 * API-form message: a role string and its text, both mutable.
 */
package tordazo.chatgpt.data.api.chat

data class Message(
	var role: String,
	var content: String
)
