package app.store

/**
 * Held by UmpConsentManager; nothing reads or writes it yet.
 */
class ConsentStore
