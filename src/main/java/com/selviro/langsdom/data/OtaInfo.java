package com.selviro.langsdom.data;

/**
 * Firmware state of the current device: the version it runs, the version it can upgrade to,
 * where that file is, and what changed. Every field starts null.
 */
public class OtaInfo {

    private String version;
    private String upgradableVersion;
    private String firmwareFileUrl;
    private String firmwareUpgradeDesc;

    public String getVersion() {
        return version;
    }

    public String getUpgradableVersion() {
        return upgradableVersion;
    }

    public String getFirmwareFileUrl() {
        return firmwareFileUrl;
    }

    public String getFirmwareUpgradeDesc() {
        return firmwareUpgradeDesc;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setUpgradableVersion(String upgradableVersion) {
        this.upgradableVersion = upgradableVersion;
    }

    public void setFirmwareFileUrl(String firmwareFileUrl) {
        this.firmwareFileUrl = firmwareFileUrl;
    }

    public void setFirmwareUpgradeDesc(String firmwareUpgradeDesc) {
        this.firmwareUpgradeDesc = firmwareUpgradeDesc;
    }

    @Override
    public String toString() {
        return "OtaInfo{" +
                "version='" + version + '\'' +
                ", upgradableVersion='" + upgradableVersion + '\'' +
                ", firmwareFileUrl='" + firmwareFileUrl + '\'' +
                ", firmwareUpgradeDesc='" + firmwareUpgradeDesc + '\'' +
                '}';
    }
}
