package com.tordazo.supremo.supremo.api

import com.tordazo.supremo.supremo.api.model.ApiApp
import com.tordazo.supremo.supremo.api.model.ReportModel
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The ad config API: the app's ad units, and the report of logged ad actions.
 */
interface ApiRequest {
    @GET("api/app/{appId}")
    fun getApplication(@Path("appId") appId: String): Call<ApiApp>

    @POST("api/app/{appId}/report")
    fun sendReport(@Path("appId") appId: String, @Body reportModel: ReportModel): Call<String>
}
