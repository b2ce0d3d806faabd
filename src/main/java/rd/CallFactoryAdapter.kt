package rd

import dagger.Lazy
import okhttp3.Call
import okhttp3.Request

/**
 * A Retrofit call factory that takes its OkHttp client from a lazy provider on the first call, so
 * building a service does not build the client. The kind tells the chat client (1) from the upload
 * client (2); both delegate the same way.
 */
class CallFactoryAdapter(private val factory: Lazy<*>, val kind: Int) : Call.Factory {
    override fun newCall(request: Request): Call = (factory.get() as Call.Factory).newCall(request)
}
