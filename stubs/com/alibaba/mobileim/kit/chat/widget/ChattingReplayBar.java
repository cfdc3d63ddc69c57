/*
 * Stand-in for the IM kit's reply bar: an input box, a "+" button that opens the plugin grid, and
 * a send button. Sending hands the trimmed text to the chat (ReplyBarListener) and tells the send
 * listener; with associating input on, each edit asks AssociatingInputManager for the seller's
 * suggestions.
 */
package com.alibaba.mobileim.kit.chat.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.alibaba.mobileim.gingko.presenter.associatinginput.AssociatingInputManager;

public class ChattingReplayBar extends LinearLayout {
    public interface OnMessageSendListener {
        void onMessageSend(String msgContent);

        void onMessageSendingCancel();
    }

    /** The chat that sends what the bar's user typed. */
    public interface ReplyBarListener {
        void onSend(String text);
    }

    private final EditText mInput;
    private final GridView mPluginGrid;
    private ReplyBarListener mReplyBarListener;
    private OnMessageSendListener mOnMessageSendListener;
    private String mAssociatingConversationId;

    public ChattingReplayBar(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        mInput = new EditText(context);
        row.addView(mInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button plus = new Button(context);
        plus.setText("+");
        row.addView(plus);
        Button send = new Button(context);
        send.setText("发送");
        row.addView(send);
        addView(row);
        mPluginGrid = new GridView(context);
        mPluginGrid.setNumColumns(4);
        mPluginGrid.setVisibility(GONE);
        addView(mPluginGrid);
        plus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPluginGrid.setVisibility(mPluginGrid.getVisibility() == VISIBLE ? GONE : VISIBLE);
            }
        });
        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        mInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mAssociatingConversationId != null) {
                    AssociatingInputManager.getInstance().asyncRequest(mAssociatingConversationId, s.toString());
                }
            }
        });
    }

    public void setReplyBarListener(ReplyBarListener listener) {
        mReplyBarListener = listener;
    }

    public void setOnMessageSendListener(OnMessageSendListener listener) {
        mOnMessageSendListener = listener;
    }

    public void initAssociatingInput(String conversationId, Object owner) {
        mAssociatingConversationId = conversationId;
    }

    public GridView getPluginGridView() {
        return mPluginGrid;
    }

    public EditText getEditText() {
        return mInput;
    }

    public EditText getInputEditTextView() {
        return mInput;
    }

    public EditText getInputText() {
        return mInput;
    }

    public void hideReplyBar() {
        mPluginGrid.setVisibility(GONE);
    }

    public void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mInput.getWindowToken(), 0);
        }
    }

    private void send() {
        String text = mInput.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            if (mOnMessageSendListener != null) {
                mOnMessageSendListener.onMessageSendingCancel();
            }
            return;
        }
        if (mOnMessageSendListener != null) {
            mOnMessageSendListener.onMessageSend(text);
        }
        if (mReplyBarListener != null) {
            mReplyBarListener.onSend(text);
        }
    }
}
