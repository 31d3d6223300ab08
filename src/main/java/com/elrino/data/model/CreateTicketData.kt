/*
 * Carries one ticket record and writes it into an Android Parcel and reads it back by hand, so it
 * can be passed between components. writeToParcel and CREATOR.createFromParcel must handle the
 * fields in the same order and with the same types, because a Parcel stores no field names. The
 * nested message list uses explicit presence flags, so a null list and null entries both survive
 * the round trip.
 */
package com.elrino.data.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class CreateTicketData(
    val id: Int,
    val subject: String,
    val ticket_date: String,
    val ticket_no: String?,
    val medias: List<String>,
    val message : String?,
    val type: String?,
    val name: String?,
    val ticket_message : List<TicketDetailMessage?>?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(subject)
        parcel.writeString(ticket_date)
        parcel.writeString(ticket_no)
        parcel.writeStringList(medias)
        parcel.writeString(message)
        parcel.writeString(type)
        parcel.writeString(name)
        // The message list is written as a 1/0 flag for the list, then its size, then for each
        // entry a 1/0 flag followed by that entry's fields; for example, [m, null] writes 1, 2, 1,
        // m's fields, 0.
        if (ticket_message != null) {
            parcel.writeInt(1)
            parcel.writeInt(ticket_message.size)
            for (i in ticket_message) {
                if (i != null) {
                    parcel.writeInt(1)
                    // Nested messages are written inline rather than as parcelables, so the reader
                    // must call TicketDetailMessage's creator directly.
                    i.writeToParcel(parcel, 0)
                } else {
                    parcel.writeInt(0)
                }
            }
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CreateTicketData> {
        override fun createFromParcel(parcel: Parcel): CreateTicketData {
            val id = parcel.readInt()
            val subject = parcel.readString()
            val ticket_date = parcel.readString()
            val ticket_no = parcel.readString()
            val medias = parcel.createStringArrayList()
            val message = parcel.readString()
            val type = parcel.readString()
            val name = parcel.readString()
            val messages: ArrayList<TicketDetailMessage?>?
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                messages = ArrayList(size)
                var i = size
                // The loop counts down from the stored size, so exactly that many entries are
                // consumed and the reads stay aligned.
                while (i != 0) {
                    if (parcel.readInt() != 0) {
                        messages.add(parcelableCreator<TicketDetailMessage>().createFromParcel(parcel))
                    } else {
                        messages.add(null)
                    }
                    i--
                }
            } else {
                messages = null
            }
            // The !! assertions rely on writeToParcel having written these non-nullable fields
            // from non-null values.
            return CreateTicketData(id, subject!!, ticket_date!!, ticket_no, medias!!, message,  type, name,messages)
        }

        override fun newArray(size: Int): Array<CreateTicketData?> {
            return arrayOfNulls(size)
        }
    }
}
