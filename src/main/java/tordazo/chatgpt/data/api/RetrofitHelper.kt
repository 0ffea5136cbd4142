/*
 * Builds a Retrofit service for a given base URL, using an OkHttp client that adds an App-Id
 * header to every request and allows two minutes for reads and writes, with Gson converting
 * bodies.
 */
package tordazo.chatgpt.data.api

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitHelper {
	const val baseUrlChat = "https://chat-backend.example/aic/"
	const val baseUrlCoins = "https://chat-backend.example/coins/"
	const val HEADER_REQUEST =
		"YOUR_APP_ID"

	/**
	 * Each call builds a new client and Retrofit instance; nothing is cached between calls.
	 */
	fun <T> getInstance(url: String, service: Class<T> ): T {
		// Configured but not attached to the client.
		val loggingInterceptor = HttpLoggingInterceptor()
		loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY)

		val client = OkHttpClient
			.Builder()
			.readTimeout(2, TimeUnit.MINUTES)
			.writeTimeout(2, TimeUnit.MINUTES)
			.addInterceptor { chain ->
				val newRequest = chain.request().newBuilder()
					.addHeader(
						"App-Id",
						HEADER_REQUEST
					)
					.build()
				chain.proceed(newRequest)
			}
			.build()

		return Retrofit.Builder()
			.baseUrl(url)
			.addConverterFactory(GsonConverterFactory.create())
			.client(client)
			.build()
			.create(service)
	}
}
