/*
 * Exposes account data from Fcgoclient as Singles: the init payload decoded as InitPayLoadProto,
 * the host URL, and whether that URL's host matches an expected name. The payload fetch and the
 * host check run at subscription, while hostUrl reads the URL as soon as it is called, because
 * Single.just takes an already computed value.
 */
package unnamed

import android.net.Uri
import com.dorvalin.backend.domain.fcgoclient.Fcgoclient
import com.dorvalin.freshconnect.backend.model.InitPayLoadProto
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

internal class InitPayloadRepository : AccountRepository {
    override fun initPayload(): Single<InitPayLoadProto> {
        return Single.create(InitPayloadFetcher)
    }

    override fun hostMatches(refresh: Boolean): Single<Boolean> {
        return Single.create(HostMatcher(refresh))
    }

    override fun hostUrl(): Single<String> {
        return Single.just(Fcgoclient.getHostURL())
    }

    internal object InitPayloadFetcher : SingleOnSubscribe<InitPayLoadProto> {
        override fun subscribe(emitter: SingleEmitter<InitPayLoadProto>) {
            Fcgoclient.initPayload(InitPayloadBytesResponder(SingleResponseHandlers.newDecodingHandler(emitter, InitPayLoadProto.ADAPTER)),
                    InitPayloadErrorResponder(SingleResponseHandlers.newErrorHandler(emitter)))
        }
    }

    /**
     * The whole host is compared, ignoring case. With refresh false, a URL whose host is "Mobile"
     * gives true, while "mobile.example.com" gives false. A URL with no host gives false.
     */
    internal class HostMatcher constructor(private val refresh: Boolean) : SingleOnSubscribe<Boolean> {
        override fun subscribe(emitter: SingleEmitter<Boolean>) {
            val hostURL = Uri.parse(Fcgoclient.getHostURL())
            val envAccount = if (refresh) "refreshvegas" else "mobile"
            emitter.onSuccess(hostURL.host.equals(envAccount, ignoreCase = true))
        }
    }
}
