/*
 * Carries one user's account data: login name, password, contact fields, the owning group id, the
 * same five permission flags and activation count as Group, four password-policy numbers and an
 * optional PIN held in the inner UserPin class. The three field-setting constructors cover growing
 * subsets of these fields, and whatever a constructor skips keeps its field initializer or
 * default, so allowActivateNum stays 1 and id stays -1 when not set. Only id is transient, so
 * everything else goes through Java serialization.
 */
package com.lanretia.bean;

import java.io.Serializable;

public class User implements Serializable{

    /**
     * Non-static inner class, so a UserPin is created from an enclosing User, as in user.new
     * UserPin(code, age), and keeps a hidden reference to it. It does not implement Serializable,
     * so a User can be serialized only while userPin is null.
     */
    public class UserPin {

        private String pincode;
        private int pinAge;

        public UserPin(String pincode, int pinAge) {
            super();
            this.pincode = pincode;
            this.pinAge = pinAge;
        }

        public String getPincode() {
            return pincode;
        }

        public void setPincode(String pincode) {
            this.pincode = pincode;
        }

        public int getPinAge() {
            return pinAge;
        }

        public void setPinAge(int pinAge) {
            this.pinAge = pinAge;
        }
    }

    /**
     * Version tag for Java serialization, separate from the one Group uses.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 用户Id
     */
    public transient int id = -1; // 默认不序列化，如有需要，请手动添加
    /**
     * 用户登录名
     */
    private String loginId;
    /**
     * 用户口令
     */
    private String password;
    /**
     * 用户真实姓名
     */
    private String name;
    /**
     * 用户邮箱
     */
    private String mail;
    /**
     * Assigned alongside mail by every field-setting constructor and defaulted to an empty string
     * by the no-argument one.
     */
    private String bemail;
    /**
     * 手机号码
     */
    private String mobile;
    /**
     * 归属的组ID
     */
    private long groupId;
    /**
     * Same five int flags as Group; the eight-argument constructor sets only useGroupPerm, leaving
     * the other four at 0.
     */
    private int useGroupPerm;
    private int canLoginSelf;
    private int canRegistDevice;
    private int canEliminateDevice;
    private int allowInconsistentActivate;
    /**
     * Starts at 1 instead of 0, so the eight-argument constructor, which skips it, leaves every
     * user allowed one activation.
     */
    private int allowActivateNum = 1;

    /**
     * Assigned only by the seventeen-argument constructor; every other construction path leaves
     * all four at 0.
     */
    private int forceModifyPwd;
    private int maxPwdAge;
    private int maxFailedAttempts;
    private int lockInterval;

    /**
     * Null until setUserPin is called; every constructor sets it back to null explicitly.
     */
    private UserPin userPin =null;

    public UserPin getUserPin(){
        return userPin;
    }
    public void setUserPin(UserPin userPin){
       this.userPin=userPin;
    }
    /**
     * Sets strings to empty rather than null and repeats the initializers for id and
     * allowActivateNum, so callers can read any string field without a null check.
     */
    public User() {
        super();
        this.id = -1;
        this.loginId = "";
        this.password = "";
        this.name = "";
        this.mail = "";
        this.bemail = "";
        this.mobile = "";
        this.groupId = 0;
        this.useGroupPerm = 0;
        this.canLoginSelf = 0;
        this.canRegistDevice = 0;
        this.canEliminateDevice = 0;
        this.allowInconsistentActivate = 0;
        this.allowActivateNum = 1;

        this.forceModifyPwd = 0;
        this.maxPwdAge = 0;
        this.maxFailedAttempts = 0;
        this.lockInterval = 0;

        this.userPin = null;
    }

    /**
     * Does not touch id or the four password-policy fields, so they stay -1 and 0.
     */
    public User(String loginId, String password, String name, String mail,
                String bemail, String mobile, long groupID, int useGroupPerm, int canLoginSelf, int canRegistDevice,
                int canEliminateDevice, int allowInconsistentActivate,
                int allowActivateNum) {
        super();
        this.loginId = loginId;
        this.password = password;
        this.name = name;
        this.mail = mail;
        this.bemail = bemail;
        this.mobile = mobile;
        this.groupId = groupID;
        this.useGroupPerm = useGroupPerm;
        this.canLoginSelf = canLoginSelf;
        this.canRegistDevice = canRegistDevice;
        this.canEliminateDevice = canEliminateDevice;
        this.allowInconsistentActivate = allowInconsistentActivate;
        this.allowActivateNum = allowActivateNum;


        this.userPin = null;
    }

    /**
     * Sets identity, contact, group and useGroupPerm only; the other flags stay 0 and
     * allowActivateNum stays 1 from its initializer.
     */
    public User(String loginId, String password, String name, String mail, String bemail,  String mobile, long groupID, int useGroupPerm) {
        super();
        this.loginId = loginId;
        this.password = password;
        this.name = name;
        this.mail = mail;
        this.bemail = bemail;
        this.mobile = mobile;
        this.groupId = groupID;
        this.useGroupPerm = useGroupPerm;

        this.userPin = null;
    }
    /**
     * Full constructor: the thirteen arguments of the second constructor plus forceModifyPwd,
     * maxPwdAge, maxFailedAttempts and lockInterval, in that order.
     */
    public User(String loginId, String password, String name, String mail, String bemail, String mobile, long groupID, int useGroupPerm,
                int canLoginSelf, int canRegistDevice, int canEliminateDevice, int allowInconsistentActivate, int allowActivateNum,
                int forceModifyPwd, int maxPwdAge, int maxFailedAttempts, int lockInterval) {
        super();
        this.loginId = loginId;
        this.password = password;
        this.name = name;
        this.mail = mail;
        this.bemail = bemail;
        this.mobile = mobile;
        this.groupId = groupID;
        this.useGroupPerm = useGroupPerm;
        this.canLoginSelf = canLoginSelf;
        this.canRegistDevice = canRegistDevice;
        this.canEliminateDevice = canEliminateDevice;
        this.allowInconsistentActivate = allowInconsistentActivate;
        this.allowActivateNum = allowActivateNum;

        this.forceModifyPwd = forceModifyPwd;
        this.maxPwdAge = maxPwdAge;
        this.maxFailedAttempts = maxFailedAttempts;
        this.lockInterval = lockInterval;

        this.userPin = null;
    }

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    /**
     * Returns the stored value exactly as it was set; no hashing or checking happens in this
     * class.
     */
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public String getBemail() {
        return bemail;
    }

    public void setBemail(String bemail) {
        this.bemail = bemail;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public int getUseGroupPerm() {
        return useGroupPerm;
    }

    public void setUseGroupPerm(int useGroupPerm) {
        this.useGroupPerm = useGroupPerm;
    }

    public int getCanLoginSelf() {
        return canLoginSelf;
    }

    public void setCanLoginSelf(int canLoginSelf) {
        this.canLoginSelf = canLoginSelf;
    }

    public int getCanRegistDevice() {
        return canRegistDevice;
    }

    public void setCanRegistDevice(int canRegistDevice) {
        this.canRegistDevice = canRegistDevice;
    }

    public int getCanEliminateDevice() {
        return canEliminateDevice;
    }

    public void setCanEliminateDevice(int canEliminateDevice) {
        this.canEliminateDevice = canEliminateDevice;
    }

    public int getAllowInconsistentActivate() {
        return allowInconsistentActivate;
    }

    public void setAllowInconsistentActivate(int allowInconsistentActivate) {
        this.allowInconsistentActivate = allowInconsistentActivate;
    }

    public int getAllowActivateNum() {
        return allowActivateNum;
    }

    public void setAllowActivateNum(int allowActivateNum) {
        this.allowActivateNum = allowActivateNum;
    }
}
