/*
 * Koin module that registers one shared chat repository and one shared coins repository, each
 * built with the Android context.
 */
package tordazo.chatgpt.di

import tordazo.chatgpt.data.ChatRepository
import tordazo.chatgpt.data.ChatRepositoryImpl
import tordazo.chatgpt.data.CoinsRepository
import tordazo.chatgpt.data.CoinsRepositoryImpl
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val gptModule = module {
    single<ChatRepository> {
        ChatRepositoryImpl(
            context = androidContext()
        )
    }
    // Eager creation builds this repository when Koin starts, so the Android context must already
    // be registered by then.
    single<CoinsRepository>(createdAtStart = true) {
        CoinsRepositoryImpl(
            context = androidContext()
        )
    }
}
