package unnamed

/**
 * A row of the About list: the id a tap reports, its title, its value and its icon (0 for none).
 */
class AboutItem @JvmOverloads constructor(val id: Int, val title: String, val value: String, val icon: Int = 0)
