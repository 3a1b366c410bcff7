package unnamed

import com.cssq.base.net.Result
import kotlinx.coroutines.CancellationException
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object NetworkHelper {

    /**
     * The backend's address: the system property backend.url, by default the replacement server on
     * this machine.
     */
    private const val DEFAULT_URL = "http://127.0.0.1:8787/"

    private var service: Pair<String, BackendApi>? = null

    /**
     * Rebuilt when backend.url changes. Each call carries the session token in the "token" header.
     */
    val api: BackendApi
        get() {
            val url = System.getProperty("backend.url", DEFAULT_URL)
            service?.takeIf { it.first == url }?.let { return it.second }
            val client = OkHttpClient.Builder().addInterceptor { chain ->
                chain.proceed(chain.request().newBuilder().header("token", UserInfoManager.getToken()).build())
            }.build()
            val api = Retrofit.Builder().baseUrl(url).client(client)
                .addConverterFactory(GsonConverterFactory.create(JsonFormats.getGson()))
                .build().create(BackendApi::class.java)
            service = url to api
            return api
        }

    /**
     * A network error or a refused answer becomes a failure with its message.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun <T> request(call: suspend () -> BaseResponse<T>): Result<T> {
        return try {
            val response = call()
            if (response.code == 200) Result.Success(response.data as T)
            else Result.Error(response.msg ?: "请求失败(${response.code})")
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.Error(e.message ?: e.toString())
        }
    }

    inline fun <T, R> mapSuccess(result: Result<T>, block: (T) -> R): Result<R> = when (result) {
        is Result.Success -> Result.Success(block(result.data))
        is Result.Error -> result
    }

    fun <T> handleResult(result: Result<T>, onFailure: () -> Unit = {}) = result.handleResult(true, onFailure)
}

/** Runs [block] with the data on success. */
inline fun <T> Result<T>.onSuccess(block: (T) -> Unit): Result<T> = handleSuspend(block)

/** On failure shows the message (when [isShowDialog]) and runs [block]. */
fun <T> Result<T>.handleError(isShowDialog: Boolean = true, block: () -> Unit = {}) = handleResult(isShowDialog, block)

/** On failure shows the message. */
fun <T> Result<T>.onFailure() = handleResult()
