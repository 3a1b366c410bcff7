package unnamed

/** The kind of an entry of the "more" sheet (MoreSheetBean.type); no sheet lists entries yet. */
enum class MoreSheetType
