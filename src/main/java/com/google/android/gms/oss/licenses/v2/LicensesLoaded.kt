/*
 * Loaded state wrapping the license list; equality and hash follow the list, and toString prints
 * Loaded(licenses=...).
 */
package com.google.android.gms.oss.licenses.v2

data class LicensesLoaded(val licenses: List<License>) : LicenseState {
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is LicensesLoaded) return false

		if (licenses != other.licenses) return false

		return true
	}

	override fun hashCode(): Int {
		return licenses.hashCode()
	}

	override fun toString(): String {
		return "Loaded(licenses=$licenses)"
	}
}
