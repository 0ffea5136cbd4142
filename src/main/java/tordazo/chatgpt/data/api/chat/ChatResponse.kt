/*
 * Models a chat completion response and converts roles and messages between the API and UI forms.
 */
package tordazo.chatgpt.data.api.chat

data class ChatResponse(
	val id: String,
	val created: Long,
	val model: String,
	val choices: List<ChatApiMessage>
)

/**
 * Any other string, including "system", falls back to USER.
 */
fun String.toRole(): RoleUI {
	return when (this) {
		"user" -> RoleUI.USER
		"assistant" -> RoleUI.ASSISTANT
		else -> RoleUI.USER
	}
}

/**
 * Unrecognized strings fall back to USER.
 */
fun String.toRoleApi(): RoleApi {
	return when (this) {
		"system" -> RoleApi.SYSTEM
		"user" -> RoleApi.USER
		"assistant" -> RoleApi.ASSISTANT
		else -> RoleApi.USER
	}
}

fun MessageUI.toApi(): Message {
	val value = when (roleUI) {
		RoleUI.USER -> RoleApi.USER.value
		RoleUI.ASSISTANT -> RoleApi.ASSISTANT.value
	}
	return Message(value, content)
}

// System messages have no UI representation.
fun Message.toUI(): MessageUI? {
	if (role == RoleApi.SYSTEM.value) {
		return null
	}
	// Any role other than system, user or assistant throws IllegalArgumentException, unlike the
	// string converters above, which fall back to USER.
	val ui = when (role) {
		RoleApi.USER.value -> RoleUI.USER
		RoleApi.ASSISTANT.value -> RoleUI.ASSISTANT
		else -> throw IllegalArgumentException("Unknown role")
	}
	return MessageUI(ui, content)
}
