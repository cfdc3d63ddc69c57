/*
 * Handles the voice-to-text plugin tap. After logging the click, it either defers to a click
 * listener set on the reply bar item, or requests storage and recording permission and then starts
 * speech recognition. Recognition results are posted to the main thread. There they are inserted
 * into the chat input at the cursor, or shown as a toast on error.
 */
package com.alibaba.mobileim.kit.chat.replybar;

import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.widget.EditText;

import com.alibaba.mobileim.aop.model.ReplyBarItem;
import com.alibaba.mobileim.kit.chat.ChattingFragment;
import com.alibaba.mobileim.kit.chat.widget.ASRManager;
import com.alibaba.mobileim.utility.IMNotificationUtils;
import com.alibaba.wxlib.util.IWxCallback;
import com.alibaba.wxlib.util.RequestPermissionUtil;
import com.alibaba.wxlib.util.ut.UTWrapper;

public class VoiceToTextPluginActionHandler implements YWReplyBarPluginItemHandler {
    private final ReplyBarItem replyBarItem;
    private final ChattingFragment fragment;
    /**
     * Bound to the main looper, so recognition results are applied to the EditText and toasts on
     * the UI thread, whatever thread delivers them.
     */
    private Handler mUIHandler;
    public VoiceToTextPluginActionHandler(ReplyBarItem replyBarItem, ChattingFragment fragment){
        this.replyBarItem = replyBarItem;
        this.fragment = fragment;
        mUIHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void execute() {
        UTWrapper.controlClick(ChattingFragment.extraUtPageName, "Plugin_VoiceToWord");
        // An item-level listener takes over completely; the permission request and recording are
        // skipped.
        if(replyBarItem.getOnClicklistener() != null) {
            replyBarItem.getOnClicklistener().onClick(replyBarItem.getView());
        }else {
            RequestPermissionUtil.requestSDCardAndRecordPermission(fragment.getContext(), new IWxCallback() {
                @Override
                public void onSuccess(Object... result) {
                    showAsrRecordView();
                }

                @Override
                public void onError(int code, String info) {

                }

                @Override
                public void onProgress(int progress) {

                }
            });
        }
    }

    public void showAsrRecordView() {

        // A new ASRManager is created on every call. errorCode 0 means result is recognized text;
        // any other code treats result as a message to show.
        ASRManager asrManager = new ASRManager(fragment.getContext(), new ASRManager.IASRRecognizeListener() {
            @Override
            public void onRecognizingResult(final int errorCode,final String result) {
                mUIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(errorCode == 0){
                            insertInputText(result,fragment.getInputEditTextView());
                        }else {
                            IMNotificationUtils.getInstance().showToast(fragment.getContext(), result);
                        }

                    }
                });
            }
        });
        asrManager.startRecording();
    }

    private void insertInputText(CharSequence s,EditText editInput) {
        // Empty or null text leaves the input untouched.
        if (!TextUtils.isEmpty(s)) {
            int selectionStart = editInput.getSelectionStart();
            int selectionEnd = editInput.getSelectionEnd();

            Editable edit = editInput.getText();
            // With no selection, the text goes in at the cursor. A selection is replaced and the
            // cursor is moved to its end, or to 0 if that is -1; e.g. "hello" with "ell" selected
            // and "XY" inserted gives "hXYo".
            if (selectionStart == selectionEnd) {
                edit.insert(selectionStart, s);
            } else {
                edit.replace(selectionStart, selectionEnd, s);
                editInput.setSelection(editInput.getSelectionEnd() == -1 ? 0 : editInput.getSelectionEnd());
            }
        }
    }
}
