/*
 * Adds a bottom menu of tappable buttons to robot conversations, which are those whose ID starts
 * with "cnbotbot". Once the layout is inflated, the code registers a message listener and loads
 * the newest message. The JSON "suggestions" on that message become one button per entry. Each
 * later incoming item reloads the newest message and rebuilds the buttons. Tapping a button slides
 * the menu down and runs the entry's actions, and a view tag on the container records whether the
 * menu is shown or hidden so the two animations gate each other.
 */
package com.alibaba.mobileim.ui.robot;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.conversation.IYWMessageListener;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.gingko.plugin.action.ActionUtils;
import com.alibaba.mobileim.kit.chat.ChattingFragment;
import com.alibaba.mobileim.lib.model.message.Message;
import com.alibaba.mobileim.lib.presenter.conversation.Conversation;
import com.alibaba.wxlib.util.SysUtil;
import com.briretec.bbclient.android.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DefaultRobotPointCut {

    /**
     * Holds the most recent listener so onDestroy can unregister it; a second inflation overwrites
     * it, and only the newer one is then removed.
     */
    private MyMessageListener iMessageListener;
    /**
     * Stored as the container's tag under robot_menu_animation_id; the != and == checks compare
     * against these same Integer instances.
     */
    public static final Integer MENU_ANIMATION_HIDE = 1;
    public static final Integer MENU_ANIMATION_SHOW = 2;

    private Handler handler = new Handler(Looper.getMainLooper());


    /**
     * Uses the same prefix test as onCustomBottomLayoutInflated, so the menu layout, listener and
     * buttons only ever exist for robot conversations.
     */
    public int getCustomBottomLayoutId(final Fragment fragment, final YWConversation conversation, Intent intent) {
        if (conversation.getConversationId().startsWith("cnbotbot")) {
            return R.layout.robot_menu_layout;
        }
        return 0;
    }


    /**
     * Keeps the inflated view in the listener so later incoming items can rebuild buttons in the
     * same container.
     */
    public void onCustomBottomLayoutInflated(final Fragment fragment, final YWConversation ywConversation, View view) {
        if (ywConversation.getConversationId().startsWith("cnbotbot")) {
            iMessageListener = new MyMessageListener(ywConversation, fragment, view);
            if (ywConversation instanceof Conversation) {
                ((Conversation) ywConversation).addMessageListener(iMessageListener);
            }
            // load the latest message and build the menu from its suggestions
            ((Conversation) ywConversation).loadLatestMessagesFromDBWithSendId(1, System.currentTimeMillis(), ywConversation.getConversationId(), new IWxCallback() {
                @Override
                public void onSuccess(Object... result) {
                    // Only the first element of the result is read, and only its first message is
                    // used for the menu.
                    if (result != null && result[0] != null && result[0] instanceof List) {
                        List<YWMessage> messages = (List<YWMessage>) result[0];
                        if (!messages.isEmpty()) {
                            generateMenuView(messages.get(0), fragment, view);
                        }
                    }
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

    /**
     * Captures the conversation, fragment and menu view of one inflation, so rebuilding always
     * targets that view.
     */
    class MyMessageListener implements IYWMessageListener {


        private Fragment fragment;
        private View view;
        private YWConversation ywConversation;


        MyMessageListener(YWConversation conversation, Fragment fragment, View view) {
            this.fragment = fragment;
            this.ywConversation = conversation;
            this.view = view;
        }

        /**
         * Every incoming item triggers a fresh database read of the newest message, which replaces
         * the whole menu if that message carries suggestions.
         */
        @Override
        public void onItemComing() {
            if (ywConversation != null) {
                ((Conversation) ywConversation).loadLatestMessagesFromDBWithSendId(1, System.currentTimeMillis(), ywConversation.getConversationId(), new IWxCallback() {
                    @Override
                    public void onSuccess(Object... result) {
                        if (result != null && result[0] != null && result[0] instanceof List) {
                            List<YWMessage> messages = (List<YWMessage>) result[0];
                            if (!messages.isEmpty()) {
                                generateMenuView(messages.get(0), fragment, view);
                            }
                        }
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

        /**
         * Updates and input status leave the menu unchanged.
         */
        @Override
        public void onItemUpdated() {

        }

        @Override
        public void onInputStatus(byte status) {

        }
    }

    /**
     * Removes only the stored listener, and only when the conversation is a Conversation.
     */
    public void onDestroy(Fragment fragment, YWConversation conversation) {
        if (iMessageListener != null && conversation instanceof Conversation) {
            ((Conversation) conversation).removeMessageListener(iMessageListener);
        }
    }

    //构建菜单
    private void generateMenuView(final YWMessage message, final Fragment fragment, View view) {
        // The suggestions are parsed as a JSON array of objects whose "name" is the button label
        // and whose "actions" is a list of action strings.
        final LinearLayout viewContainer = (LinearLayout) view.findViewById(R.id.menu_item_container);
        try {
            String suggestion = ((Message) message).getSuggestions();
            if (!TextUtils.isEmpty(suggestion)) {
                // Clearing first stops old buttons piling up; an empty suggestions string skips
                // this entirely, so the previous menu stays.
                viewContainer.removeAllViews();
                JSONArray menusArray = new JSONArray(suggestion);
                for (int i = 0; i < menusArray.length(); i++) {
                    final JSONObject menu = (JSONObject) menusArray.getJSONObject(i);
                    TextView textView = (TextView) LayoutInflater.from(fragment.getContext()).inflate(R.layout.robot_menu_item, viewContainer, false);
                    textView.setText(menu.optString("name"));
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Taps are ignored while the tag is HIDE, meaning the menu is hidden
                            // or sliding away, so one shown menu fires at most one action set.
                            if (viewContainer.getTag(R.id.robot_menu_animation_id) != MENU_ANIMATION_HIDE) {
                                hideMenuWithAnimation(fragment, viewContainer);
                                JSONArray actions = menu.optJSONArray("actions");
                                List<String> list = new ArrayList<>();
                                // A missing "actions" array yields an empty list; each entry goes
                                // through optString, so non-string entries become their string
                                // form.
                                if (actions != null) {
                                    for (int j = 0; j < actions.length(); j++) {
                                        list.add(actions.optString(j));
                                    }
                                }
                                // Actions run only inside a ChattingFragment, because the account
                                // context comes from its IM kit.
                                if (fragment instanceof ChattingFragment) {
                                    ActionUtils.callAction(fragment.getContext(), list, ((ChattingFragment) fragment).getIMKit().getIMCore().getWxAccount().getWXContext());
                                }
                            }
                        }
                    });
                    viewContainer.addView(textView);
                }
                // This only animates when the tag is HIDE; on the first build the tag is null, so
                // the freshly filled menu just stays where it is laid out.
                showMenuWithAnimation(fragment, viewContainer);
            }
        } catch (Exception e) {
            // Any parse or cast failure is only logged; if it happens after removeAllViews, the
            // container is left empty or partly filled.
            e.printStackTrace();
        }
    }

    private void showMenuWithAnimation(final Fragment fragment, final LinearLayout viewContainer) {
        // Runs only from the hidden state, which stops a second show from restarting while the
        // menu is already up.
        if (viewContainer.getTag(R.id.robot_menu_animation_id) == MENU_ANIMATION_HIDE) {
            // A container not yet measured reports height 0, so 50 dp is used instead, for example
            // 100 px at density 2.0.
            int lastHeight = viewContainer.getHeight() > 0 ? viewContainer.getHeight() : dip2px(fragment.getActivity(), 50);
            // With one value given, that value is the end, so the animated value climbs from 0 to
            // lastHeight.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(lastHeight); // 高度变化
            valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            final int finalLastHeight = lastHeight;
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int animatedValue = (int) animation.getAnimatedValue();
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewContainer.getLayoutParams();
                    // The bottom margin moves from -height to 0, sliding the menu up into view;
                    // with a height of 120, a value of 60 gives a margin of -60.
                    layoutParams.bottomMargin = -finalLastHeight + animatedValue;
                    viewContainer.setLayoutParams(layoutParams);
                }

            });
            valueAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // The tag is set at start rather than end, so taps during the slide-in already
                    // count as shown.
                    viewContainer.setTag(R.id.robot_menu_animation_id, MENU_ANIMATION_SHOW);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Once the menu has finished taking its space, the chat list is scrolled back
                    // to the bottom.
                    if (fragment instanceof ChattingFragment) {
                        ((ChattingFragment) fragment).scrollToBottom(true);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            valueAnimator.setDuration(300);
            valueAnimator.setTarget(viewContainer);
            valueAnimator.start();

        }
    }

    private void hideMenuWithAnimation(Fragment fragment, final LinearLayout viewContainer) {
        // A null tag also passes, so hiding works before any show animation has run.
        if (viewContainer.getTag(R.id.robot_menu_animation_id) != MENU_ANIMATION_HIDE) {
            int lastHeight = viewContainer.getHeight() > 0 ? viewContainer.getHeight() : dip2px(fragment.getActivity(), 50);
            ValueAnimator valueAnimator = ValueAnimator.ofInt(lastHeight); // 高度变化
            valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int animatedValue = (int) animation.getAnimatedValue();
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewContainer.getLayoutParams();
                    // The margin goes from 0 to -height, pushing the menu below its parent's
                    // bottom edge.
                    layoutParams.bottomMargin = -animatedValue;
                    viewContainer.setLayoutParams(layoutParams);
                }
            });
            valueAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Marking HIDE immediately blocks further button taps and makes the next
                    // showMenuWithAnimation call eligible.
                    viewContainer.setTag(R.id.robot_menu_animation_id, MENU_ANIMATION_HIDE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            valueAnimator.setDuration(300);
            valueAnimator.setTarget(viewContainer);
            valueAnimator.start();
        }
    }

    /**
     * A null context falls back to SysUtil.sApp for display metrics.
     */
    public static int dip2px(Context context, float dpValue) {
        if (null == context) {
            // fall back to the application context
            context = SysUtil.sApp;
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds positive values to nearest; 50 dp at density 1.5
        // gives 75.5, so the result is 75.
        return (int) (dpValue * scale + 0.5f);
    }

}
