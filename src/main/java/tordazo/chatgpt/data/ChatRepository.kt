/*
 * Declares the chat contract: loading and saving a chat history, adding or deleting single
 * messages, and sending a message with a model name and two language strings, which yields a flow
 * of response chunks.
 */
package tordazo.chatgpt.data

import tordazo.chatgpt.data.api.chat.MessageUI
import tordazo.chatgpt.data.api.chat.ResponseChunk
import tordazo.chatgpt.data.api.chat.RoleUI
import tordazo.chatgpt.data.db.entity.ChatHistoryEntity
import kotlinx.coroutines.flow.Flow

interface ChatRepository {
	suspend fun loadChat(chatId: String): List<MessageUI>

	suspend fun saveChat(chatHistoryEntity: ChatHistoryEntity)

	suspend fun sendMessage(
		aiModel: String,
		chatId: String,
		message: String,
		firstLang: String,
		secondLang: String
	): Flow<ResponseChunk>

	suspend fun sendMessageStream(
		aiModel: String,
		chatId: String,
		message: String,
		firstLang: String,
		secondLang: String
	): Flow<ResponseChunk>

	suspend fun addMessage(
		chatId: String,
		roleUI: RoleUI,
		message: String
	)

	suspend fun deleteMessage(messageUI: MessageUI)

	/**
	 * This is the only member that is not a suspend function, so callers may invoke it outside a
	 * coroutine.
	 */
	fun getMessages(chatId: String, limit: Int): List<MessageUI>

}
