package tordazo.chatgpt.data

import com.sun.net.httpserver.HttpServer
import java.net.URL
import kotlinx.coroutines.delay
import org.junit.Assert.assertEquals
import org.koin.core.context.stopKoin
import servers.ChatServer
import servers.CoinsServer
import servers.TranslateServer
import tordazo.chatgpt.data.db.ChatDatabase

/** Starts the chat, coins and translation stand-ins once per test JVM sandbox and points the app at them. */
object StandIns {
    val chat: HttpServer = ChatServer.start(0)
    val coins: HttpServer = CoinsServer.start(0)
    val translate: HttpServer = TranslateServer.start(0)

    init {
        System.setProperty("chat.api.url", "http://127.0.0.1:${chat.address.port}/aic/")
        System.setProperty("coins.api.url", "http://127.0.0.1:${coins.address.port}/coins/")
        System.setProperty("translate.api.url", "http://127.0.0.1:${translate.address.port}/translate?sl=%s&tl=%s&q=%s")
        System.setProperty("dict.api.url", "http://127.0.0.1:${translate.address.port}/dict?sl=%s&tl=%s&q=%s")
    }

    /** The repository (created when the app starts) settles its balance in the background. */
    suspend fun CoinsRepository.settledAt(expected: Int): CoinsRepository {
        repeat(50) { if (getCoins() == expected) return this; delay(100) }
        assertEquals(expected, getCoins())
        return this
    }

    fun serverCoins(userId: String): Int =
        Regex("\"coins\":(-?\\d+)").find(URL("http://127.0.0.1:${coins.address.port}/coins/getCoins?userId=$userId").readText())!!
            .groupValues[1].toInt()

    /** Koin and the ChatDatabase singleton outlive one test's application; drop them after each test. */
    fun reset() {
        stopKoin()
        val field = ChatDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }
        (field.get(null) as ChatDatabase?)?.close()
        field.set(null, null)
    }
}
