/*
 * Asynchronous save, read and clear operations for one auth token string.
 */
package unnamed

import io.reactivex.Completable
import io.reactivex.Single

interface TokenRepository {
    fun saveToken(token: String): Completable
    fun getToken(): Single<String>
    fun clearToken(): Completable
}
