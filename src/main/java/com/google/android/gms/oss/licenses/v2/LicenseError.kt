/*
 * Error state holding a message; equality and hash use only the message, and toString prints
 * Error(message=...) rather than the class name.
 */
package com.google.android.gms.oss.licenses.v2

internal data class LicenseError(val message: String) : LicenseState {
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is LicenseError) return false

		if (message != other.message) return false

		return true
	}

	override fun hashCode(): Int {
		return message.hashCode()
	}

	override fun toString(): String {
		return "Error(message=$message)"
	}
}
