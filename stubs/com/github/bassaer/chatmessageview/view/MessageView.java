// Stand-in for chatmessageview's MessageView: a scrolling list of message bubbles, with a date line wherever the day changes.
package com.github.bassaer.chatmessageview.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.bumptech.glide.Glide;
import com.github.bassaer.chatmessageview.model.Message;

public class MessageView extends ScrollView {
    private final LinearLayout list;
    private Message.OnBubbleClickListener bubbleClickListener;
    private String lastDay;
    int rightBubbleColor = 0xFF4CAF50, leftBubbleColor = 0xFFFFFFFF, rightTextColor = 0xFFFFFFFF, leftTextColor = 0xFF000000,
            usernameColor = 0xFF808080, sendTimeColor = 0xFF808080, dateSeparatorColor = 0xFF808080, marginTop, marginBottom;

    public MessageView(Context context) {
        super(context);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnBubbleClickListener(Message.OnBubbleClickListener listener) { bubbleClickListener = listener; }

    public void removeAll() {
        list.removeAllViews();
        lastDay = null;
    }

    void add(Message message) {
        Context context = getContext();
        String time = message.getSendDateTime() == null ? "" : message.getSendDateTime();
        String day = time.split(" ")[0];
        if (!day.isEmpty() && !day.equals(lastDay)) {
            TextView separator = text(day, dateSeparatorColor);
            separator.setGravity(Gravity.CENTER);
            list.addView(separator, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        lastDay = day;
        LinearLayout row = new LinearLayout(context);
        row.setGravity(message.isRight() ? Gravity.END : Gravity.START);
        if (!message.isIconHidden() && message.getUser() != null && message.getUser().getIcon() != null) {
            ImageView icon = new ImageView(context);
            icon.setImageBitmap(message.getUser().getIcon());
            row.addView(icon, new LinearLayout.LayoutParams(dp(40), dp(40)));
        }
        LinearLayout bubble = new LinearLayout(context);
        bubble.setOrientation(LinearLayout.VERTICAL);
        bubble.setPadding(dp(8), dp(4), dp(8), dp(4));
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(dp(12));
        shape.setColor(message.isRight() ? rightBubbleColor : leftBubbleColor);
        bubble.setBackground(shape);
        if (message.getUser() != null) bubble.addView(text(message.getUser().getName(), usernameColor));
        if (message.getType() == Message.Type.PICTURE) {
            ImageView picture = new ImageView(context);
            picture.setAdjustViewBounds(true);
            picture.setMaxHeight(dp(200));
            Glide.with(this).load(message.getPictureUrl()).into(picture);
            bubble.addView(picture, new LinearLayout.LayoutParams(dp(160), LayoutParams.WRAP_CONTENT));
        } else {
            bubble.addView(text(message.getText(), message.isRight() ? rightTextColor : leftTextColor));
        }
        bubble.addView(text(time, sendTimeColor));
        bubble.setOnClickListener(v -> { if (bubbleClickListener != null) bubbleClickListener.onClick(message); });
        row.addView(bubble);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(0, marginTop, 0, marginBottom);
        list.addView(row, params);
        post(() -> fullScroll(View.FOCUS_DOWN));
    }

    int dp(int value) { return Math.round(value * getResources().getDisplayMetrics().density); }

    private TextView text(String value, int color) {
        TextView view = new TextView(getContext());
        view.setText(value);
        view.setTextColor(color);
        return view;
    }
}
