package com.dornevik.pifa.business.im.constant;

/**
 * im常量
 */
public class ImConstants {


    //传递ConversationEntity
    public static String CONVERSATION_KEY = "im_conversation";

    //传递conversation对方的ID
    public static String CONVERSATION_USER_ID_KEY = "im_conversation_user_id";

    //传递conversation联系人电话
    public static String CONVERSATION_PHONE_KEY = "im_conversation_phone";

    //头像title的index
    public static String TEXT_AVATAR_INDEX_KEY = "text_avatar_index";


}
