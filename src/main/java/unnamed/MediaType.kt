package unnamed

/**
 * Kind of post shown on the AutoDownload screen.
 */
enum class MediaType { IMAGE, VIDEO, SLIDER }
