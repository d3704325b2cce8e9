package unnamed

/**
 * An entry of the About screen's options sheet: the id a tap reports, its title and its icon.
 */
class AboutOption(val id: Int, val title: String, val icon: Int)
