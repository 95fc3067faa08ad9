/*
 * Data holder that describes the external wallet app WalletManage launches: its package, the
 * expected certificate fingerprint, the Activity class to start and a fallback download address.
 * All strings default to empty rather than null, so WalletManage can trim and compare them
 * directly.
 */
package com.share.cytologyeerie.bean;

// Google钱包对应的支付客户端信息
public class WalletInfo {
    private int versionNum = 1;  // 版本号
    private String walletPackName = ""; //钱包app包名
    /**
     * Compared with getWalletSignKey output, which is uppercase hex byte pairs joined by colons.
     */
    private String signKey = ""; //签名key
    /**
     * If this stays empty, WalletManage sends the user to the Google Play listing instead.
     */
    private String downloadUrl = ""; //下载地址
    private String mainClassName = ""; //启动主类名

    public void setMainClassName(String mainClassName) {
        this.mainClassName = mainClassName;
    }

    public String getMainClassName() {
        return mainClassName;
    }

    public int getVersionNum() {
        return versionNum;
    }

    public void setVersionNum(int versionNum) {
        this.versionNum = versionNum;
    }

    public String getWalletPackName() {
        return walletPackName;
    }

    public void setPackageName(String packName) {
        this.walletPackName = packName;
    }

    public String getSignKey() {
        return signKey;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setSignKey(String signKey) {
        this.signKey = signKey;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
