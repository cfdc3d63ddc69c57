/*
 * Handles a tap on the album item of the chat reply bar. It logs the click, then either delegates
 * to the item's own click listener or opens a multi-pick gallery. The gallery opens only after
 * read-storage permission is granted and the free-space check passes. The gallery result comes
 * back to the chatting fragment under request code 10, and the presenter is told to prepare a
 * message of kind 1.
 */
package com.alibaba.mobileim.kit.chat.replybar;

import android.content.Intent;

import com.alibaba.mobileim.aop.model.ReplyBarItem;
import com.alibaba.mobileim.kit.chat.ChattingFragment;
import com.alibaba.mobileim.kit.chat.presenter.NormalChattingDetailPresenter;
import com.alibaba.mobileim.ui.multi.lightservice.MultiPickGalleryActivity;
import com.alibaba.mobileim.utility.IMNotificationUtils;
import com.alibaba.mobileim.utility.IMUtil;
import com.alibaba.mobileim.utility.UserContext;
import com.alibaba.wxlib.util.IWxCallback;
import com.alibaba.wxlib.util.RequestPermissionUtil;
import com.alibaba.wxlib.util.ut.UTWrapper;
import com.briretec.bbclient.android.R;

public class AlbumPluginActionHandler implements YWReplyBarPluginItemHandler {

    private final ChattingFragment fragment;
    private final NormalChattingDetailPresenter presenter;
    private final UserContext userContext;
    private ReplyBarItem replyBarItem;

    public AlbumPluginActionHandler(ReplyBarItem replyBarItem,ChattingFragment fragment, NormalChattingDetailPresenter presenter, UserContext userContext){
        this.replyBarItem = replyBarItem;
        this.fragment = fragment;
        this.presenter = presenter;
        this.userContext = userContext;
    }

    @Override
    public void execute() {
    	UTWrapper.controlClick(ChattingFragment.extraUtPageName, "Plugin_Photo");
        // A listener set on the ReplyBarItem replaces the built-in gallery flow entirely.
        // Permission, space check and presenter notification are all skipped.
        if(replyBarItem.getOnClicklistener()!=null){
            replyBarItem.getOnClicklistener().onClick(replyBarItem.getView());
        }else{
            RequestPermissionUtil.requestReadSdCardPermission(fragment, new IWxCallback() {

                @Override
                public void onSuccess(Object... result) {
                    long freesize = IMUtil.getSDFreeSize();
                    // A free size of 0 or 1, as reported by IMUtil.getSDFreeSize, stops the flow
                    // with a low-space toast. Negative values are not treated as low space and
                    // continue.
                    if(freesize >= 0 && freesize < 2) {
                        IMNotificationUtils.getInstance().showToast(R.string.aliwx_no_enough_sdcard_size, fragment.getActivity());
                        return;
                    }
                    Intent intent = new Intent(fragment.getActivity(), MultiPickGalleryActivity.class);
                    // The selection limit of 9 is passed as maxCount and also formatted into the
                    // limit message the gallery shows, so both stay in step.
                    int mMaxCount = 9;
                    intent.putExtra("maxCount", mMaxCount);
                    intent.putExtra("max_toast", String.format(fragment.getResources().getString(R.string.aliwx_send_picture_limit),mMaxCount));
                    intent.putExtra("user_context", userContext);
                    fragment.startActivityForResult(intent, 10);
                    // Called right after the gallery is launched, before any picture is chosen.
                    presenter.onPrepareMsg(1);
                }

                @Override
                public void onError(int errCode, String errMsg) {
                    IMNotificationUtils.getInstance().showToast(R.string.aliwx_no_permission,fragment.getActivity());
                }

                @Override
                public void onProgress(int progress) {

                }
            });

        }
    }
}
