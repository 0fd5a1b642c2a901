package unnamed

import com.squareup.wire.Message

object MessageCodec {
    /**
     * Just maintain some Standards convention when encoding bytes array as it can be null too
     * Follow the simple principle "Never return null; return an an empty array of whatever type."
     */
    fun <Type : Message<Type, Builder>, Builder : Message.Builder<Type, Builder>> encodeToBytes(
        message: Type?
    ): ByteArray {
        // A null message gives a new zero-length array, never null.
        return message?.encode() ?: ByteArray(0)
    }
}
