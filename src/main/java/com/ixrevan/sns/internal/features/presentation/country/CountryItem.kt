/*
 * Holds a country code and display name, and makes them Parcelable by writing and reading the two
 * strings in the same order.
 */
package com.ixrevan.sns.internal.features.presentation.country

import android.os.Parcel
import android.os.Parcelable

data class CountryItem(
    val code: String,
    val name: String
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(code)
            writeString(name)
        }
    }

    companion object {
        private class CountryItemCreator : Parcelable.Creator<CountryItem> {
            /**
             * Reads the code first and then the name, matching writeToParcel; a null string in the
             * parcel throws here.
             */
            override fun createFromParcel(parcel: Parcel) = CountryItem(parcel.readString()!!, parcel.readString()!!)
            override fun newArray(size: Int): Array<CountryItem?> = arrayOfNulls(size)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<CountryItem> = CountryItemCreator()

        /**
         * Each map key becomes a code and its value becomes the name, in the map's iteration
         * order.
         */
        fun fromCountriesMap(countriesMap: Map<String, String>): List<CountryItem> =
            countriesMap.map { (code, label) -> CountryItem(code, label) }
    }
}
