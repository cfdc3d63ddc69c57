/*
 * Works out which avatar to show for contacts, tribes and conversations, and whether the avatar
 * should be drawn as online. The answer goes to a ContactHeadParserCallback: onSuccess with an
 * image path and an online flag, or onError with a default or cached bitmap. While parsing, it
 * gathers ids into noHeadSet (profiles to reload) and onlineSet (contacts whose status to fetch).
 * This class only adds to those sets. The intended order is to parse the visible rows first, then
 * call loadAyncHead or loadAsyncHead. Those hand the sets to IMAdapterRefreshUtils, which
 * refreshes the adapter once the data arrives.
 */
package com.alibaba.mobileim.kit.contact;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.AdviceObjectInitUtil;
import com.alibaba.mobileim.aop.AspectHeadImage;
import com.alibaba.mobileim.aop.BaseAdvice;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.util.WxLog;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWContactWithOnlineInfo;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.alibaba.mobileim.conversation.YWTribeConversationBody;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.gingko.model.tribe.YWTribeType;
import com.alibaba.mobileim.gingko.presenter.contact.IWxContact;
import com.alibaba.mobileim.kit.common.IMAdapterRefreshUtils;
import com.alibaba.mobileim.kit.common.IMUtility;
import com.alibaba.mobileim.kit.common.IWwAsyncBaseAdapter;
import com.alibaba.mobileim.login.YWLoginState;
import com.alibaba.mobileim.utility.AccountInfoTools;
import com.alibaba.mobileim.utility.IMBitmapCache;
import com.alibaba.mobileim.utility.UserContext;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

public class ContactHeadParser extends AspectHeadImage{

	private final static String TAG = "ContactHeadParser";
	
	private YWIMKit mIMKit;
	//正在加载资料的联系人列表
	private Set<String> isLoadingInfoSet = new HashSet<String>();
	/**
	 * Holds ids from getLid of contacts whose profile should be fetched again. It is filled by
	 * addForceUpdate and handleHeadLoadWhenPathEmpty, and read by both load methods.
	 */
	private Set<String> noHeadSet;
	/**
	 * Holds the app key prefix followed by the userId for each contact seen as online while
	 * parsing. loadAyncHead polls their status only when mEnableShowOnlineStatus is set.
	 */
	private Set<String> onlineSet;
	private IMBitmapCache cache;
	private Bitmap defaultHead;
	private Bitmap defaultTribeHead;
	private Bitmap defaultRoomHead;
	/**
	 * Stays 0 unless setMaxVisible is called before loadAyncHead, which passes it on as the limit.
	 */
	private int maxVisibleCount;
	private Activity mContext;
	private IWwAsyncBaseAdapter mAdapter;
	/**
	 * Read once from the SDK global config. It enables the status lookup for contacts that are not
	 * IWxContact, and the online-status refresh.
	 */
	private boolean mEnableShowOnlineStatus;
	private BaseAdvice advice1;
	private BaseAdvice baseAdviceUI;

	public ContactHeadParser(Activity context,IWwAsyncBaseAdapter adapter,int defaultFaceStyle,int radius, UserContext userContext){
		mEnableShowOnlineStatus = YWAPI.getYWSDKGlobalConfig().enableShowOnlineStatusByGrayHead();
		advice1 = AdviceObjectInitUtil.initAdvice(PointCutEnum.CHATTING_FRAGMENT_POINTCUT, this);
		baseAdviceUI = AdviceObjectInitUtil.initAdvice(PointCutEnum.CHATTING_FRAGMENT_UI_POINTCUT, this);
		mContext = context;
		mAdapter = adapter;
		noHeadSet = new LinkedHashSet<String>();
		onlineSet = new LinkedHashSet<String>();
		// A face style of 2 selects cache instance 4, and any other value selects instance 3. The
		// shorter constructor always passes 2.
		if(defaultFaceStyle==2){
			cache = IMBitmapCache.getInstance(4);
		}else{
			cache = IMBitmapCache.getInstance(3);
		}
		
		// The default bitmaps are loaded once here and handed out through onError whenever no
		// avatar path can be used.
		defaultHead = cache.getDefaultHead(true);
		defaultTribeHead = cache.getDefaultTribeHead(true);
		defaultRoomHead = cache.getDefaultRoomHead();
		
		// Every later lookup goes through this kit, which is found by the short user id and app
		// key of the given context.
		mIMKit = (YWIMKit) YWAPI.getIMKitInstance(userContext.getShortUserId(), userContext.getAppkey());
	}
	
	public ContactHeadParser(Activity context,IWwAsyncBaseAdapter adapter, UserContext userContext){
		this(context,adapter, 2, 0, userContext);
		mIMKit = (YWIMKit) YWAPI.getIMKitInstance(userContext.getShortUserId(), userContext.getAppkey());
	}
	
	/**
	 * @param radius 默认传0即可
	 */
	public ContactHeadParser(Activity context,UserContext userContext,IWwAsyncBaseAdapter adapter,int headStyle, int radius) {
		this(context,adapter,headStyle, radius, userContext);
		mIMKit = (YWIMKit) YWAPI.getIMKitInstance(userContext.getShortUserId(), userContext.getAppkey());
	}


    /**
     * Returns the avatar path, or null when the userId is empty or no contact is found. It tries
     * the profile info first, then the WX contact manager keyed by the long user id. An online
     * status of 0 also queues the contact in onlineSet.
     */
    private String preParse(IYWContactWithOnlineInfo contactWithOnlineInfo) {
        String userId = contactWithOnlineInfo.getUserId();
        boolean contactWithOnlineInfoOnline =  contactWithOnlineInfo.getOnlineStatus() == 0;
		String appKey = contactWithOnlineInfo.getAppKey();
        if (!TextUtils.isEmpty(userId)) {
        	if(contactWithOnlineInfoOnline){
				String prefix = AccountInfoTools.getPrefix(appKey);
    			onlineSet.add(prefix + userId);
    		}
            IYWContact contact = IMUtility.getContactProfileInfo(mIMKit.getUserContext(), userId, appKey);
            if (contact != null) {
                return contact.getAvatarPath();
            } else {
			  WxLog.w(TAG, "contact null");
                String longUserId = AccountInfoTools.getLongUserId(appKey,userId);
                IYWContact wxImContact = mIMKit.getIMCore().getWXContactManager().getContact(longUserId);
                if (wxImContact!=null)
                    return wxImContact.getAvatarPath();
            }
        }
        return null;
    }

	/**
	 * Sends a non-empty path to onSuccess, with online meaning status 0, and may schedule a
	 * profile refresh. An empty path goes to the default head and may queue a server request.
	 */
	public void parse(IYWContactWithOnlineInfo contactWithOnlineInfo,ContactHeadParserCallback mContactHeadParserCallback){
        String path = preParse(contactWithOnlineInfo);
        if (!TextUtils.isEmpty(path)) {
            if (contactWithOnlineInfo!=null) {
                // One specific avatar URL is swapped for a fixed replacement before use. Every
                // parse variant that reads a path does the same.
                if (TextUtils.equals(path, "http://img02.taobaocdn.com/tps/i2/T1zHHoXapqXXbCFbsb-100-100.jpg_120x120.jpg")) {
                    path = "http://img01.taobaocdn.com/tfscom/i1/141200110683861736/TB2rmYPdVXXXXa7XpXXXXXXXXXX_!!1996544120-2-mytaobao.png";
                }
				if (!TextUtils.isEmpty(path)) {
					mContactHeadParserCallback.onSuccess(path, contactWithOnlineInfo.getOnlineStatus() == 0);
					if (contactWithOnlineInfo instanceof IWxContact) {
						addForceUpdate((IWxContact) contactWithOnlineInfo);
					}
				} else {
					handleHeadLoadWhenPathEmpty(contactWithOnlineInfo, mContactHeadParserCallback);
				}
            } else {
                mContactHeadParserCallback.onError(defaultHead);
            }
        } else {
            handleHeadLoadWhenPathEmpty(contactWithOnlineInfo, mContactHeadParserCallback);
        }
	}

	/**
	 * Like the path-returning preParse, but it returns the contact itself. Its fallback asks
	 * getWXIMContact with the short userId. Here the caller's flag, not the contact's status,
	 * decides whether the id enters onlineSet.
	 */
	private IYWContact preParse(String userId, String appKey, boolean use) {
		if (!TextUtils.isEmpty(userId)) {
			if (use) {
				String prefix = AccountInfoTools.getPrefix(appKey);
				onlineSet.add(prefix + userId);
			}
			IYWContact contact = IMUtility.getContactProfileInfo(mIMKit.getUserContext(), userId, appKey);
			if (contact != null) {
				return contact;
			} else {
				WxLog.w(TAG, "contact null");
				IYWContact wxContact = mIMKit.getIMCore().getContactManager().getWXIMContact(userId);
                if (wxContact!=null)
				    return wxContact;
			}
		}
		return null;
	}

	/**
	 * @param userId   userId
	 * @param appKey appkey
	 * @param use   是否在线
	 * @param mContactHeadParserCallback
	 */
	public void parse(String userId, String appKey, boolean use, ContactHeadParserCallback mContactHeadParserCallback) {
		IYWContact contact = preParse(userId, appKey, use);
		parse(contact, use, mContactHeadParserCallback);
	}

	/**
	 * @param contact  联系人对象
	 * @param use 是否在线
	 * @param mContactHeadParserCallback
	 */
	public void parse(IYWContact contact, boolean use, ContactHeadParserCallback mContactHeadParserCallback) {
		// Any use value passed in may be replaced below. For example, a logged-in user and an
		// IWxContact with status 1 give use=false even when the caller passed true.
		if (contact != null) {
			String path = contact.getAvatarPath();
			if (TextUtils
					.equals(path,
							"http://img02.taobaocdn.com/tps/i2/T1zHHoXapqXXbCFbsb-100-100.jpg_120x120.jpg")) {
				path = "http://img01.taobaocdn.com/tfscom/i1/141200110683861736/TB2rmYPdVXXXXa7XpXXXXXXXXXX_!!1996544120-2-mytaobao.png";
			}
			if (!TextUtils.isEmpty(path)) {
                //当处于未登录状态时，即使头像正常是加载过的，也要显示为灰色头像
				if (mIMKit!=null&&mIMKit.getIMCore().getLoginState()==YWLoginState.idle) {
					use = false;
				}else {
					if (contact instanceof IWxContact) {
						if (((IWxContact)contact).getOnlineStatus() == 0) {
							use = true;
						} else {
							use = false;
						}
					} else {//不是wxContact,但是有sdk开关也处理
						// For other contact types the status is looked up only when the SDK switch
						// is on. With the switch off, the caller's use value is kept.
						if (mEnableShowOnlineStatus) {
							IWxContact wxImContact = (IWxContact) mIMKit.getIMCore().getContactManager().getWXIMContact(contact.getUserId());
							if (wxImContact != null && wxImContact.getOnlineStatus() == 0){
								use = true;
							} else {
								use = false;
							}
						}
					}
				}
				handleOnlineHeadLoad(contact, use, path, mContactHeadParserCallback);
			}else{
				handleHeadLoadWhenPathEmpty(contact, mContactHeadParserCallback);
			}
		} else {
			mContactHeadParserCallback.onError(defaultHead);
		}
	}

	/**
	 * @param contact 联系人
	 * @param imgUrl
	 * @param mContactHeadParserCallback
	 */
	public void parse(IYWContactWithOnlineInfo contact, String imgUrl, ContactHeadParserCallback mContactHeadParserCallback) {
        if (contact != null) {
			if (TextUtils
					.equals(imgUrl,
							"http://img02.taobaocdn.com/tps/i2/T1zHHoXapqXXbCFbsb-100-100.jpg_120x120.jpg")) {
				imgUrl = "http://img01.taobaocdn.com/tfscom/i1/141200110683861736/TB2rmYPdVXXXXa7XpXXXXXXXXXX_!!1996544120-2-mytaobao.png";
			}
			if (!TextUtils.isEmpty(imgUrl)) {
				handleOnlineHeadLoad(contact, imgUrl, mContactHeadParserCallback);
			}else{
				handleHeadLoadWhenPathEmpty(contact, mContactHeadParserCallback);
			}
        } else {
            mContactHeadParserCallback.onError(defaultHead);
        }
	}

    /**
     * Takes the online flag from the contact's status instead of from a parameter.
     */
    private void handleOnlineHeadLoad(IYWContactWithOnlineInfo contact, String imgUrl, ContactHeadParserCallback mContactHeadParserCallback) {
        mContactHeadParserCallback.onSuccess(imgUrl, contact.getOnlineStatus() == 0);
        if(contact instanceof IWxContact){
            addForceUpdate((IWxContact)contact);
        }
    }

	private void handleOnlineHeadLoad(IYWContact contact, boolean use, String path,
			ContactHeadParserCallback mContactHeadParserCallback) {
        // A contact counts as the current user only when both the userId and the app key match the
        // kit's user context.
        boolean isSelf = TextUtils.equals(contact.getUserId(),mIMKit.getUserContext().getShortUserId())
                && TextUtils.equals(contact.getAppKey(), mIMKit.getUserContext().getAppkey());
        //是自己，并且自己在线
        mContactHeadParserCallback.onSuccess(path, (!use && isSelf && mIMKit.getIMCore().getLoginState() == YWLoginState.success)? true:use);
        if(contact instanceof IWxContact){
			addForceUpdate((IWxContact)contact);
		}
	}	
	
	/**
	 * Only an IWxContact that reports isNeedRequestServer is queued for reloading. Every path
	 * through this method ends with the default head.
	 */
	private void handleHeadLoadWhenPathEmpty(IYWContact contact,
			ContactHeadParserCallback mContactHeadParserCallback) {
		if(contact instanceof IWxContact){
			final IWxContact wxContact = (IWxContact)contact;
			if(wxContact.isNeedRequestServer()){
				noHeadSet.add(wxContact.getLid());
			}
		}
		mContactHeadParserCallback.onError(defaultHead);
	}	
	
	/**
	 * Same as the other contact-returning preParse, but a profile supplied by the caller replaces
	 * the IMUtility lookup.
	 */
	private IYWContact preParse(String userId, String appKey, boolean use, IYWContact contactProfileInfo) {
		if (!TextUtils.isEmpty(userId)) {
			if (use) {
				String prefix = AccountInfoTools.getPrefix(appKey);
    			onlineSet.add(prefix + userId);
			}
			if (contactProfileInfo != null) {
				return contactProfileInfo;
			} else {
				WxLog.w(TAG, "contact null");
                IYWContact contact = mIMKit.getIMCore().getContactManager().getWXIMContact(userId);
                if (contact!=null)
				    return contact;
			}
		}
		return null;
	}

	/**
	 * @param userId
	 * @param appKey
	 * @param use 是否在线
	 * @param contactProfileInfo
	 * @param mContactHeadParserCallback
	 */
	public void parse(String userId, String appKey, boolean use, IYWContact contactProfileInfo,
			ContactHeadParserCallback mContactHeadParserCallback) {
		IYWContact mContactProfileInfo = preParse(userId, appKey, use, contactProfileInfo);
		parse(mContactProfileInfo, use, mContactHeadParserCallback);
	}
		
	/**
	 * P2P and SHOP conversations go through the userId overload with use=true, which the contact
	 * overload may then override. Tribe conversations use the tribe icon. Any other type gets no
	 * callback.
	 */
	public void parse(YWConversation conversation, ContactHeadParserCallback mContactHeadParserCallback) {
		if (conversation.getConversationType() == YWConversationType.P2P || conversation.getConversationType() == YWConversationType.SHOP) {
			IYWContact contact = ((YWP2PConversationBody) conversation.getConversationBody()).getContact();
			parse(contact.getUserId(), contact.getAppKey(), true, mContactHeadParserCallback);

		} else if (conversation.getConversationType() == YWConversationType.Tribe) {
			YWTribeConversationBody conversationBody = (YWTribeConversationBody) conversation.getConversationBody();
			YWTribe tribe = conversationBody.getTribe();
			String url = tribe.getTribeIcon();
			if (!TextUtils.isEmpty(url)) {
				// With a cached icon, an idle login state gives onSuccess(url, false), and any
				// other state gives the cached bitmap through onError. Without a cached icon, the
				// default tribe head is sent first, then onSuccess(url, true), so the caller gets
				// both calls.
				Bitmap bitmap = cache.get(tribe.getTribeIcon());
				if (bitmap != null) {
					if(mIMKit.getIMCore().getLoginState()==YWLoginState.idle){
						mContactHeadParserCallback.onSuccess(url, false);
					}else{
						mContactHeadParserCallback.onError(bitmap);
					}
				} else {
					mContactHeadParserCallback.onError(defaultTribeHead);
					mContactHeadParserCallback.onSuccess(url, true);
				}
			} else {
				mContactHeadParserCallback.onError(defaultTribeHead);
			}
		}
	}
	
	/**
	 * Reports the icon through onSuccess only when it is already in the cache. An icon that is not
	 * cached, or a missing icon, gives the default head: CHATTING_TRIBE uses the tribe default and
	 * every other type uses the room default.
	 */
	public void parse(YWTribe tribe, ContactHeadParserCallback contactHeadParserCallback) {
			if(!TextUtils.isEmpty(tribe.getTribeIcon())){
				Bitmap bitmap = cache.get(tribe.getTribeIcon());
				if(bitmap!=null){
					contactHeadParserCallback.onSuccess(tribe.getTribeIcon(), true);
				} else {
					if (tribe.getTribeType() == YWTribeType.CHATTING_TRIBE) {
						contactHeadParserCallback.onError(defaultTribeHead);
					}else {
						contactHeadParserCallback.onError(defaultRoomHead);
					}
				}
			}else{
				if (tribe.getTribeType() == YWTribeType.CHATTING_TRIBE) {
					contactHeadParserCallback.onError(defaultTribeHead);
				}else {
					contactHeadParserCallback.onError(defaultRoomHead);
				}
			}
	}	
	
	public void parse(IYWContact contact, ContactHeadParserCallback contactHeadParserCallback) {
		if (contact != null) {
			String path = contact.getAvatarPath();
			if (TextUtils
					.equals(path,
							"http://img02.taobaocdn.com/tps/i2/T1zHHoXapqXXbCFbsb-100-100.jpg_120x120.jpg")) {
				path = "http://img01.taobaocdn.com/tfscom/i1/141200110683861736/TB2rmYPdVXXXXa7XpXXXXXXXXXX_!!1996544120-2-mytaobao.png";
			}
			if (!TextUtils.isEmpty(path)) {
				cache.get(path);
			    // Unlike the overload that takes use, this one does not check the login state or
			    // the SDK switch. Contacts that are not IWxContact are always treated as online.
			    boolean use = true;
                if (contact instanceof IWxContact) {
                    if (((IWxContact) contact).getOnlineStatus() == 0) {
                        use = true;
                    } else {
                        use = false;
                    }
                }
                handleOnlineHeadLoad(contact, use, path, contactHeadParserCallback);
			} else {
				handleHeadLoadWhenPathEmpty(contact, contactHeadParserCallback);
			}
		} else {
			contactHeadParserCallback.onError(defaultHead);
		}
	}

	/**
	 * Schedules a profile reload at most once a day per contact. Example: a last update 25 hours
	 * ago gives a gap of 90,000,000 ms, which is above 86,400,000, so the lid is queued and the
	 * timestamp is reset to now. A negative gap, meaning a stored time later than the clock, is
	 * also queued.
	 */
	public void addForceUpdate(IWxContact user) {
        long now = System.currentTimeMillis();
        long gap = now - user.getLastUpdateProfile();
        if (gap>24*60*60*1000||gap<0){
            noHeadSet.add(user.getLid());
            user.setLastUpdateProfile(System.currentTimeMillis());
        }
	}
					
	/**
	 * onSuccess gives an image path to load and whether to draw it as online. onError gives a
	 * bitmap to show directly, which is not always a failure. One parse call can invoke both
	 * methods.
	 */
	public interface ContactHeadParserCallback {
		public void onSuccess(String path, boolean use);
		public void onError(Bitmap bitmap);
	}	
	
	public void recycle(){

	}
	
	public void setMaxVisible(int maxVisibleCount){
		this.maxVisibleCount = maxVisibleCount;
	}
	
	/**
	 * Asks for profiles of the queued noHeadSet ids, which refreshes mAdapter. Online status is
	 * requested only when the switch is on and onlineSet is not empty, and mRefreshCallback then
	 * redraws the list.
	 */
	public void loadAyncHead(){
		IMAdapterRefreshUtils.refreshAdapterWwUser(mIMKit.getUserContext(), noHeadSet, isLoadingInfoSet, mAdapter,mContext,maxVisibleCount);
		if (mEnableShowOnlineStatus && onlineSet.size() > 0){
			IMAdapterRefreshUtils.refreshAdapterOnlineStatus(onlineSet, 10,mIMKit.getUserContext().getIMCore().getWXContactManager(),mRefreshCallback);
		}
	}	
	
	/**
	 * Reports the profile reload to the given callback instead of the adapter, with 5 as the
	 * count, and does no online-status step.
	 */
	public void loadAsyncHead(IWxCallback callback){
		IMAdapterRefreshUtils.refreshAdapterHead(noHeadSet, isLoadingInfoSet, callback,mIMKit.getIMCore().getWXContactManager(), mContext, 5);
	}	
	
	/**
	 * Redraws the adapter through its async-load notify. It does nothing when the parser was built
	 * without an adapter.
	 */
	private Runnable mRefreshRunnable = new Runnable() {
		
		@Override
		public void run() {
			if(mAdapter!=null)
			mAdapter.notifyDataSetChangedWithAsyncLoad();
		}
	};
	
	
	/**
	 * Redraws the list after an online-status refresh succeeds. Errors and progress reports leave
	 * the list unchanged.
	 */
	private IWxCallback mRefreshCallback = new IWxCallback() {

		@Override
		public void onSuccess(Object... result) {
			mRefreshRunnable.run();//刷新界面
		}

		@Override
		public void onError(int errCode, String description) {
		}

		@Override
		public void onProgress(int progress) {
		}
		
	};


}
