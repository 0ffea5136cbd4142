/*
 * Maps three chat roles to the lowercase strings held in value.
 */
package tordazo.chatgpt.data.api.chat

enum class RoleApi(val value: String) {
    USER("user"), ASSISTANT("assistant"), SYSTEM("system")
}
