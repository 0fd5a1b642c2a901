/*
 * Declares Single-returning calls for an init payload, a host match check and the host URL.
 */
package unnamed

import com.dorvalin.freshconnect.backend.model.InitPayLoadProto
import io.reactivex.Single
interface AccountRepository {
    fun initPayload(): Single<InitPayLoadProto>
    fun hostMatches(refresh: Boolean): Single<Boolean>
    fun hostUrl(): Single<String>
}
