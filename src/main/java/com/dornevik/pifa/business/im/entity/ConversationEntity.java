/*
 * Holds one conversation summary that Gson fills from JSON keys and that Android passes between
 * components as a Parcelable. Sorting a list of these with compareTo puts the most recently
 * updated entries first. The msgType helpers classify the latest message by exact string match.
 * The Parcel constructor reads the fields in exactly the order writeToParcel writes them, so the
 * two must always change together.
 */
package com.dornevik.pifa.business.im.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.dornevik.pifa.medium.base.BaseMarker;

public class ConversationEntity extends BaseMarker implements
        Parcelable, Comparable<ConversationEntity> {

    // Newest conversations first
    @Override
    public int compareTo(@NonNull ConversationEntity other) {
        // Example: time 200 against 100 returns -1, so this entry sorts ahead of the older one,
        // and equal times return 0. Explicit comparisons are used instead of subtracting two
        // longs, so large values cannot overflow.
        return this.time < other.time ? 1 : this.time == other.time ? 0 : -1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @SerializedName("conversation_id")
    public String conversationId;

    @SerializedName("nickname")
    public String nickname;

    @SerializedName("avatar")
    public String avatar;

    /**
     * These defaults hold when the JSON omits the key or when the no-arg constructor is used.
     */
    @SerializedName("unread")
    public int unread = 0;

    @SerializedName("content")
    public String content = "";

    @SerializedName("msg_type")
    public String msgType = "";

    @SerializedName("update_time")
    public long time = 0;

    @SerializedName("kdt_id")
    public String kdtId;

    @SerializedName("user_id")
    public String userId;

    public boolean isTextMessage() {
        // Putting the constant first makes the check null-safe, so a null msgType returns false
        // instead of throwing.
        return "text".equals(this.msgType);
    }

    public boolean isImageMessage() {
        return "image".equals(this.msgType);
    }

    public boolean isCardMessage() {
        return "card".equals(this.msgType);
    }

    public boolean isLinkMessage() {
        return "link".equals(this.msgType);
    }

    public static final Creator<ConversationEntity> CREATOR = new Creator<ConversationEntity>() {
        @Override
        public ConversationEntity createFromParcel(Parcel parcel) {
            return new ConversationEntity(parcel);
        }

        @Override
        public ConversationEntity[] newArray(int size) {
            return new ConversationEntity[size];
        }
    };

    public ConversationEntity() {
    }

    protected ConversationEntity(Parcel in) {
        // Each read must match writeToParcel field for field. Out of order, values shift into the
        // wrong fields, for example the unread int being read where a string was written.
        this.conversationId = in.readString();
        this.nickname = in.readString();
        this.avatar = in.readString();
        this.unread = in.readInt();
        this.content = in.readString();
        this.msgType = in.readString();
        this.time = in.readLong();
        this.kdtId = in.readString();
        this.userId = in.readString();
    }

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.conversationId);
		dest.writeString(this.nickname);
		dest.writeString(this.avatar);
		dest.writeInt(this.unread);
		dest.writeString(this.content);
		dest.writeString(this.msgType);
		dest.writeLong(this.time);
		dest.writeString(this.kdtId);
		dest.writeString(this.userId);
	}
}
