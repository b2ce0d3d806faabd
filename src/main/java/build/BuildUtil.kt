package build

/** The build's device flavour: "keyphone" for keypad phones, else "phone"; from the system property ai.flavor. */
object BuildUtil {
    @JvmStatic
    val flavor2: String
        get() = System.getProperty("ai.flavor", "phone")
}
