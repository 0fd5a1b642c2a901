/*
 * Static helpers for Java callers. One casts a store to TokenRepository. The other picks the RSA
 * encryptor on Lollipop or later and the pass-through one before that.
 */
package unnamed

abstract class CryptoUtils {

    companion object {
        /**
         * Casts the given store to a [TokenRepository].
         */
        @JvmStatic
        fun asTokenRepository(store: TokenStore): TokenRepository {
            // Throws ClassCastException when the store is not a TokenRepository.
            return store as TokenRepository
        }

        @JvmStatic
        fun selectEncryptor(noEncryption: NoEncryption, rsaEncryption: RsaEncryption): Encryptor {
            if (SdkVersions.isLollipopOrLater()) {
                return rsaEncryption
            } else {
                return noEncryption
            }
        }
    }
}
