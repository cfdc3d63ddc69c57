/*
 * Stand-in for the IM kit's voice-to-text panel: a dialog that records through Audio2TextManager
 * while it is shown; "说完了" stops and hands the recognised text (code 0) or the error message to
 * the listener, "取消" drops the recording.
 */
package com.alibaba.mobileim.kit.chat.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.Audio2TextManager;

import com.alibaba.mobileim.channel.event.IWxCallback;

public class ASRManager {
    public interface IASRRecognizeListener {
        void onRecognizingResult(int errorCode, String result);
    }

    private final Context mContext;
    private final IASRRecognizeListener mListener;
    private Audio2TextManager mManager;
    private AlertDialog mDialog;

    public ASRManager(Context context, IASRRecognizeListener listener) {
        mContext = context;
        mListener = listener;
    }

    public void startRecording() {
        mManager = new Audio2TextManager(new IWxCallback() {
            @Override
            public void onSuccess(Object... result) {
                mListener.onRecognizingResult(0, (String) result[2]);
            }

            @Override
            public void onError(int code, String info) {
                mListener.onRecognizingResult(code, code == -3 ? "说话时间太短" : "无法录音");
            }

            @Override
            public void onProgress(int progress) {
                if (mDialog != null) {
                    mDialog.setMessage("正在听… " + progress + "\"");
                }
            }
        }, 60000, 1000, 100);
        mDialog = new AlertDialog.Builder(mContext).setMessage("正在听…")
                .setPositiveButton("说完了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mManager.StopRecording();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mManager.cancelRecording();
                    }
                }).setCancelable(false).show();
        mManager.StartRecording();
    }
}
