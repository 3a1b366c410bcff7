// Stand-in for the carrier one-click sign-in SDK (com.mobile.auth.gatewayauth): the look of the
// authorisation page. The stand-in draws no page; the options are only kept.
package com.mobile.auth.gatewayauth

/**
 * Each Builder setter stores its argument under a fixed key in insertion order (paired arguments
 * as a Pair), and a repeated call replaces the earlier value; create() copies the map, so a built
 * config is unaffected by later calls on the same Builder.
 */
class AuthUIConfig private constructor(val options: Map<String, Any?>) {

    class Builder {
        private val options = LinkedHashMap<String, Any?>()

        private fun put(key: String, value: Any?) = apply { options[key] = value }

        fun setAppPrivacyOne(name: String, url: String?) = put("appPrivacyOne", name to url)
        fun setAppPrivacyTwo(name: String, url: String?) = put("appPrivacyTwo", name to url)
        fun setAppPrivacyColor(baseColor: Int, linkColor: Int) = put("appPrivacyColor", baseColor to linkColor)
        fun setUncheckedImgPath(path: String) = put("uncheckedImgPath", path)
        fun setCheckedImgPath(path: String) = put("checkedImgPath", path)
        fun setPrivacyOffsetY(offset: Int) = put("privacyOffsetY", offset)
        fun setNavHidden(hidden: Boolean) = put("navHidden", hidden)
        fun setLogoHidden(hidden: Boolean) = put("logoHidden", hidden)
        fun setLogoImgPath(path: String) = put("logoImgPath", path)
        fun setLogoWidth(width: Int) = put("logoWidth", width)
        fun setLogoHeight(height: Int) = put("logoHeight", height)
        fun setSloganHidden(hidden: Boolean) = put("sloganHidden", hidden)
        fun setSwitchAccHidden(hidden: Boolean) = put("switchAccHidden", hidden)
        fun setSwitchOffsetY(offset: Int) = put("switchOffsetY", offset)
        fun setPrivacyState(checked: Boolean) = put("privacyState", checked)
        fun setCheckboxHidden(hidden: Boolean) = put("checkboxHidden", hidden)
        fun setCheckBoxHeight(height: Int) = put("checkBoxHeight", height)
        fun setCheckBoxWidth(width: Int) = put("checkBoxWidth", width)
        fun setLogBtnWidth(width: Int) = put("logBtnWidth", width)
        fun setLogBtnHeight(height: Int) = put("logBtnHeight", height)
        fun setLogBtnBackgroundPath(path: String) = put("logBtnBackgroundPath", path)
        fun setLogBtnOffsetY(offset: Int) = put("logBtnOffsetY", offset)
        fun setLightColor(light: Boolean) = put("lightColor", light)
        fun setStatusBarColor(color: Int) = put("statusBarColor", color)
        fun setStatusBarUIFlag(flag: Int) = put("statusBarUIFlag", flag)
        fun setWebNavTextSize(size: Int) = put("webNavTextSize", size)
        fun setNumberSize(size: Int) = put("numberSize", size)
        fun setNumberColor(color: Int) = put("numberColor", color)
        fun setNumFieldOffsetY(offset: Int) = put("numFieldOffsetY", offset)
        fun setVendorPrivacyPrefix(prefix: String) = put("vendorPrivacyPrefix", prefix)
        fun setVendorPrivacySuffix(suffix: String) = put("vendorPrivacySuffix", suffix)
        fun setPageBackgroundPath(path: String) = put("pageBackgroundPath", path)

        fun create(): AuthUIConfig = AuthUIConfig(LinkedHashMap(options))
    }
}
