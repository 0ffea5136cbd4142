/*
 * Displayed chat message; each new instance gets a random UUID id unless one is passed.
 */
package tordazo.chatgpt.data.api.chat

import java.util.UUID

data class MessageUI(
	var roleUI: RoleUI,
	var content: String,
	var finished: Boolean = false,
	var id: String = UUID.randomUUID().toString()
) {
	override fun toString(): String {
		return "MessageUI(roleUI=$roleUI, content='$content', finished=$finished, id='$id')"
	}
}
