package unnamed

/**
 * Performs reversable string encryption and decryption.
 */
interface Encryptor {

    /**
     * Encrypt [plainText] in a reversable way.
     */
    fun encrypt(plainText: String): String

    /**
     * Decrypt an [encryptedText] produced by a previous call to [encrypt].
     */
    fun decrypt(encryptedText: String): String

}
