/*
 * Fetches the app's ad configuration through Retrofit, converts it with ConverterApiModel and
 * hands the result to a CallBackApi, and also posts reports to the same service. getData stores
 * the callback, and the success path, the failure path and a coroutine timer each clear it when
 * they deliver, so a second outcome for the same request finds no callback. Every request restarts
 * a single timer that calls onFailed after timeOutApi milliseconds unless a successful getData
 * response cancels it first. The Retrofit client is built lazily, so its timeouts are read from
 * supremoData when the first request is made.
 */
package com.tordazo.supremo.supremo.api

import android.content.Context

import com.tordazo.supremo.supremo.api.model.ApiApp
import com.tordazo.supremo.supremo.api.model.ConverterApiModel
import com.tordazo.supremo.supremo.api.model.ReportModel
import com.tordazo.supremo.supremo.model.SupremoData
import com.tordazo.supremo.supremo.utils.Logger

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import okhttp3.OkHttpClient

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

class Api(private val context: Context, private val supremoData: SupremoData) {
    private var callBackApi: CallBackApi? = null

    private val timeOutJob = CoroutineScope(Dispatchers.IO + Job())

    private var timeOutTimer: Job? = null

    /**
     * Built on first access; scalars is registered before Gson because Retrofit tries converters
     * in the order added, so Call<String> report responses come back as raw text while ApiApp is
     * parsed as JSON.
     */
    private val retrofit by lazy {
        val client = OkHttpClient.Builder()
            .connectTimeout(supremoData.timeOutApi, TimeUnit.MILLISECONDS)
            .readTimeout(supremoData.timeOutApi, TimeUnit.MILLISECONDS)
            .writeTimeout(supremoData.timeOutApi, TimeUnit.MILLISECONDS)
            .build()
        Retrofit.Builder()
            .client(client)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            // The system property "supremo.api.url" points the API at another host (e.g. this machine).
            .baseUrl(System.getProperty("supremo.api.url", "https://sprm.dev"))
            .build()
    }

    private val api by lazy { retrofit.create(ApiRequest::class.java) }

    fun sendReport(reportModel: ReportModel){
        onBodyReport(api.sendReport(supremoData.supremoAppId, reportModel))
    }

    /**
     * Failures, including a missing body, go to whatever callback getData last stored, without
     * clearing it; a successful report notifies nobody.
     */
    private fun onBodyReport(typeRequest: Call<String>) {
        startTimeOutHandler()
        typeRequest.enqueue(object : Callback<String>{
            override fun onResponse(call: Call<String>, response: Response<String>) {
                if (response.body() == null) {
                    onFailure(call, Throwable("body of response is null"))
                }
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
                callBackApi?.onFailed(t.message.toString())
            }
        })
    }

    fun getData(callBackApi: CallBackApi) {
        val application = api.getApplication(supremoData.supremoAppId)
        this.callBackApi = callBackApi

        onBody(application)
    }

    private fun onBody(typeRequest: Call<ApiApp>) {
        startTimeOutHandler()
        typeRequest.enqueue(object : Callback<ApiApp> {
            override fun onResponse(call: Call<ApiApp>, response: Response<ApiApp>) {
                Logger.log("Api:", "onResponse ${response.body()}")
                // Retrofit leaves body() null for non-2xx responses, so HTTP errors also end up in
                // onFailure.
                response.body()?.let {
                    val supremoModel = ConverterApiModel(it, supremoData).getSupremoModel()

                    supremoModel.listAdUnit.forEach { adMod ->
                        Logger.log("Api:","converterApiModel $adMod")
                    }

                    // Stops the pending timer, and the callback is then cleared, so the data is
                    // delivered once.
                    timeOutTimer?.cancel()
                    callBackApi?.onResponse(supremoModel)
                    callBackApi = null
                } ?: onFailure(call, Throwable("body of response is null"))
            }

            override fun onFailure(call: Call<ApiApp>, t: Throwable) {
                Logger.log("Api:", "onFailure ${t.message}")
                callBackApi?.onFailed(t.message.toString())
                callBackApi = null
            }

        })
    }

    private fun startTimeOutHandler() {
        //Handle timeOut
        timeOutTimer?.cancel()
        timeOutTimer = timeOutJob.launch {
            Logger.log("Api:", "timeOut + ${supremoData.timeOutApi}")

            delay(supremoData.timeOutApi)
            callBackApi?.let {
                // Cleared before calling onFailed so that a response arriving later is not
                // delivered as well.
                callBackApi = null
                it.onFailed("timeOut + ${supremoData.timeOutApi}")
            }
        }
    }

    interface CallBackApi {
        fun onFailed(exception: String)
        fun onResponse(supremoData: SupremoData)
    }
}
