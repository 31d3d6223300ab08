// Stand-in for chatmessageview's Message (the modified fork the app used): a text or picture bubble with its user, side and send time.
package com.github.bassaer.chatmessageview.model;

public class Message {
    public enum Type { TEXT, PICTURE }

    public interface OnBubbleClickListener { void onClick(Message message); }

    private IChatUser user;
    private boolean right, iconHidden;
    private String text = "", sendDateTime = "", pictureUrl;
    private Type type = Type.TEXT;

    public IChatUser getUser() { return user; }
    public boolean isRight() { return right; }
    public boolean isIconHidden() { return iconHidden; }
    public String getText() { return text; }
    public String getSendDateTime() { return sendDateTime; }
    public String getPictureUrl() { return pictureUrl; }
    public Type getType() { return type; }

    public static class Builder {
        private final Message message = new Message();

        public Builder setUser(IChatUser user) { message.user = user; return this; }
        public Builder setRight(boolean right) { message.right = right; return this; }
        public Builder setText(String text) { message.text = text; return this; }
        public Builder setType(Type type) { message.type = type; return this; }
        public Builder setSendDateTime(String sendDateTime) { message.sendDateTime = sendDateTime; return this; }
        public Builder setPictureUrl(String pictureUrl) { message.pictureUrl = pictureUrl; return this; }
        public Builder hideIcon(boolean hide) { message.iconHidden = hide; return this; }
        public Message build() { return message; }
    }
}
