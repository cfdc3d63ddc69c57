/*
 * An ArrayList that mirrors its contents into a second list for the UI. Each overridden mutator,
 * and remove() on its iterator, changes the list under mCacheLock and then calls sync(). sync()
 * keeps at most one copy task queued on the main looper. When that task runs, it copies the whole
 * list into mSecondaryCacheList under the same lock, then notifies each registered adapter after
 * releasing the lock.
 */
package com.alibaba.mobileim.utility;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.channel.util.WxLog;
import com.alibaba.wxlib.util.WXWeakHashSet;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * 
 * a cache list, which can take it's content to other list
 *
 */
public class DoubleCacheList<E> extends ArrayList<E> {

	private static final String TAG = "DoubleCacheList";
	
	/**
	 * Bound to the main looper, so the copy and the adapter notifications run on the UI thread
	 * whichever thread changed the list.
	 */
	private Handler mUIHandler = new Handler(Looper.getMainLooper());
	
	/**
	 * This class fills it only by clearing it and re-adding the whole primary list inside the
	 * posted task.
	 */
	private List<E> mSecondaryCacheList = new ArrayList<E>();
	/**
	 * True while a copy task is queued; sync() calls made during that time only increment
	 * mSyncCount.
	 */
	private boolean mIsSyncing = false;
	private WXWeakHashSet mNotifiableAdapterSet = new WXWeakHashSet();
	
	private final Object mNotifyLock = new Object();
	private final Object mCacheLock = new Object();
	
	private boolean mIsFirstSync = true;
	
	private long mDelayTime = 500l;
	/**
	 * Counts sync() calls since the last post, including those made while a copy was pending; it
	 * sets the next delay.
	 */
	private int mSyncCount = 0;


	@Override
	public boolean add(E object) {
		synchronized(mCacheLock) {
			boolean isAdd = super.add(object);
			sync();
			
			return isAdd;
		}
	}

	@Override
	public void add(int index, E object) {
		synchronized(mCacheLock) {
			super.add(index, object);
			sync();
		}
	}

	@Override
	public boolean addAll(Collection<? extends E> collection) {
		synchronized(mCacheLock) {
			boolean isAdd = super.addAll(collection);
			sync();
			return isAdd;
		}
	}

	@Override
	public boolean addAll(int index, Collection<? extends E> col) {
		synchronized(mCacheLock) {
			boolean isAdd = super.addAll(index, col);
			sync();
			return isAdd;
		}
	}

	@Override
	public void clear() {
		synchronized(mCacheLock) {
			super.clear();
			sync();
		}
	}

	@Override
	public E remove(int index) {
		synchronized(mCacheLock) {
			E removeOne = super.remove(index);
			sync();
			return removeOne;
		}
	}

	@Override
	public boolean remove(Object object) {
		synchronized(mCacheLock) {
			boolean isRemove = super.remove(object);
			sync();
			return isRemove;
		}
	}

	@Override
	protected void removeRange(int fromIndex, int toIndex) {
		synchronized(mCacheLock) {
			super.removeRange(fromIndex, toIndex);
			sync();
		}
	}
	
	/**
	 * sync to another list which used in the UI show. Moreover, notify the UI to update.
	 * The first sync runs immediately; later syncs are delayed by 100ms plus 80ms per change
	 * since the last sync, and by 500ms once there were 5 or more changes.
	 */
	public void sync() {
		synchronized(mCacheLock) {
			if(!mIsSyncing) {
				mIsSyncing = true;

				if(mSyncCount >= 5) {
					mDelayTime = 500l;
				} else {
					// If two more calls arrived while the previous copy was pending, mSyncCount is
					// 3 here, giving 3*80+100 = 340 ms.
					mDelayTime = mSyncCount * 80 + 100;
				}
				if(mIsFirstSync) {
					mIsFirstSync = false;
					mDelayTime = 0l;
				}
				WxLog.d(TAG, "sync delaytime:"+mDelayTime);
				mSyncCount = 0;
				mUIHandler.postDelayed(new Runnable() {

					@Override
					public void run() {
						synchronized(mCacheLock) {
							// Until this runs, sync() posts nothing new. Reset under the lock
							// before the copy, so later changes post again.
							mIsSyncing = false;
							mSecondaryCacheList.clear();
							mSecondaryCacheList.addAll(DoubleCacheList.this);
						}
						notifyDataSetChanged();
					}
					
				}, mDelayTime);

			}
			// Incremented after the check, so the call that posts leaves the count at 1 and each
			// call during the pending period adds one.
			mSyncCount++;
		}
	}
	
	public void addNotifiableAdapter(NotifiableAdapter notifiableAdapter) {
		synchronized(mNotifyLock) {
			mNotifiableAdapterSet.add(notifiableAdapter);
			WxLog.d(TAG,"mNotifiableAdapterSet.add(notifiableAdapter) :" + notifiableAdapter);
		}
	}
	

	/**
	 * The posted task calls this after releasing mCacheLock, so adapters are notified without the
	 * list lock held; null entries are logged and skipped.
	 */
	public void notifyDataSetChanged() {
		synchronized(mNotifyLock) {
			if(mNotifiableAdapterSet.size() == 0){
				WxLog.d(TAG,"mNotifiableAdapterSet.size is 0 ");
			}else{
				WxLog.d(TAG,"mNotifiableAdapterSet.size is:"+mNotifiableAdapterSet.size());
			}
			
			for(Object object : mNotifiableAdapterSet) {
				NotifiableAdapter notifiableAdapter = (NotifiableAdapter) object;
				if(notifiableAdapter != null){
					notifiableAdapter.notifyDataSetChanged();
					if(IMChannel.DEBUG) {
						WxLog.d(TAG,notifiableAdapter+".notifyDataSetChanged is called,adapter="+notifiableAdapter);
					}
				}else{
					WxLog.d(TAG,"mNotifiableAdapter is null ");
					
				}

			}

		}
	}
	
	public List<E> getSecondaryCacheList() {
		return mSecondaryCacheList;
	}

	/**
	 * The same monitor guards every mutation and the copy, so a caller holding it can iterate
	 * either list without them changing underneath.
	 */
	public Object getCacheLock() {
		return mCacheLock;
	}

	/**
	 * 
	 * iterator whose remove() also syncs the secondary list
	 */
	@Override
	public Iterator iterator() {
		final Iterator<E> i = super.iterator();
		return new Iterator<E>() {

			public boolean hasNext() {
				return i.hasNext();
			}

			public E next() {
				return i.next();
			}

			// Uses the same lock and sync() as the list mutators; exceptions from the underlying
			// iterator, such as remove() before next(), are logged instead of thrown.
			public void remove() {
				try {
					synchronized(mCacheLock) {
						i.remove();
						sync();
					}
				} catch (Exception e) {
					WxLog.e(TAG, e.toString());
				}
			}
		};
	}
}
