/*
 * Sends a stored chat conversation to a remote chat-completion API as a streamed request and turns
 * the returned lines into a Flow of ResponseChunk values, while saving user and assistant messages
 * in a local database. Both sending methods first call composeChatList, which reads the chat's
 * history, fills in the two language placeholders, saves the new user message and appends it. They
 * then read the body line by line, emit Start for the assistant-role chunk and Text for later
 * ones, and on a finish reason store the collected answer through addMessage before emitting
 * Finish. Failures other than cancellation become an Error chunk, while the remaining methods map
 * stored rows to MessageUI or write history entries on the IO dispatcher.
 */
package tordazo.chatgpt.data

import android.content.Context
import android.util.Log

import tordazo.chatgpt.data.api.RetrofitHelper
import tordazo.chatgpt.data.api.chat.ChatApiPayload
import tordazo.chatgpt.data.api.chat.ChatGPTApi
import tordazo.chatgpt.data.api.chat.Message
import tordazo.chatgpt.data.api.chat.MessageUI
import tordazo.chatgpt.data.api.chat.ResponseChunk
import tordazo.chatgpt.data.api.chat.RoleApi
import tordazo.chatgpt.data.api.chat.RoleUI
import tordazo.chatgpt.data.api.chat.toRole
import tordazo.chatgpt.data.db.ChatDatabase
import tordazo.chatgpt.data.db.entity.ChatEntity
import tordazo.chatgpt.data.db.entity.ChatHistoryEntity

import java.util.concurrent.CancellationException

import org.json.JSONException
import org.json.JSONObject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

class ChatRepositoryImpl(context: Context) : ChatRepository {

    /**
     * The base URL comes from the chat.api.url system property, with a built-in default when it is
     * unset, so getProperty with a non-null default cannot return null here.
     */
    private val api = RetrofitHelper.getInstance(
        System.getProperty("chat.api.url", "https://chat-api.example/aic/")!!,
        ChatGPTApi::class.java
    )

    /**
     * Both DAOs come from the same getDatabase(context) call, and the context itself is not kept
     * as a field.
     */
    private val dao = ChatDatabase.getDatabase(context).chatDao()
    private val daoHistory = ChatDatabase.getDatabase(context).chatHistoryDao()

    override suspend fun sendMessageStream(
        aiModel: String,
        chatId: String,
        message: String,
        firstLang: String,
        secondLang: String
    ): Flow<ResponseChunk> {
        return flow {
            try {
                val conversationList = composeChatList(chatId, message, true, firstLang, secondLang)
                val result = api.postMessage(
                    ChatApiPayload(
                        model = aiModel, messages = conversationList, stream = true
                    )
                )
                // Collects the whole assistant answer so it can be stored as one message when the
                // finish reason arrives.
                var chunkResponse = ""
                result.source().use { bufferedSource ->
                    while (true) {
                        if (bufferedSource.exhausted()) {
                            break
                        }
                        val line = bufferedSource.readUtf8Line()
                        // Lines without the "data: " prefix are parsed as JSON unchanged, so any
                        // non-JSON line throws and ends the flow with an Error chunk.
                        if (!line.isNullOrEmpty() && line != "data: [DONE]") {
                            val clnLine = if (line.startsWith("data: ")) {
                                line.substring(6)
                            } else {
                                line
                            }
                            val json = JSONObject(clnLine)
                            val choice = json.getJSONArray("choices").get(0)
                            // getString throws when finish_reason is missing, and it returns the
                            // text "null" when the value is JSON null. Both cases therefore reach
                            // the delta branch through the comparison below, so a chunk like
                            // {"finish_reason":null,"delta":{"content":"Hi"}} becomes Text("Hi").
                            val finishReason = try {
                                (choice as JSONObject).getString("finish_reason")
                            } catch (e: JSONException) {
                                null
                            }
                            val finishReasonStr = finishReason.toString()
                            if (finishReasonStr == "null") {
                                val delta = (choice as JSONObject).getJSONObject("delta")
                                val content = delta.optString("content", "")
                                val role = try {
                                    delta.getString("role")
                                } catch (e: JSONException) {
                                    null
                                }
                                // A chunk carrying the assistant role opens the answer. Its
                                // content goes out in Start and begins the accumulated text.
                                if (role != null && role == "assistant") {
                                    emit(ResponseChunk.Start(startText = content))
                                    // Assigning rather than appending makes the Start chunk
                                    // restart the accumulated text.
                                    chunkResponse = content
                                } else {
                                    chunkResponse += content
                                    // Pace the text chunks
                                    delay(100)
                                    emit(ResponseChunk.Text(content))
                                }
                            } else {
                                // Reading goes on after Finish until the source is exhausted.
                                addMessage(chatId, RoleUI.ASSISTANT, chunkResponse)
                                emit(ResponseChunk.Finish(reason = finishReasonStr))
                            }
                        }
                    }
                }
            } catch (e: CancellationException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
                // e.message.toString() yields the text "null" for an exception without a message.
                emit(ResponseChunk.Error(e.message.toString()))
            }
        }
    }

    override suspend fun sendMessage(
        aiModel: String,
        chatId: String,
        message: String,
        firstLang: String,
        secondLang: String
    ): Flow<ResponseChunk> {
        // channelFlow lets the body call send, and unlike the flow above it stops reading at the
        // first finish reason.
        return channelFlow {
            try {
                val conversationList = composeChatList(chatId, message, true, firstLang, secondLang)
                val result = api.postMessage(
                    ChatApiPayload(
                        model = aiModel, messages = conversationList, stream = true
                    )
                )

                var finalResponse = ""
                // Ensures at most one Start chunk per response, even if several deltas carry the
                // assistant role.
                var awaitingAssistantStart = true

                result.source().use { bufferedSource ->
                    while (!bufferedSource.exhausted()) {
                        val line = bufferedSource.readUtf8Line()
                        if (line.isNullOrBlank() || line == "data: [DONE]") continue
                        // Lines without the "data: " prefix are skipped here instead of being
                        // parsed.
                        if (!line.startsWith("data: ")) continue

                        val json = JSONObject(line.removePrefix("data: "))
                        val choice = json.getJSONArray("choices").getJSONObject(0)
                        // optString returns the null fallback only when the key is missing, and
                        // returns "null" for JSON null, which is why both values are checked next.
                        val finish = choice.optString("finish_reason", null)

                        if (finish != null && finish != "null") {
                            addMessage(chatId, RoleUI.ASSISTANT, finalResponse)
                            send(ResponseChunk.Finish(finish))
                            break
                        }

                        val delta = choice.getJSONObject("delta")
                        val content = delta.optString("content", "")
                        // Role-only chunks with empty content are dropped, so if the opening
                        // assistant chunk has no text, no Start is sent and every piece arrives as
                        // Text.
                        if (content.isEmpty()) continue

                        if (awaitingAssistantStart &&
                            delta.optString("role") == "assistant"
                        ) {
                            finalResponse += content
                            send(ResponseChunk.Start(startText = content))
                            awaitingAssistantStart = false
                        } else {
                            finalResponse += content
                            send(ResponseChunk.Text(content))
                        }
                    }
                }
            } catch (e: CancellationException) {
                // Cancellation ends the stream silently
            } catch (e: Exception) {
                e.printStackTrace()
                // Uses "Unknown error" when the exception carries no message.
                send(ResponseChunk.Error(e.message ?: "Unknown error"))
            }
        }
    }

    override suspend fun addMessage(chatId: String, roleUI: RoleUI, message: String) {
        withContext(Dispatchers.IO) {
            // The role is stored as the RoleUI value string, which toRole turns back into a role
            // when rows are read.
            dao.insertMessage(
                ChatEntity(
                    content = message,
                    role = roleUI.value,
                    chatId = chatId,
                )
            )
        }
    }

    override suspend fun deleteMessage(messageUI: MessageUI) {
        withContext(Dispatchers.IO) {
            dao.deleteMessage(messageUI.id)
        }
    }

    /**
     * Not a suspend function, so the DAO query runs on the caller's thread. Every row is marked
     * finished, and the numeric id is turned into a string.
     */
    override fun getMessages(chatId: String, limit: Int): List<MessageUI> {
        return dao.getLastChatMessage(chatId, limit).map {
            MessageUI(
                roleUI = it.role.toRole(),
                content = it.content,
                finished = true,
                id = it.id.toString(),
            )
        }
    }

    /**
     * finished is not set here, so MessageUI's default applies to these rows.
     */
    override suspend fun loadChat(chatId: String): List<MessageUI> {
        return withContext(Dispatchers.IO) {
            dao.getChatMessages(chatId).map {
                MessageUI(
                    roleUI = it.role.toRole(),
                    content = it.content,
                    id = it.id.toString(),
                )
            }
        }
    }

    override suspend fun saveChat(chatHistoryEntity: ChatHistoryEntity) {
        withContext(Dispatchers.IO) {
            daoHistory.insertMessage(chatHistoryEntity)
        }
    }

    private suspend fun composeChatList(
        chatID: String,
        message: String,
        withHistory: Boolean,
        firstLang: String,
        secondLang: String
    ): List<Message> {
        return withContext(Dispatchers.IO) {
            val result: MutableList<Message> = mutableListOf()
            Log.e("Info", "Compose with message:${message}")
            Log.e("Info", "Compose with message with langs:${message}")
            if (withHistory) {
                // History is read before the new user message is saved below, so that message is
                // not included twice in the request.
                val historyList = dao.getChatMessages(chatID)
                val history = historyList.map {
                    Message(
                        role = it.role,
                        content = it.content.replace(
                            PROMPT_LANG_FIRST_FORMAT_SPECIFIER,
                            firstLang
                        ).replace(PROMPT_LANG_SECOND_FORMAT_SPECIFIER, secondLang)
                    )
                }
                result.addAll(history)
            }
            // A blank message is neither saved nor appended, so the request carries only the
            // history.
            if (message.isNotBlank()) {
                // The raw message, with its placeholders intact, is what goes to the database.
                addMessage(chatID, RoleUI.USER, message)
                val userMessage = Message(
                    role = RoleApi.USER.value,
                    content = message.replace(
                        PROMPT_LANG_FIRST_FORMAT_SPECIFIER,
                        firstLang
                    ).replace(PROMPT_LANG_SECOND_FORMAT_SPECIFIER, secondLang)
                )
                result.add(userMessage)
            }
            return@withContext result
        }
    }

    /**
     * Placeholder tokens replaced in every outgoing message, in history as well as the new one, by
     * the two language arguments.
     */
    companion object {
        const val PROMPT_LANG_FIRST_FORMAT_SPECIFIER = "%1lang%"
        const val PROMPT_LANG_SECOND_FORMAT_SPECIFIER = "%2lang%"
    }
}
