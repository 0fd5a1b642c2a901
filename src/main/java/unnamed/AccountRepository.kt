package unnamed

import com.dorvalin.freshconnect.backend.model.InitPayLoadProto
import io.reactivex.Single
/**
 * Contract only; each method returns one Single per call.
 */
interface AccountRepository {
    fun initPayload(): Single<InitPayLoadProto>
    fun updateFlag(flag: Boolean): Single<Boolean>
    fun accountName(): Single<String>
}
