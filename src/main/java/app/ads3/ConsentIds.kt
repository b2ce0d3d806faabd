package app.ads3

/**
 * Vendors whose consent UmpConsentManager passes on to the partner ad networks.
 */
object ConsentIds {
    /** IAB TCF vendor ids, looked up in the vendor consents of IABTCF_TCString (667: Vungle). */
    val tcfVendorIds: List<Int> = listOf(667)

    /**
     * Google Additional Consent provider ids, looked up in IABTCF_AddtlConsent (1423: Vungle,
     * 1301: AppLovin, 89: Meta).
     */
    val additionalConsentVendorIds: List<Int> = listOf(1423, 1301, 89)
}
