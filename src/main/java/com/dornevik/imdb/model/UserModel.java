/*
 * Plain holder for a sender's identity and display fields, stored one row per sender.
 */
package com.dornevik.imdb.model;

public class UserModel {
    public String senderId;
    public String userId;
    public String userType;
    public String userNickname;
    public String userAvatar;
}
