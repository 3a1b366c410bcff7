package unnamed

/**
 * Saved by ordinal, so reordering or inserting entries changes what stored settings mean.
 */
enum class WatermarkType {
    // 水印 的效果
    WATER_0,
    WATER_1,
    WATER_2,
}
