package unnamed

import com.cssq.base.util.RomUtil

object RomChannelProvider {
    /**
     * 获取厂商编码
     * @return 厂商编码
     */
    fun getChannelCode(): String {
        // Checks run in order and the first match wins. Any other ROM gives "000".
        return when {
            RomUtil.isEmui() -> "004"   // 华为
            RomUtil.isMiui() -> "003"   // 小米
            RomUtil.isOppo() -> "001"   // OPPO
            RomUtil.isVivo() -> "002"   // VIVO
            else -> "000"               // 未知
        }
    }
}
