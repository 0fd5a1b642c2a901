/*
 * Carries an optional shared Uri and text across Android parcels; both default to null.
 */
package unnamed

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class ShareAttributes(
    val shareUri: Uri? = null,
    val shareText: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * The write order, Uri then text, must match the read order in createFromParcel, or reading
     * would misalign.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(shareUri, flags)
        parcel.writeString(shareText)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShareAttributes> = object : Parcelable.Creator<ShareAttributes> {
            // Reads the Uri with this class's loader, then the text; a null written for either
            // comes back as null.
            override fun createFromParcel(source: Parcel): ShareAttributes =
                ShareAttributes(
                    source.readParcelable<Uri>(ShareAttributes::class.java.classLoader),
                    source.readString(),
                )

            override fun newArray(size: Int): Array<ShareAttributes?> = arrayOfNulls(size)
        }
    }
}
