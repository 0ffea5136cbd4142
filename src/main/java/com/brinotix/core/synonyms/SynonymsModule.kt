/*
 * Koin module building the synonym stack as singletons in a chain: Retrofit, then ApiService from
 * it, then the repository wrapping that service.
 */
package com.brinotix.core.synonyms

import com.brinotix.core.synonyms.networking.ApiClient
import com.brinotix.core.synonyms.networking.ApiService
import com.brinotix.core.synonyms.repository.SynonymRepository
import com.brinotix.core.synonyms.repository.SynonymRepositoryImpl
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory

val synonymsModule = module {
    single { provideRetrofit() }
    single { provideApiService(get()) }
    // Bound to the interface type, so consumers request SynonymRepository, not the Impl.
    single<SynonymRepository> { provideRepository(get()) }
}

private fun provideRetrofit(): Retrofit = Retrofit.Builder()
    .baseUrl(ApiClient.BASE_URL)
    .addConverterFactory(ScalarsConverterFactory.create())
    .build()

private fun provideApiService(retrofit: Retrofit): ApiService = retrofit.create(ApiService::class.java)

private fun provideRepository(apiService: ApiService): SynonymRepository = SynonymRepositoryImpl(apiService)
