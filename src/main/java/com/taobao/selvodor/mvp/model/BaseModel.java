package com.taobao.selvodor.mvp.model;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.taobao.selvodor.business.BaseRemoteBusiness;
import com.taobao.selvodor.mvp.contract.BaseContract;
import com.taobao.selvodor.utils.ResponseUtils;
import com.taobao.diandian.util.TaoLog;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.IRemoteBusinessRequestListener;
import com.taobao.ecoupon.network.business.RemoteBusiness;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * Base model
 *
 * @param <K> remote business
 * @param <T> IDataListener
 * @param <V> ISessionListener
 * @param <M> request parameters
 */
public abstract class BaseModel<K extends BaseRemoteBusiness,T extends BaseContract.IDataListener, V extends BaseContract.ISessionListener,M extends DianApiInData>
		implements BaseContract.IModel<T, V>, IRemoteBusinessRequestListener {

	private Bundle mArguments;
	private boolean mMockData =  false;

	protected K mBusiness;
	private T mDataListener;
	private V mSessionListener;
	private int mainRequestType;
	private M mApiInData;

	/**
	 * Runs openMock() and produceBussiness() before subclass field initializers run, so overrides
	 * must not read subclass fields. produceBussiness() must return non-null, because the listener
	 * is set on it at once.
	 */
	public BaseModel(T dataListener,V sessionListener, Bundle bundle){
		this.mDataListener = dataListener;
		this.mSessionListener = sessionListener;
		this.mArguments = bundle;
		this.mMockData = openMock();
		this.mBusiness = produceBussiness();
		this.mBusiness.setRemoteBusinessRequestListener(this);
	}

	@Nullable
	public Bundle getArguments() {
		return mArguments;
	}

	public void setArguments(Bundle args) {
		this.mArguments = args;
	}
	
	public K getBusiness() {
		return mBusiness;
	}

	/**
	 * Start the main request, or deliver mock data when mock is enabled
	 */
    @Override
	public void request() {
		TaoLog.Logi("[MVP]|[Model]|" + getClass().getSimpleName(), "request");
		// Parameters are rebuilt on every call and kept for getApiInData(), in mock mode too.
		mApiInData = produceApiInData();
		// Mock mode sends no request. It answers synchronously through onSuccess with a null
		// result, which onSuccess replaces with mockData().
		if(mMockData){
			mainRequestType = -1;
			onSuccess(null, null, -1, null);
		}else{
			// The returned type marks the main request; callbacks carrying any other type go to
			// the secondary handlers.
			mainRequestType = makeRequest(mBusiness, mApiInData);
		}
	}

	/**
	 * Set the request type whose callbacks are handled as the main request
	 * @param type
	 * 	    request type of the main request
     */
	protected void setMainRequestType(int type) {
		TaoLog.Logi("[MVP]|[Model]|" + getClass().getSimpleName(), "resetMainRequestTypequest:" + type);
		// Later callbacks are compared against this type, so changing it while a request is in
		// flight reroutes that request's result.
		mainRequestType = type;
	}

	/**
	 * Whether mock data is used instead of a real request
	 */
	public boolean isMock() {
		return mMockData;
	}

	@Override
	public void setDataListener(T listener) {
		this.mDataListener = listener;
	}

	@Override
	public T getDataListener() {
		return this.mDataListener;
	}

	@Override
	public void setSessionListener(V listener) {
		mSessionListener = listener;
	}

	@Override
	public V getSessionListener() {
		return mSessionListener;
	}

	@Override
	public void onDestroy() {
		TaoLog.Logi("[MVP]|[Model]|" + getClass().getSimpleName(), "onDestroy");
        // After this the business is null, so request() must not be called again. With the
        // listeners cleared, late callbacks fall through the null checks.
        if(this.mBusiness != null){
        	this.mBusiness.destroy();
            this.mBusiness = null;
        }
	    this.mDataListener = null;
	    this.mSessionListener = null;
	}

	public int getMainRequestType() {
		return mainRequestType;
	}

	public M getApiInData() {
		return mApiInData;
	}

	/**
	 * create remote business instance
	 * @return
	 */
	protected abstract K produceBussiness();

	/**
	 * create api request parameter instance
	 * @return
     */
	protected abstract M produceApiInData();

	/**
	 * make request to server
	 * @param business
	 * @param mApiInData
     */
	protected abstract int makeRequest(K business,M mApiInData);

	/**
	 * Do you need to use Mock data?
	 * You only need to focus on this method for UI development，do not care request api
	 */
	protected abstract boolean openMock();

	protected abstract Object mockData();

	@Override
	public void onError(RemoteBusiness business, Object args, int requestType, MtopResponse mtopResponse) {
		// Expects a non-null response; its message is read before any other check.
		TaoLog.Logi("[MVP]|[Model]|" + getClass().getSimpleName(), "onError|mtopResponse.getRetMsg:" + mtopResponse.getRetMsg());
		if(requestType == mainRequestType){
			// Network errors are checked first. An invalid session goes only to the session
			// listener, not to the data listener.
			if(ResponseUtils.isNetWorkError(mtopResponse)){
				if(mDataListener != null){
					mDataListener.notifyNetError();
				}
			}else if(ResponseUtils.isSessionInValid(mtopResponse)){
				if(mSessionListener != null) {
					mSessionListener.notifySessionInvalid();
				}
			}else{
				if(mDataListener != null){
					mDataListener.notifyDataOnError(mtopResponse);
				}
			}
		}else{
			onFailForSecondaryRequest(business, args, requestType, mtopResponse);
		}
	}

	@Override
	public void onSuccess(RemoteBusiness business, Object args, int requestType, Object resultObject) {
		TaoLog.Logi("[MVP]|[Model]|" + getClass().getSimpleName(), "onSuccess");
		// In mock mode every success counts as the main one, whatever the request type.
		if(isMock() || requestType == mainRequestType){
			if(isMock()){
				resultObject = mockData();
			}
			// A null result reports empty and skips saveRequestData().
			if (resultObject == null) {
				if(mDataListener != null){
					mDataListener.notifyDataEmpty();
				}
			} else {
				// Saved before notifyDataChanged() so the listener can read the stored data.
				saveRequestData(business, args, requestType, resultObject);
				if (mDataListener != null) {
					mDataListener.notifyDataChanged();
				}
			}
		}else {
			onSuccessForSecondaryRequest(business, args, requestType, resultObject);
		}
	}

	/**
	 * 获取主请求后的数据缓存(可以缓存到Bundle，缓存到内存对象等)
	 */
	protected void saveRequestData(RemoteBusiness business, Object args, int requestType, Object resultObject) {
		TaoLog.Logi("[MVP]|[Model]|" + getClass().getSimpleName(), "saveRequestData");
	}

	/**
	 * Success callback for the secondary request
	 * @param business
	 * @param args
	 * @param requestType
	 * @param resultObject
     */
	protected void onSuccessForSecondaryRequest(RemoteBusiness business, Object args, int requestType, Object resultObject) {
		TaoLog.Logi("[MVP]|[Model]|" + getClass().getSimpleName(), "onSuccessForSecondaryRequest");
	}

	/**
	 * 次请求失败时的回调
	 * @param business
	 * @param args
	 * @param requestType
	 * @param mtopResponse
     */
	protected void onFailForSecondaryRequest(RemoteBusiness business, Object args, int requestType,	MtopResponse mtopResponse) {
		TaoLog.Logi("[MVP]|[Model]|" + getClass().getSimpleName(), "onFailForSecondaryRequest|mtopResponse.getRetMsg:" + mtopResponse.getRetMsg());
	}
}
