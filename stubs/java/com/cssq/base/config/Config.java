// Stand-in for the maker's SDK (com.cssq.base): the app's run-time switches (membership, ads). The
// membership switches are kept in the key-value store, so a fresh start knows them at once.
package com.cssq.base.config;

import com.cssq.base.util.MMKVUtil;

public class Config {
    private boolean showAdIcon = true;

    public boolean isMember() { return MMKVUtil.INSTANCE.get("config_member", false); }
    public void setMember(boolean member) { MMKVUtil.INSTANCE.save("config_member", member); }
    public boolean isADFree() { return MMKVUtil.INSTANCE.get("config_adFree", false); }
    public void setADFree(boolean adFree) { MMKVUtil.INSTANCE.save("config_adFree", adFree); }
    public boolean isShowAdIcon() { return showAdIcon; }
    public void setShowAdIcon(boolean showAdIcon) { this.showAdIcon = showAdIcon; }
}
