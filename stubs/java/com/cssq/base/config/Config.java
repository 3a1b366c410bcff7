// Stand-in for the maker's SDK (com.cssq.base): the app's run-time switches (membership, ads).
package com.cssq.base.config;

public class Config {
    private boolean member;
    private boolean adFree;
    private boolean showAdIcon = true;

    public boolean isMember() { return member; }
    public void setMember(boolean member) { this.member = member; }
    public boolean isADFree() { return adFree; }
    public void setADFree(boolean adFree) { this.adFree = adFree; }
    public boolean isShowAdIcon() { return showAdIcon; }
    public void setShowAdIcon(boolean showAdIcon) { this.showAdIcon = showAdIcon; }
}
