package unnamed

/**
 * The languages the settings screen offers, in list order: each position maps its display name
 * to its language code.
 */
object LanguageProvider {
    fun languages(): LinkedHashMap<Int, HashMap<String, String>> {
        val names = arrayOf("English", "العربية", "Français", "Español", "Deutsch", "Português")
        val codes = arrayOf("en", "ar", "fr", "es", "de", "pt")
        val languages = LinkedHashMap<Int, HashMap<String, String>>()
        for (i in names.indices) {
            languages[i] = hashMapOf(names[i] to codes[i])
        }
        return languages
    }
}
