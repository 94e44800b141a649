/*
 * Carries a mobile login request. The constructor fills the mobile credentials and two fixed
 * codes. Every other field (device, host, OS, version and user details) stays null until its
 * setter is called. Each getter and setter reads or writes one field with no checks, and
 * AdditionalParameter holds name/value pairs that are collected in a list.
 */
package com.torvenix.sejourmobile.core.data.model;

import java.util.List;

public class mdlLoginRequest extends mdlBaseRequest{

    /**
     * MobUser and MobPass come from the constructor arguments. UserName and Password further down
     * are separate fields that the constructor leaves null.
     */
    private String MobUser;
    private String MobPass;
    /**
     * Int fields cannot be null, so AppType and MobUserType would read 0 if unset. The constructor
     * gives them 51 and 2, and setAppType and setMobUserType can overwrite those later.
     */
    private int AppType;
    private String HostIP;
    private String HostName;
    private String ComputerName;
    private String MacAdr;
    private String Version;
    private String UserCode;
    private String UserName;
    private String Password;
    private String NationalityCode;
    private String OSVersion;
    /**
     * Null until setAdditionalParameters is called. The getter hands back the stored list
     * reference, so changes made through it show up in this request.
     */
    private List<AdditionalParameter> AdditionalParameters;
    private String OSType;
    private int MobUserType;

    /**
     * This is the only constructor, so every request starts with credentials. Null arguments are
     * stored as they are.
     */
    public mdlLoginRequest(String userName, String password){
        this.MobUser = userName;
        this.MobPass = password;
        this.MobUserType = 2;
        this.AppType = 51;
    }

    public String getMobUser() {
        return MobUser;
    }

    public void setMobUser(String mobUser) {
        MobUser = mobUser;
    }

    public String getMobPass() {
        return MobPass;
    }

    public void setMobPass(String mobPass) {
        MobPass = mobPass;
    }

    public int getAppType() {
        return AppType;
    }

    public void setAppType(int appType) {
        AppType = appType;
    }

    public String getHostIP() {
        return HostIP;
    }

    public void setHostIP(String hostIP) {
        HostIP = hostIP;
    }

    public String getHostName() {
        return HostName;
    }

    public void setHostName(String hostName) {
        HostName = hostName;
    }

    public String getComputerName() {
        return ComputerName;
    }

    public void setComputerName(String computerName) {
        ComputerName = computerName;
    }

    public String getMacAdr() {
        return MacAdr;
    }

    public void setMacAdr(String macAdr) {
        MacAdr = macAdr;
    }

    public String getUserCode() {
        return UserCode;
    }

    public void setUserCode(String userCode) {
        UserCode = userCode;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getVersion() {
        return Version;
    }

    public void setVersion(String version) {
        Version = version;
    }

    public String getNationalityCode() {
        return NationalityCode;
    }

    public void setNationalityCode(String nationalityCode) {
        NationalityCode = nationalityCode;
    }

    public String getOSVersion() {
        return OSVersion;
    }

    public void setOSVersion(String OSVersion) {
        this.OSVersion = OSVersion;
    }

    public String getOSType() {
        return OSType;
    }

    public void setOSType(String OSType) {
        this.OSType = OSType;
    }

    public List<AdditionalParameter> getAdditionalParameters() {
        return AdditionalParameters;
    }

    public void setAdditionalParameters(List<AdditionalParameter> additionalParameters) {
        AdditionalParameters = additionalParameters;
    }

    public int getMobUserType() {
        return MobUserType;
    }

    public void setMobUserType(int mobUserType) {
        MobUserType = mobUserType;
    }

    /**
     * A non-static inner class, so outside this class an instance is made as request.new
     * AdditionalParameter() and is tied to an enclosing request. Name and Value start null.
     */
    public class AdditionalParameter {

        private String Name;
        private String Value;

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getValue() {
            return Value;
        }

        public void setValue(String value) {
            Value = value;
        }

    }

}
