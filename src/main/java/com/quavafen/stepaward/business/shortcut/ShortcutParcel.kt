/*
 * Carries a shortcut's type, name, jump path, tab path and config id through a Parcel;
 * writeToParcel writes the fields in a fixed order, and the private Parcel constructor, reached
 * through CREATOR, reads them back in that same order, so the two must change together.
 */
package com.quavafen.stepaward.business.shortcut

import android.os.Parcel
import android.os.Parcelable
import com.obraren.step_obraren.StringDecoder

/**
 * 文件描述：
 * 1、快捷方式的 Parcelable
 *
 */
class ShortcutParcel(
    val type: ShortcutType,
    val name: String,
    val jumpPath: String = "",
    val tabPath: String = "",
    val configId: Int = -1
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The returned text leaves out jumpPath and configId.
     */
    override fun toString(): String {
        return StringDecoder.decode("") +
                "$type" +
                StringDecoder.decode("") +
                "$name" +
                StringDecoder.decode("") +
                "$tabPath" +
                StringDecoder.decode("")
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            // The enum is written by its name and restored with valueOf.
            writeString(type.name)
            writeString(name)
            writeString(jumpPath)
            writeString(tabPath)
            writeInt(configId)
        }
    }

    /**
     * A null type string throws, as does a name that matches no ShortcutType constant; null
     * strings for the other fields fall back to empty.
     */
    private constructor(parcel: Parcel) : this(
        ShortcutType.valueOf(parcel.readString()!!),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt()
    )

    /**
     * 快捷方式 反序列化构造器
     */
    companion object CREATOR : Parcelable.Creator<ShortcutParcel> {
        override fun createFromParcel(parcel: Parcel): ShortcutParcel {
            return ShortcutParcel(parcel)
        }

        override fun newArray(size: Int): Array<ShortcutParcel?> {
            return arrayOfNulls(size)
        }
    }
}
