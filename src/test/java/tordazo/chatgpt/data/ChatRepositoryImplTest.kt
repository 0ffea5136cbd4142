package tordazo.chatgpt.data

import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import tordazo.chatgpt.data.api.chat.ResponseChunk
import tordazo.chatgpt.data.api.chat.RoleUI

@RunWith(RobolectricTestRunner::class)
class ChatRepositoryImplTest {
    companion object {
        @BeforeClass @JvmStatic fun servers() { StandIns.chat }
    }

    @After fun tearDown() = StandIns.reset()

    /**
     * A getter, so each use resolves from the Koin context current at that moment.
     */
    private val repository get() = GlobalContext.get().get<ChatRepository>()

    /**
     * Joins only the Text chunks, skipping Start, Finish and other kinds.
     */
    private fun List<ResponseChunk>.text() = filterIsInstance<ResponseChunk.Text>().joinToString("") { it.text }

    @Test fun streamedReplyComesFromTheServerAndTheChatKeepsItsHistory() = runBlocking(Dispatchers.IO) {
        val first = repository.sendMessageStream("gpt-4o", "c1", "hello there world", "English", "Spanish").toList()
        assertTrue(first.first() is ResponseChunk.Start)
        assertEquals(ResponseChunk.Finish("stop"), first.last())
        // "hello there world" is three words and the first message of c1, so the reply reports 3,
        // message 1, and "world there hello".
        assertEquals("You wrote 3 words (message 1 of this chat). Backwards: world there hello", first.text())

        // The stored history goes out with the next message.
        val second = repository.sendMessageStream("gpt-4o", "c1", "and again", "English", "Spanish").toList()
        // "message 2" shows that the stored first exchange went out with this request.
        assertEquals("You wrote 2 words (message 2 of this chat). Backwards: again and", second.text())
        assertEquals(
            listOf(RoleUI.USER to "hello there world", RoleUI.ASSISTANT to first.text(), RoleUI.USER to "and again", RoleUI.ASSISTANT to second.text()),
            repository.loadChat("c1").map { it.roleUI to it.content }
        )
    }

    @Test fun aiModeTranslationFillsTheLanguagePlaceholdersOnTheOutgoingCopyOnly() = runBlocking(Dispatchers.IO) {
        // sendMessage fills %1lang% and %2lang% with English and Spanish only in the copy it
        // sends; the stored history keeps the raw prompt.
        val prompt = "Translate text. From %1lang% to %2lang%. Text: \"the dog is big\""
        val chunks = repository.sendMessage("gpt-4o", "t1", prompt, "English", "Spanish").toList()
        assertEquals(ResponseChunk.Finish("stop"), chunks.last())
        assertEquals("El perro es grande", chunks.text())
        assertEquals(prompt, repository.loadChat("t1").first().content)
    }

    @Test fun unreachableServerGivesAnErrorChunk() = runBlocking(Dispatchers.IO) {
        val url = System.getProperty("chat.api.url")
        // A new ChatRepositoryImpl is built after the property changes, so it uses this
        // unreachable address. The whole result is then exactly one Error chunk, with no Start.
        System.setProperty("chat.api.url", "http://127.0.0.1:1/aic/")
        try {
            val chunks = ChatRepositoryImpl(RuntimeEnvironment.getApplication())
                .sendMessageStream("gpt-4o", "e1", "hi", "English", "Spanish").toList()
            assertTrue(chunks.single() is ResponseChunk.Error)
        } finally {
            // Restores the address for the tests that follow.
            System.setProperty("chat.api.url", url)
        }
    }
}
