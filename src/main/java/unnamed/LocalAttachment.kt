/*
 * Describes one local attachment as an immutable value that can travel in Intents as a Parcelable,
 * sort by id and feed a list adapter's diffing. writeToParcel and CREATOR must keep the same field
 * order.
 */
package unnamed

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import androidx.recyclerview.widget.DiffUtil

data class LocalAttachment(
    val id: Int,
    val fileName: String,
    val fileSize: Long,
    val fileUri: Uri,
    val isSelected: Boolean = false,
) : android.os.Parcelable, Comparable<LocalAttachment> {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Orders by id alone, so two items with equal ids compare as 0 even when other fields differ.
     */
    override fun compareTo(other: LocalAttachment): Int = id.compareTo(other.id)

    override fun toString(): String =
        "AttachmentChooserItem(id=$id, fileName=$fileName, fileSize=$fileSize, fileUri=$fileUri, isSelected=$isSelected)"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(fileName)
        parcel.writeLong(fileSize)
        parcel.writeParcelable(fileUri, flags)
        // The flag is written as an int, and on reading any nonzero value means true.
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : android.os.Parcelable.Creator<LocalAttachment> {
            // Reads fields in write order; a null name or URI in the parcel throws on the non-null
            // assertion.
            override fun createFromParcel(parcel: Parcel): LocalAttachment? =
                LocalAttachment(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readParcelable(LocalAttachment::class.java.classLoader)!!,
                    parcel.readInt() != 0
                )

            override fun newArray(size: Int): Array<LocalAttachment?> = arrayOfNulls(size)
        }

        @JvmStatic
        fun diffCallback(): DiffUtil.ItemCallback<LocalAttachment> = object : DiffUtil.ItemCallback<LocalAttachment>() {
            // Identity is the id, while content is full data-class equality, so toggling
            // isSelected counts as a content change to the same item.
            override fun areItemsTheSame(oldItem: LocalAttachment, newItem: LocalAttachment): Boolean =
                oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: LocalAttachment, newItem: LocalAttachment): Boolean =
                oldItem == newItem
        }
    }
}
