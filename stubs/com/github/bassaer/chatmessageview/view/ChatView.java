// Stand-in for chatmessageview's ChatView (the modified fork the app used): the message list above an input row (option button, text box, send button).
package com.github.bassaer.chatmessageview.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import com.github.bassaer.chatmessageview.model.Message;

public class ChatView extends LinearLayout {
    private final MessageView messageView;
    private final LinearLayout chatLayout;
    private final EditText input;
    private final ImageButton optionButton, sendButton;

    /**
     * This stub only passes the XML attributes to LinearLayout, while the library reads its own
     * styling attributes, such as bubble colours, from them.
     */
    public ChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        messageView = new MessageView(context);
        addView(messageView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        chatLayout = new LinearLayout(context);
        chatLayout.setGravity(Gravity.CENTER_VERTICAL);
        optionButton = new ImageButton(context);
        optionButton.setImageResource(android.R.drawable.ic_menu_gallery);
        input = new EditText(context);
        sendButton = new ImageButton(context);
        sendButton.setImageResource(android.R.drawable.ic_menu_send);
        chatLayout.addView(optionButton);
        chatLayout.addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        chatLayout.addView(sendButton);
        addView(chatLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public MessageView getMessageView() { return messageView; }

    public void setChatLayoutVisibility(int visibility) { chatLayout.setVisibility(visibility); }

    public String getInputText() { return input.getText().toString(); }

    public void setInputText(String text) { input.setText(text); }

    public void setInputTextHint(String hint) { input.setHint(hint); }

    public void setOnClickSendButtonListener(OnClickListener listener) { sendButton.setOnClickListener(listener); }

    public void setOnClickOptionButtonListener(OnClickListener listener) { optionButton.setOnClickListener(listener); }

    /** The user's own message, on the right. */
    public void send(Message message) { messageView.add(message); }

    /** The other side's message, on the left. */
    public void receive(Message message) { messageView.add(message); }

    public void setSendIcon(int resId) { sendButton.setImageResource(resId); }

    public void setSendButtonColor(int color) { sendButton.setColorFilter(color, PorterDuff.Mode.SRC_IN); }

    public void setOptionButtonColor(int color) { optionButton.setColorFilter(color, PorterDuff.Mode.SRC_IN); }

    public void setRightBubbleColor(int color) { messageView.rightBubbleColor = color; }

    public void setLeftBubbleColor(int color) { messageView.leftBubbleColor = color; }

    public void setRightMessageTextColor(int color) { messageView.rightTextColor = color; }

    public void setLeftMessageTextColor(int color) { messageView.leftTextColor = color; }

    public void setUsernameTextColor(int color) { messageView.usernameColor = color; }

    public void setSendTimeTextColor(int color) { messageView.sendTimeColor = color; }

    public void setDateSeparatorColor(int color) { messageView.dateSeparatorColor = color; }

    public void setMessageMarginTop(int margin) { messageView.marginTop = messageView.dp(margin); }

    public void setMessageMarginBottom(int margin) { messageView.marginBottom = messageView.dp(margin); }
}
