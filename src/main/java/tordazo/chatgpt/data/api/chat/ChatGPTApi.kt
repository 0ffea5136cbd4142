/*
 * Posts a chat payload with a fixed bearer header and returns the unparsed response body.
 */
package tordazo.chatgpt.data.api.chat

import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface ChatGPTApi {

	@POST("v1/chat/completions")
	@Headers("Authorization: Bearer YOUR_API_KEY")
	suspend fun postMessage(
		@Body chatApiPayload: ChatApiPayload
	): ResponseBody

}
