/*
 * Maps two roles, with no SYSTEM, to their lowercase string values.
 */
package tordazo.chatgpt.data.api.chat

enum class RoleUI(val value: String) {
    USER("user"), ASSISTANT("assistant")
}
