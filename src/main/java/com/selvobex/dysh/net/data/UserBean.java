/*
 * Holds a user's profile fields as strings and checks a type string against the UserType
 * constants.
 */
package com.selvobex.dysh.net.data;

public class UserBean {
    public static enum UserType {
        wy_yz,
        wy_zh,
        wy_hz,
        wy_gly,
        wy_wxry
    }
    
    public String id;
    public String userName;
    public String loginName;
    public String phone;
    public String type;
    public String xqName;
    public String XQLH;
    public String floorName;
    public String nickName;
    public String roomName;
    public String unitName;
    public String status;
    public String url;
    
    /**
     * Matches on the exact, case-sensitive enum name. wy_yz, wy_zh and wy_hz return true. wy_gly,
     * wy_wxry, any other text and null return false.
     */
    public static boolean isCheckYz(String userType) {
        return null != userType && (userType.equals(UserType.wy_yz.name()) || userType.equals(UserType.wy_zh.name()) || userType
                .equals(UserType.wy_hz.name()));
        
    }
    
    /**
     * True only for exactly wy_hz, and null gives false.
     */
    public static boolean isCheckHz(String userType) {
        return null != userType && userType.equals(UserType.wy_hz.name());
        
    }
}
