package app.ads3

/**
 * Loads and shows the app's full-screen ads. Only its type is used on this branch (the settings
 * screen hands it to its ad item); the loading and showing members come with the ads work.
 */
class AdManager
