/*
 * Keeps the auth token encrypted in SharedPreferences, next to a flag that says whether the stored
 * value is encrypted. Each operation runs its work only when subscribed. A read decrypts the
 * stored value. If the flag is false, the plain-text token is first encrypted and written back.
 * Clearing writes an empty string, which a later read reports as missing.
 */
package unnamed

import android.content.SharedPreferences
import androidx.core.content.edit
import io.reactivex.Completable
import io.reactivex.Single
import timber.log.Timber

class TokenStore(private val sharedPreferences: SharedPreferences, private val encryption: Encryptor) : TokenRepository {
    override fun saveToken(token: String): Completable {

        return Completable.fromAction {
            val encToken = encryption.encrypt(token)

            // A blank result from the encryptor is treated as failure, and nothing is written.
            if (encToken.isBlank())
                throw RuntimeException("Token encryption failed")

            // The flag and the token are written by two separate applies, flag first.
            sharedPreferences.edit().putBoolean(IS_TOKEN_ENCRIYTED, true).apply()

            Timber.d("Token encrypted")

            sharedPreferences.edit {
                putString(KEY_USER_AUTH_TOKEN, encToken)
            }
        }
    }

    override fun getToken(): Single<String> {
        return Single.fromCallable {

            val isTokenEncrypted = sharedPreferences.getBoolean(IS_TOKEN_ENCRIYTED, false)

            val storedToken = sharedPreferences.getString(KEY_USER_AUTH_TOKEN, "")

            // A missing, empty or whitespace-only value gives the same error.
            if (storedToken.isNullOrBlank())
                throw RuntimeException("Token does not exist")

            val encryptedToken = if (isTokenEncrypted) {
                storedToken
            } else {
                // A token stored in plain text is encrypted and written back
                encryption.encrypt(storedToken!!).apply {
                    if (isBlank())
                        throw RuntimeException("Token is Empty")
                    sharedPreferences.edit().putString(KEY_USER_AUTH_TOKEN, this).putBoolean(IS_TOKEN_ENCRIYTED, true).apply()
                }

            }


            // A blank decryption result is treated as failure. Otherwise the decrypted token
            // becomes the Single's value.
            encryption.decrypt(encryptedToken).apply {
                if (isBlank()) {
                    throw RuntimeException("Token decryption failed")
                }
            }
        }

    }


    override fun clearToken(): Completable {
        return Completable.fromAction {
            sharedPreferences.edit {
                putString(KEY_USER_AUTH_TOKEN, "")
                // Resetting the flag makes the next save go through the full encrypted write path
                // again.
                putBoolean(IS_TOKEN_ENCRIYTED, false)
            }
        }

    }

    companion object {
        private const val KEY_USER_AUTH_TOKEN = "user:auth_token"
        private const val IS_TOKEN_ENCRIYTED = "isTokenEncriyted"
    }
}
