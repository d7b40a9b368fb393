package com.melbeno.ptu;

/**
 * MainConfig is a model class that represents the main configuration.
 */
public class MainConfig{

    /** Network IP of the configuration **/
    private  String netIp;

    /** Url used for file updates **/
    private  String  fileUpdateUrl;

    /** Vip configuration, see {@link VipConfig}. **/
    private VipConfig vipConfig;

    /** Get the network IP. **/
    public  String getNetIp(){
        return this.netIp;
    }

    /** Get the url for file update **/
    public  String getFileUpdateUrl(){
        return this.fileUpdateUrl;
    }

    /** Get the Vip configuration, see {@link #vipConfig}. **/
    public  VipConfig getVipConfig(){
        return this.vipConfig;
    }

    /**
     * Setters store values as given, with no null or format check; every field stays null until
     * its setter runs.
     */
    public void setFileUpdateUrl(String value) {
        this.fileUpdateUrl = value;
    }

    public void setNetIp(String value) {
        this.netIp = value;
    }

    /** Sets the {@link #vipConfig} object */
    public void setVipConfig(VipConfig value) {
        this.vipConfig = value;
    }

    @Override
    public String toString() {
        // String concatenation prints unset strings as "null"; netIp is printed under the label
        // "netip".
        return "MainConfig{" +
                "netip='" + netIp + '\'' +
                ", fileUpdateUrl='" + fileUpdateUrl + '\'' +
                ", vipConfig=" + vipConfig +
                '}';
    }
}
