/*
 * Carries a phone-or-email target, OTP settings, an error text and an optional timestamp through
 * an Android Parcel by hand. Each nullable non-string value is preceded by an int flag, 1 when
 * present and 0 when null. Readers must follow the write order exactly, since a Parcel holds no
 * field names.
 */
package com.ixrevan.sns.internal.core.presentation.screen

import android.os.Parcel
import android.os.Parcelable

data class OtpInputParams(
    val phoneOrEmail: String?,
    val otp: Otp?,
    val error: String?,
    val lastTimeStamp: Long? = null,
) : Parcelable {

    data class Otp(
        var codeLength: Int? = null,
        var resendTtl: Int? = null,
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // For codeLength 6 and resendTtl null this writes the ints 1, 6, 0. The reader sees 1
            // and takes 6, then sees 0 and reads nothing more.
            codeLength?.also {
                parcel.writeInt(1)
                parcel.writeInt(it)
            } ?: run {
                parcel.writeInt(0)
            }

            resendTtl?.also {
                parcel.writeInt(1)
                parcel.writeInt(it)
            } ?: run {
                parcel.writeInt(0)
            }
        }

        companion object CREATOR : Parcelable.Creator<Otp> {
            override fun createFromParcel(parcel: Parcel): Otp {
                // Arguments are evaluated left to right, so each flag is read before its value,
                // and the value is read only when the flag is non-zero.
                return Otp(
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                )
            }

            override fun newArray(size: Int): Array<Otp?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(phoneOrEmail)

        // This flag covers the whole Otp, which writes no flag of its own before its fields.
        otp?.also {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: run {
            parcel.writeInt(0)
        }

        parcel.writeString(error)

        lastTimeStamp?.also {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: run {
            parcel.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<OtpInputParams> {
        override fun createFromParcel(parcel: Parcel): OtpInputParams {
            return OtpInputParams(
                parcel.readString(),
                if (parcel.readInt() == 0) null else Otp.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
            )
        }

        override fun newArray(size: Int): Array<OtpInputParams?> {
            return arrayOfNulls(size)
        }
    }
}
