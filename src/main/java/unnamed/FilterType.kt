package unnamed

/**
 * The filters MagicEngine.setFilter can set up, each with the filter it makes.
 */
enum class FilterType(val create: () -> Filter) {
    IMAGE_ADJUST(::ImageFilter)
}
