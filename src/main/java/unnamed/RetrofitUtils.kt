/*
 * Builds Retrofit services. Each call makes a new OkHttpClient and Retrofit. createSsService
 * chains the other two methods, with no interceptors and a fresh Gson converter.
 */
package unnamed

import com.google.gson.Gson
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the Retrofit services of the AI writing and knowledge-base servers (JSON through Gson).
 */
object RetrofitUtils {
    @JvmStatic
    fun createRetrofitWithConverter(url: String, interceptors: List<Interceptor>?, factory: Converter.Factory): Retrofit {
        // Interceptors are added in list order, and null means none.
        val client = OkHttpClient.Builder().apply { interceptors?.forEach { addInterceptor(it) } }.build()
        // Retrofit throws IllegalArgumentException when a base URL with path segments lacks a
        // trailing slash.
        return Retrofit.Builder().baseUrl(url).client(client).addConverterFactory(factory).build()
    }

    @JvmStatic
    fun <T> createService(retrofit: Retrofit, service: Class<T>): T = retrofit.create(service)

    @JvmStatic
    fun <T> createSsService(url: String, service: Class<T>): T =
        createService(createRetrofitWithConverter(url, null, GsonConverterFactory.create(Gson())), service)
}
