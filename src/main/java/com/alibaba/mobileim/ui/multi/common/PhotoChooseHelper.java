/*
 * Lists the device's photos and videos from the media store for a picker screen, page by page. It
 * keeps one shared cache of buckets (folders) and items, reached through the single instance. Each
 * paging call queries the store and turns new rows into items. It appends each new item to the
 * flat image or video list, to its bucket's list and to an id map, so later pages and refreshes
 * reuse known items instead of making duplicates. The combined calls load a page of images first,
 * then fetch the videos whose dates fall inside that page's date range, and merge both newest
 * first. init must run before any query, because every DAO and content-resolver call uses the
 * stored application context.
 */
package com.alibaba.mobileim.ui.multi.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.WorkerThread;
import android.support.v4.util.LruCache;
import android.text.TextUtils;

import com.alibaba.mobileim.channel.service.InetPush;
import com.alibaba.mobileim.channel.util.WXUtil;
import com.alibaba.mobileim.channel.util.WxLog;
import com.alibaba.mobileim.config.ConfigUtils;
import com.alibaba.mobileim.ui.multi.media.ImageBucketDAO;
import com.alibaba.mobileim.ui.multi.media.ImageDAO;
import com.alibaba.mobileim.ui.multi.media.MediaDAOManager;
import com.alibaba.mobileim.ui.multi.media.MediaDAOType;
import com.alibaba.mobileim.ui.multi.media.VideoBucketDAO;
import com.alibaba.mobileim.ui.multi.media.VideoDAO;
import com.alibaba.mobileim.utility.IMImageUtils;
import com.alibaba.mobileim.utility.MemoryManager;
import com.alibaba.wxlib.config.StorageConstant;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PhotoChooseHelper {
	/**
	 * Column name that does not exist; it is queried only to make the images query fail so its
	 * error text can be parsed.
	 */
	public static final String FAKE_COLUMN_NAME = "fake_column_name";
	/**
	 * Upper bounds used with a strict "<" so the first page starts above any real id or seconds
	 * timestamp; also the fallback date for items with no known date, which makes them sort as
	 * newest.
	 */
	public static final String START_DATE = "9999999999";
	public static final String START_ID = "9999999999";
	/**
	 * Lower bounds used with ">=", so a window ending here reaches back to the oldest row.
	 */
	public static final String END_DATE = "0";
	public static final String END_ID = "0";
	public static final String ALL_BUCKET_ID = "wx_all_bucket";
	public static final String VIDEO_BUCKET_ID = "wx_video_bucket";
	public static final String VIDEO_BUCKET_NAME = "视频";
	/**
	 * Folder for generated video thumbnails; image queries exclude paths containing it and the
	 * bucket query excludes buckets of that name, so thumbnails never appear as photos.
	 */
	public static final String VIDEO_DIR_NAME = "aliwxvideothumbnail";;
	final String TAG = getClass().getSimpleName();
	/**
	 * Upper size limit in bytes, kept as a string because it is passed as a selection argument; it
	 * is overwritten with 31457280 (30 * 1024 * 1024) when the config check enables the limit, and
	 * then stays at that value.
	 */
	public String MAX_VIDEO_SIEZ = "314572800000";
    /**
     * Original image path to the thumbnail path chosen for it, filled as image pages load; read by
     * getThumbnailPic.
     */
    private HashMap<String,String>originPicMap = new HashMap<>();
	/**
	 * Static cache of the thumbnail-path projection column; once non-empty it is returned without
	 * querying again.
	 */
	private static String ImageThumbnailSql = "";
	/**
	 * Table prefix used in the image thumbnail subquery and validity probe; hackGetTableName may
	 * replace it with one of the known names.
	 */
	public static String IMAGE_TABLE_NAME = "images";
	/**
	 * Only these parsed table names are accepted by hackGetTableName.
	 */
	public static ArrayList<String> KOWN_IAMGE_TABLE_NAMES = new ArrayList<>();
	static {
		KOWN_IAMGE_TABLE_NAMES.add("images");
		KOWN_IAMGE_TABLE_NAMES.add("images_no_locked");
	}
	/**
	 * Eagerly created single instance, so all callers share the same caches.
	 */
	private static PhotoChooseHelper instance = new PhotoChooseHelper();
	private List<ImageBucket> bucketList = new ArrayList<ImageBucket>();
	private List<ImageItem> imageItemList = new ArrayList<ImageItem>();
	private List<VideoItem> videoItemList = new ArrayList<VideoItem>();
	/**
	 * Bucket id to bucket, holding the same objects as bucketList; the two must be changed
	 * together so lookups and display order agree.
	 */
	private Map<String, ImageBucket> bucketMap = new LinkedHashMap<String, ImageBucket>();
	/**
	 * Video thumbnail path to its video item, used by isVideoItem to tell a video tile from a
	 * photo.
	 */
	private HashMap<String,VideoItem> videoItemPicList = new HashMap<>();
	/**
	 * Id to item maps used to skip rows already loaded by an earlier page or refresh.
	 */
	private HashMap<String, ImageItem> imageItemMap = new HashMap<>();
	private HashMap<String, ImageItem> videoItemMap = new HashMap<>();
	/**
	 * Created lazily by getImageCache.
	 */
	private LruCache<String, Bitmap> mImageCache;
	/**
	 * Selection shared with callers as a live list; only recycle clears it.
	 */
	private List<String> mSelectedList = new ArrayList<>();
	private Context applicationContext;

	private PhotoChooseHelper() {

	}

	public static PhotoChooseHelper getHelper() {
		return instance;
	}

	/**
	 * Keeps the first context passed in; later calls are ignored.
	 */
	public void init(Context applicationContext){
		if(this.applicationContext==null){
			this.applicationContext = applicationContext;
		}
	}
	
	/**
	 * Clears the item and bucket caches, but keeps the selection and bitmap cache, unlike recycle;
	 * originPicMap and videoItemPicList are not cleared by either method.
	 */
	public synchronized void reset(){
		bucketList.clear();
		videoItemList.clear();
		imageItemList.clear();
		bucketMap.clear();
		imageItemMap.clear();
		videoItemMap.clear();
	}

	/**
	 * Full teardown: drops the selection, evicts all cached bitmaps and empties the item and
	 * bucket caches.
	 */
	public synchronized void recycle() {
		mSelectedList.clear();
		if (mImageCache != null) {
			mImageCache.evictAll();

		}

		bucketList.clear();
		bucketMap.clear();
		imageItemList.clear();
		videoItemList.clear();
		imageItemMap.clear();
		videoItemMap.clear();
	}

	/**
	 * Without refresh, returns the live cached list as is. With refresh, reloads per-bucket image
	 * counts and the video count, adding any bucket not yet known.
	 */
	public List<ImageBucket> getImageAndVideoBucketList(boolean refresh) {
		if (!refresh) {
			return bucketList;
		}else{
			synchronized (this) {
				{
					String[] projection = new String[] {//
					"bucket_id", //
					"bucket_display_name", //
					"count(_id) as count", //
					};
					ImageBucketDAO imageBucketDAO = (ImageBucketDAO) MediaDAOManager.getInstance().getDAO(applicationContext, MediaDAOType.IMAGEBUCKET);
					// The selection closes the parenthesis placed around it when the query is
					// built and adds "GROUP BY (bucket_id", so each result row is one bucket with
					// count(_id) as its image count.
					List<ImageBucket> imageBucketList = imageBucketDAO.queryList(projection, "bucket_display_name not like ?) GROUP BY (bucket_id",
							new String[] {"aliwxvideothumbnail"});
					// A new bucket is registered first, then its single newest image is loaded so
					// it has a cover item; a known bucket only has its count updated and keeps its
					// loaded items.
					for (ImageBucket imageBucket : imageBucketList) {
						if (bucketMap.get(imageBucket.getBucketId()) == null) {
							bucketMap.put(imageBucket.getBucketId(), imageBucket);
							bucketList.add(imageBucket);
							getImagesListBehindId(START_DATE, 1, imageBucket.getBucketId(), null);
						} else {
							bucketMap.get(imageBucket.getBucketId()).setCount(imageBucket.getCount());
						}
					}

				}
				// 更新视频图片的数量
				{
					String[] projection = new String[] {//
					"count(*) as count", //
					};
					VideoBucketDAO videoBucketDAO = (VideoBucketDAO) MediaDAOManager.getInstance().getDAO(applicationContext, MediaDAOType.VIDEOBUCKET);
					ImageBucket videoBucket = videoBucketDAO.queryOne(projection, null, null);
					// For a first-seen video bucket, the newest video is loaded (page size 1) as
					// its cover.
					if (bucketMap.get(videoBucket.getBucketId()) == null) {
						bucketMap.put(videoBucket.getBucketId(), videoBucket);
						bucketList.add(videoBucket);
						getVideosListBehindDate(START_DATE, 1, null);
					} else {
						bucketMap.get(videoBucket.getBucketId()).setCount(videoBucket.getCount());
					}

				}
				return bucketList;
			}
		
		}
		
	}
	/**
	 * Not synchronized; removes from the map and, only if found, from the ordered list.
	 */
	public void removeBucketbyId(String bucketId){
		ImageBucket bucket = bucketMap.remove(bucketId);
		if(bucket!=null){
			bucketList.remove(bucket);
		}
	}
	/**
	 * Index must be within 0..bucketList.size() or the list insert throws before the map is
	 * touched.
	 */
	public void addBucketbyId(int index, String bucketId, ImageBucket bucket){
		bucketList.add(index, bucket);
		bucketMap.put(bucketId, bucket);
		
	}
	public ImageBucket getImageBucket(String bucketId) {
		if (bucketMap != null) {
			return bucketMap.get(bucketId);
		}
		return null;
	}

	public List<ImageItem> getImageItemList() {
		return imageItemList;
	}

	public List<VideoItem> getVideoItemList() {
		return videoItemList;
	}

	/**
	 * Sizes the cache on first use from the memory figures. Example: max 256, allocated 64, native
	 * 32 gives max(160 / 6, 256 / 16) = max(26, 16) = 26. The result is cast to int, and sizeOf
	 * counts bitmap bytes against it.
	 */
	public LruCache<String, Bitmap> getImageCache() {
		if (mImageCache == null) {
			long max = MemoryManager.getMaxMem();
			long vail = MemoryManager.getVMAlloc();
			long nativeSize = MemoryManager.getNativeHeapSize();
			int memCacheSize = (int) Math.max((max - vail - nativeSize) / 6, max / 16);
			WxLog.d("test", "memCacheSize:" + memCacheSize);
			mImageCache = new LruCache<String, Bitmap>(memCacheSize) {
				@SuppressLint("NewApi")
				@Override
				protected int sizeOf(String key, Bitmap bitmap) {
					// getByteCount does not exist before API 12, so older devices use row bytes
					// times height.
					if (Build.VERSION.SDK_INT < 12) {
						return bitmap.getRowBytes() * bitmap.getHeight();
					} else {
						return bitmap.getByteCount();
					}
				}
			};

		}
		return mImageCache;
	}

	public List<String> getSelectedList() {
		return mSelectedList;
	}
	public String getThumbnailPic(String originPic){
		return originPicMap.get(originPic);
	}
	/**
	 * Loads one image page by id below imageId and appends it to list. It then appends the videos
	 * whose dates fall in that page's date span and sorts everything by dateAdded, newest first.
	 * newIds[0] receives the next page cursor.
	 */
	@WorkerThread
	public List<ImageItem> getImagesAndVideoListBehindId(String imageId, int imgaePageCount, int videoPageCount, List<ImageItem> list, String[] newIds) {
		List<ImageItem> imageList = new ArrayList<>();
		List<VideoItem> videoList = new ArrayList<>();
		getImagesListBehindId(imageId, imgaePageCount, imageList);
		list.addAll(imageList);
		// With no images left, videos continue below the date of the last cached video, or from
		// the top if none are cached.
		if (imageList.isEmpty()) {
			String videoBeginDate = START_DATE;
			if (!videoItemList.isEmpty()) {
				videoBeginDate = videoItemList.get(videoItemList.size() - 1).dateAdded;
			}
			getVideosListBehindDate(videoBeginDate, videoPageCount, videoList);
		} else {
			// On the first page the window is open at the top. Otherwise it starts at the first
			// image's date. Example: images dated 1500 down to 1400 pull videos with 1400 <= date
			// < 1500.
			String beginDate = "";
			if (!TextUtils.equals(imageId, START_DATE)) {
				beginDate = imageList.get(0).dateAdded;
			} else {
				beginDate = START_DATE;
			}
			String endDate = imageList.get(imageList.size() - 1).dateAdded;
			getVideosListBehindDate(endDate, beginDate, videoPageCount, videoList);
		}
		list.addAll(videoList);
		// Dates are parsed with Long.valueOf, so every merged item must carry a numeric dateAdded
		// string.
		Collections.sort(list, new Comparator<ImageItem>() {

			@Override
			public int compare(ImageItem lhs, ImageItem rhs) {
				return Long.valueOf(rhs.dateAdded).compareTo(Long.valueOf(lhs.dateAdded));
			}
		});
		// The cursor is the id of the last image returned. It stays at imageId when no image came
		// back, so the next call asks for the same position.
		if (newIds != null && newIds.length > 0) {
			if (imageList != null && !imageList.isEmpty()) {
				 newIds[0]=imageList.get(imageList.size()-1).getImageId();
			}else{
				 newIds[0] = imageId;
			}
		}
		return list;
	}

	/**
	 * Same merge as the id variant, but images are paged by date below imageDate. newDates must
	 * have at least two slots. Slot 0 gets the oldest date returned and slot 1 the oldest video
	 * date. A slot is left unchanged when there is nothing to put in it.
	 */
	@WorkerThread
	public List<ImageItem> getImagesAndVideoListBehindDate(String imageDate, int imgaePageCount, int videoPageCount, List<ImageItem> list, String[] newDates) {
		List<ImageItem> imageList = new ArrayList<>();
		List<VideoItem> videoList = new ArrayList<>();
		getImagesListBehindDate(imageDate, imgaePageCount, imageList);
		list.addAll(imageList);
		// Without images, videos are read from below imageDate down to the oldest.
		if (imageList.isEmpty()) {
			getVideosListBehindDate(imageDate, videoPageCount, videoList);
		} else {
		    // Videos fill the span from the oldest image date up to but excluding imageDate.
		    String beginDate = imageList.get(imageList.size()-1).dateAdded;;
		    getVideosListBehindDate(beginDate, imageDate, videoPageCount, videoList);
		}
		list.addAll(videoList);
		Collections.sort(list, new Comparator<ImageItem>() {

			@Override
			public int compare(ImageItem lhs, ImageItem rhs) {
				return Long.valueOf(rhs.dateAdded).compareTo(Long.valueOf(lhs.dateAdded));
			}
		});
		if (newDates != null && newDates.length > 1) {
			if(imageList!=null&&!imageList.isEmpty()){
				newDates[0] = imageList.get(imageList.size() - 1).dateAdded;
			}else if(videoList!=null&&!videoList.isEmpty()){
			    newDates[0] = videoList.get(videoList.size()-1).dateAdded;	
			}
			if(videoList!=null&&!videoList.isEmpty()){
				newDates[1] = videoList.get(videoList.size() - 1).dateAdded;
			}
			
		}
		return list;
	}
	
	/**
	 * Looks up by thumbnail path and returns null when either cache is empty, even if the other
	 * has entries.
	 */
	public VideoItem isVideoItem(String imagePath){
		if(videoItemList!=null&&!videoItemList.isEmpty()&&videoItemPicList!=null&&!videoItemPicList.isEmpty()){
			if(videoItemPicList.containsKey(imagePath)){
				VideoItem videoItem = videoItemPicList.get(imagePath);
				return videoItem;
			}
		}
		return null;
	}
	


	/**
	 * Builds a correlated subquery column that takes one path from the video thumbnail table for
	 * each video row, aliased thumbnailpath; it assumes the outer table is named video.
	 */
	private String createVideoThumbnailSql() {
		StringBuilder str = new StringBuilder();
		str.append("(SELECT ").append("th").append(".").append(MediaStore.Video.Thumbnails.DATA).append(" FROM videothumbnails as ")
				.append("th").append(" where ").append("th").append(".").append(MediaStore.Video.Thumbnails.VIDEO_ID).append("=video.").append(MediaStore.Video.Thumbnails._ID)
				.append(" limit 1) as ").append("thumbnailpath");
		return str.toString();
	}
	
	/**
	 * Pages all buckets from startDate down to the oldest video.
	 */
	@WorkerThread
	public void getVideosListBehindDate(String startDate,int pageCount,List<VideoItem> list){
	  getVideosListBehindDate(END_DATE, startDate, pageCount, ALL_BUCKET_ID, list);
	}
	
	/**
	 * Pages all buckets within endDate <= date < startDate.
	 */
	@WorkerThread
	public void getVideosListBehindDate(String endDate, String startDate, int pageCount,List<VideoItem> list) {
		getVideosListBehindDate(endDate, startDate, pageCount, ALL_BUCKET_ID, list);
	}
	
	/**
	 * Queries up to pageCount videos with endDate <= date_modified < startDate and size below the
	 * limit, newest first. It turns each new row into a video item in the video bucket and caches
	 * it. Rows whose video is already cached are re-added to list from the cache.
	 */
	@WorkerThread
	public void getVideosListBehindDate(String endDate, String startDate, int pageCount,String buckeId,List<VideoItem> list) {
		try {
			// Any exception or error from the config check is swallowed, leaving the size limit as
			// it was.
			if (ConfigUtils.enableVideoSizeLimitInQianiu(InetPush.getInstance().getWxContext().getId())) {
				MAX_VIDEO_SIEZ = "" + 30 * 1024 * 1024;
			}
		} catch (Exception e) {
		} catch (Error e) {
		}
		long beginTime = System.currentTimeMillis();
		String[] mediaVideoInfo = new String[] {//
		MediaStore.Video.Media._ID,// 视频ID
				MediaStore.Video.Media.TITLE, // 视频的标题
				MediaStore.Video.Media.ALBUM, // 视频属于的目录
				MediaStore.Video.Media.ARTIST,  // 视频的艺术家
				MediaStore.Video.Media.DISPLAY_NAME,
				MediaStore.Video.Media.MIME_TYPE,
				MediaStore.Video.Media.DATA,// 视频路径的绝对路径
				MediaStore.Video.Media.DURATION, // 视频的时长，毫秒为单位
				MediaStore.Video.Media.SIZE, // 视频的文件大小，单位为B
				MediaStore.Video.Media.DATE_MODIFIED, //
				createVideoThumbnailSql(),//
				};

		List<VideoVO> videoList = null;
		VideoDAO videoDAO = (VideoDAO) MediaDAOManager.getInstance().getDAO(applicationContext, MediaDAOType.VIDEO);
		if (ALL_BUCKET_ID.equals(buckeId)) {
			// Size is compared as "limit > size", so a video exactly at the limit is left out.
			videoList = videoDAO.queryList(mediaVideoInfo, MediaStore.Video.Media.DATE_MODIFIED + "<? and " + MediaStore.Video.Media.DATE_MODIFIED + ">=? and ?>" + MediaStore.Video.Media.SIZE,
					new String[] {  startDate,endDate,MAX_VIDEO_SIEZ }, MediaStore.Video.Media.DATE_MODIFIED + " desc " + "limit " + pageCount);
		}else{
		    videoList = videoDAO.queryList(mediaVideoInfo, MediaStore.Video.Media.BUCKET_ID + "=? and " + MediaStore.Video.Media.DATE_MODIFIED + "<? and " + MediaStore.Video.Media.DATE_MODIFIED + ">=? and ?>" + MediaStore.Video.Media.SIZE,
					new String[] { buckeId, startDate,endDate,MAX_VIDEO_SIEZ }, MediaStore.Video.Media.DATE_MODIFIED + " desc " + "limit " + pageCount);
		}
		
		if (videoList != null && !videoList.isEmpty()) {
			// imagePath映射设置入map
			for (VideoVO videoVO : videoList) {

				// A known video is reused and not registered again in the bucket or lists.
				if (videoItemMap.get(videoVO.id+"") != null) {
					if(list!=null){
					   list.add((VideoItem) videoItemMap.get(videoVO.id+""));
					}
					continue;
				}
				// A missing or deleted thumbnail file is regenerated through the media store; if
				// that fails the path stays empty.
				if (TextUtils.isEmpty(videoVO.thumbnailPath) || !new File(videoVO.thumbnailPath).exists()) {
					videoVO.thumbnailPath = createThumbnailForVideo(videoVO);
				}
				VideoItem videoItem = new VideoItem();
				// Videos without a usable thumbnail path are skipped entirely: they go into no
				// list or map, and a later call will try them again.
				if (!TextUtils.isEmpty(videoVO.thumbnailPath)) {
					videoItemPicList.put(videoVO.thumbnailPath, videoItem);
					videoItem.setImageId(videoVO.id+"");
					videoItem.setImagePath(videoVO.thumbnailPath);
					videoItem.setThumbnailPath(videoVO.thumbnailPath);
					videoItem.setVideoPath(videoVO.path);
					videoItem.setDuration(videoVO.duration);
					videoItem.setSize(videoVO.size);
					// Date fallback order: store date, then the file's modification time in
					// seconds to match the store, then START_DATE.
					if (!TextUtils.isEmpty(videoVO.dateAdd)) {
						videoItem.setDateAdded(videoVO.dateAdd);
					} else if(!TextUtils.isEmpty(videoVO.path)&&new File(videoVO.path).exists()){
					    videoItem.setDateAdded(""+new File(videoVO.path).lastModified()/1000);
					}else{
						videoItem.setDateAdded(START_DATE);
					}
					if(list!=null){
					   list.add(videoItem);
					}
					// The video bucket is created on first use with an empty list, then gets every
					// new video item.
					if (bucketMap.get(VIDEO_BUCKET_ID) == null) {
						ImageBucket videoBucket = new ImageBucket();
						videoBucket.setBucketId(VIDEO_BUCKET_ID);
						videoBucket.setImageList(new ArrayList<ImageItem>());
						videoBucket.setBucketName(VIDEO_BUCKET_NAME);
						bucketMap.put(VIDEO_BUCKET_ID, videoBucket);
						bucketList.add(videoBucket);
					}

					bucketMap.get(VIDEO_BUCKET_ID).getImageList().add(videoItem);
					videoItemList.add(videoItem);
					videoItemMap.put(videoItem.getImageId(), videoItem);
				}
			}
		}
		long endTime = System.currentTimeMillis();
		WxLog.i(TAG, "getVideosListBehindDate spend time=" + (endTime - beginTime) + " where endDate=" + endDate + ",startDate="+startDate+",pageCount="
				+ pageCount + ",buckeId=" + buckeId + "bucketName=" + VIDEO_BUCKET_NAME + ",get=" + (videoList != null ? videoList.size() : 0));
	}
	

	/**
	 * Returns the thumbnail folder path under the storage base, creating it if absent; the result
	 * of mkdirs is not checked.
	 */
	private String checkThumbnailDirExists() {
		String videoThumbnailFileDir = StorageConstant.getBasePath() + "/file/" + VIDEO_DIR_NAME;
		// 准备文件夹
		if (!new File(videoThumbnailFileDir).exists()) {
			new File(videoThumbnailFileDir).mkdirs();
		}
		return videoThumbnailFileDir;
	}
	
	
	/**
	 * Asks the media store for a mini thumbnail so one exists, discards the bitmap, then reads the
	 * stored thumbnail path for the video. It returns the path only if that file exists, and null
	 * otherwise or on any exception or error.
	 */
	public String createThumbnailForVideo(VideoVO videoVO){
		BitmapFactory.Options options = new BitmapFactory.Options();  
		options.inDither = false;  
		options.inPreferredConfig = Bitmap.Config.RGB_565;  
		Bitmap bitmap = null;
		Cursor cursor = null;
		try {
			// RGB_565 without dithering keeps the temporary bitmap at two bytes per pixel.
			bitmap = MediaStore.Video.Thumbnails.getThumbnail(applicationContext.getContentResolver(), videoVO.id, MediaStore.Video.Thumbnails.MINI_KIND, options);
			cursor = applicationContext.getContentResolver().query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
					new String[] { MediaStore.Video.Thumbnails.DATA },
					MediaStore.Video.Thumbnails.VIDEO_ID + "=" + videoVO.id, null, MediaStore.Video.Thumbnails.VIDEO_ID + " desc " + "limit 1");
			// A null cursor throws here and is caught as an exception, giving null.
			if (cursor.moveToFirst()) {
				int index = cursor.getColumnIndexOrThrow(MediaStore.Video.Thumbnails.DATA);
				String thumbPath = cursor.getString(index);
				if(!TextUtils.isEmpty(thumbPath)&&new File(thumbPath).exists()){
					WxLog.i(TAG, "缩略图创建成功 "+thumbPath);
					return thumbPath;
				}
			}
		} catch (Exception e) {
			WxLog.i(TAG, "缩略图创建失败,e=" + e.toString());
			return null;
		} catch (Error e) {
			WxLog.i(TAG, "缩略图创建失败,e=" + e.toString());
			return null;
		} finally {
			if (bitmap != null) {
				bitmap.recycle();
			}
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	/**
	 * Names the file by the MD5 of "video" plus id plus duration. An existing file is returned
	 * without being rebuilt. Otherwise it decodes a mini thumbnail from the video file and saves
	 * it as JPEG, returning null if decoding or saving fails.
	 */
	private String createThumbnailForVideo(VideoVO videoVO,String videoThumbnailFileDir){
		String urlMD5 = WXUtil.getMD5FileName("video"+videoVO.id+videoVO.duration);
		String thumbName = urlMD5 + ".jpg";
		String path = videoThumbnailFileDir + "/" + thumbName;
		File file = new File(path);
		if (!file.exists()) {// 缩略图文件是否已存在
			long t = System.currentTimeMillis();
			WxLog.i(TAG, "开始缩略图创建,url=" + videoVO.path);
			Bitmap thumbnail = null;
			try {
				thumbnail = ThumbnailUtils.createVideoThumbnail(videoVO.path, MediaStore.Video.Thumbnails.MINI_KIND);
			  // 将缩略图保存到本地
			if (thumbnail != null && IMImageUtils.saveBitmap2Path(thumbnail, path)) {
				WxLog.i(TAG, "缩略图创建成功,time=" + (System.currentTimeMillis() - t));
			} else {
				WxLog.i(TAG, "缩略图创建失败");
				path = null;

			}
		  } catch (Exception e) {
				WxLog.i(TAG, "缩略图创建失败,e=" + e.toString());
				path = null;
		  } catch (Error e) {
				WxLog.i(TAG, "缩略图创建失败,e=" + e.toString());
				path = null;
		  } finally {
			  //回收缩略图bitmap
			  if (thumbnail != null) {
					thumbnail.recycle();
			  }
		  }
		}
		return path;
	}
	
	/**
	 * Picks the thumbnail projection column for image queries, building it once per process and
	 * caching it statically.
	 */
	@WorkerThread
	private String createImageThumbnailSql(){
		if(!TextUtils.isEmpty(ImageThumbnailSql)){
			return ImageThumbnailSql;
		}
		// With a valid table name, thumbnailpath is a subquery taking one thumbnail path for the
		// row's image id.
		if(isTableNameImagesValid()){
		    String images = IMAGE_TABLE_NAME;
		    StringBuilder str = new StringBuilder();
		    str.append("(SELECT ").append("th").append(".").append(MediaStore.Images.Thumbnails.DATA).append(" FROM thumbnails as ")
				.append("th").append(" where ").append("th").append(".").append(MediaStore.Images.Thumbnails.IMAGE_ID)
				.append("=").append(images).append(".").append(MediaStore.Images.Media._ID).append(" limit 1) as ").append("thumbnailpath");
		    ImageThumbnailSql = str.toString();
		}else{
			// Otherwise the column is just the image id under the same alias, so the projection
			// shape stays the same.
			ImageThumbnailSql = MediaStore.Images.Media._ID+" as "+"thumbnailpath";
		}
		WxLog.i(TAG, "createImageThumbnailSql ImageThumbnailSql="+ImageThumbnailSql);
		return ImageThumbnailSql;
	}
	
	/**
	 * Returns true when a one-row query selecting the qualified images._id column yields a row. It
	 * returns false for an empty result and on any exception or error.
	 */
	@WorkerThread
	private boolean isTableNameImagesValid(){
		// Without a context nothing can be checked, so the default name is assumed to work.
		if(applicationContext==null){
			return true;
		}
		Cursor cursorImages = null;
		try{
			 cursorImages = applicationContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					new String[] { "images._id" }, null, null, "_id limit 1");
			if(cursorImages.getCount()>0){
				WxLog.i(TAG, "createImageThumbnailSql isTableNameImagesValid=true");
				return true;
			}
			WxLog.i(TAG, "createImageThumbnailSql isTableNameImagesValid=false");
		}catch(Exception e){
			WxLog.i(TAG, "createImageThumbnailSql isTableNameImagesValid=false");
		    return false;
		}catch (Error e){
			WxLog.i(TAG, "createImageThumbnailSql isTableNameImagesValid=false");
		    return false;
		}finally{
			if(cursorImages!=null){
				cursorImages.close();
			}
		}
		return false;
	}
	
	/**
	 * Queries a nonexistent column so the store throws, then takes the word after "FROM " in the
	 * error text as the table name. For text containing "FROM images WHERE" the token is images.
	 */
	@WorkerThread
	private String hackGetTableName(){
		if(applicationContext==null){
			return IMAGE_TABLE_NAME;
		}
		Cursor cursorImages = null;
		Cursor cursorTableName = null;
		try
		{
			// If this query does not throw, the method falls through and returns the current name
			// unchanged.
			cursorImages = applicationContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					new String[] { FAKE_COLUMN_NAME }, null, null, "_id limit 1");
		}catch(Exception e){
		   String strWithTableName = e.toString();	   
		   WxLog.i(TAG, "hackGetTableName strWithTableName="+strWithTableName);
		   if(TextUtils.isEmpty(strWithTableName)){
			   return IMAGE_TABLE_NAME;
		   }
		   String[] tempStr = strWithTableName.split("FROM ");
		  if(tempStr!=null&&tempStr.length>=2){
			  String tempStr2 = tempStr[1];
			  if(TextUtils.isEmpty(tempStr2)){
				  return IMAGE_TABLE_NAME;
			  }else{
				  String[] tempStr3 = tempStr2.split(" ");
				  if(tempStr3!=null&&tempStr3.length>=1){
					 String tableName = tempStr3[0];
					 WxLog.i(TAG, "hackGetTableName tableName="+tableName);
					 if(TextUtils.isEmpty(tableName)){
						 return IMAGE_TABLE_NAME;
					 }else{
						// An unknown or empty token keeps the current name.
						if(!KOWN_IAMGE_TABLE_NAMES.contains(tableName)){
							return IMAGE_TABLE_NAME;
						}else{
							cursorTableName = applicationContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
									new String[] {IMAGE_TABLE_NAME+"._id" }, null, null, "_id limit 1");
							// The parsed name is stored only when the one-row probe returns a row.
							if(cursorTableName.getCount()>0){
								IMAGE_TABLE_NAME = tableName;
							}
							return IMAGE_TABLE_NAME;
						}
					}
				  }else{
					  return IMAGE_TABLE_NAME;
				  }
			  }
			}else{
			   return IMAGE_TABLE_NAME;	
			}
		}catch (Error e){
			return IMAGE_TABLE_NAME;
		}finally{
			if(cursorImages!=null){
				cursorImages.close();
			}
			if(cursorTableName!=null){
				cursorTableName.close();
			}
		}
		return IMAGE_TABLE_NAME;
	}


	/**
	 * Loads the n highest-id images from all buckets into a fresh list; new items also enter the
	 * shared caches.
	 */
	@WorkerThread
	public List<ImageItem> getNewestNImages(int n) {
		synchronized (this) {
			List<ImageItem> result = new ArrayList<>();
			getImagesListBehindId(START_ID, n, result);
			WxLog.i(TAG, "getNewestNImages n=" + n + ",result count=" + result.size());
			return result;
		}
	}
	
	/**
	 * Loads up to imgaePageCount images with id below imageId, largest id first, skipping
	 * generated video thumbnails. New items are added to the flat list, the id map, originPicMap
	 * and their bucket's list, while known ids reuse the cached item. itemList may be null when
	 * only the caches need filling.
	 */
	@WorkerThread
	public synchronized void getImagesListBehindId(String imageId, int imgaePageCount, String bucketId, List<ImageItem> itemList) {
		long t = System.currentTimeMillis();
		String[] mediaImageInfo = new String[] { //
		MediaStore.Images.Media._ID,// 图片id
				MediaStore.Images.Media.BUCKET_ID,// 文件夹id
				MediaStore.Images.Media.DATA,// 图片的绝对路径
				MediaStore.Images.Media.DISPLAY_NAME, // 图片的名字
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME, // 文件夹显示名字
				MediaStore.Images.Media.ORIENTATION, // 图片的方向
				MediaStore.Images.Media.DATE_MODIFIED,
				createImageThumbnailSql()
				};

		List<MediaVO> imageList = null;
		ImageDAO imageDAO = (ImageDAO) MediaDAOManager.getInstance().getDAO(applicationContext, MediaDAOType.MEDIA_ALL);
		if (ALL_BUCKET_ID.equals(bucketId)) {
			// imageId is compared with "<", so the cursor row itself is excluded and the next page
			// starts just below it.
			imageList = imageDAO.queryList(mediaImageInfo, MediaStore.Images.Media._ID + "<?" + " and " + MediaStore.Images.Media.DATA +" not like ?", new String[] { imageId,"%"+VIDEO_DIR_NAME+"%" }, MediaStore.Images.Media._ID
					+ " desc " + "limit " + imgaePageCount);
		} else {
			imageList = imageDAO.queryList(mediaImageInfo,
					MediaStore.Images.Media.BUCKET_ID + "=? and " + MediaStore.Images.Media._ID + "<?" + " and " + MediaStore.Images.Media.DATA +" not like ?",
					new String[] { bucketId, imageId,"%"+VIDEO_DIR_NAME+"%" },
					MediaStore.Images.Media._ID + " desc " + "limit " + imgaePageCount);
		}

		if (imageList != null && !imageList.isEmpty()) {
			// imagePath映射设置入map
			for (MediaVO mediaVO : imageList) {
				// Reused items are appended to itemList only and are not added to their bucket
				// again.
				if (imageItemMap.get(mediaVO.id) != null) {
					if (itemList != null) {
					    itemList.add(imageItemMap.get(mediaVO.id));
					}
					continue;
				}

				ImageItem imageItem = new ImageItem();
				imageItem.setImageId(mediaVO.id);
				imageItem.setImagePath(mediaVO.path);
				imageItem.setOrientation(mediaVO.orientation);
				// Date fallback order matches the video path: store date, then file time in
				// seconds, then START_DATE.
				if (!TextUtils.isEmpty(mediaVO.dateAdded)) {
					imageItem.setDateAdded(mediaVO.dateAdded);
				} else if(!TextUtils.isEmpty(mediaVO.path)&&new File(mediaVO.path).exists()){
				    imageItem.setDateAdded(""+new File(mediaVO.path).lastModified()/1000);
				}else{
					imageItem.setDateAdded(START_DATE);
				}

				// With no thumbnail path the original path is used, so every item has something to
				// display.
				if (!TextUtils.isEmpty(mediaVO.thumbnailPath)) {
					imageItem.setThumbnailPath(mediaVO.thumbnailPath);
				} else {
					imageItem.setThumbnailPath(mediaVO.path);
				}
				originPicMap.put(mediaVO.path,imageItem.getThumbnailPath());
				// 别的相册也需要添加入其BucketList
				if (!TextUtils.isEmpty(mediaVO.bucketId)) {
					ImageBucket bucket = null;
					// A bucket first seen here is created from this row's id and name and appended
					// to the ordered list.
					if (bucketMap.get(mediaVO.bucketId) == null) {
						bucket = new ImageBucket();
						bucket.setBucketId(mediaVO.bucketId);
						bucket.setImageList(new ArrayList<ImageItem>());
						bucket.setBucketName(mediaVO.bucketName);
						bucketMap.put(mediaVO.bucketId, bucket);
						bucketList.add(bucket);
					}
					bucketMap.get(mediaVO.bucketId).getImageList().add(imageItem);
				}
				if (itemList != null) {
					itemList.add(imageItem);
				}
				imageItemMap.put(imageItem.getImageId(), imageItem);
				imageItemList.add(imageItem);
			}
		}

		long endTime = System.currentTimeMillis();

		logImageResultId(t, endTime, imageId, imgaePageCount, bucketId, imageList);
	}

	/**
	 * All-buckets form of the id paging.
	 */
	@WorkerThread
	public void getImagesListBehindId(String imageId, int imgaePageCount, List<ImageItem> itemList) {
		getImagesListBehindId(imageId, imgaePageCount, ALL_BUCKET_ID, itemList);
	}

	/**
	 * Same as the id paging but ordered and bounded by date_modified, with rows below imageDate
	 * returned newest first.
	 */
	@WorkerThread
	public synchronized void getImagesListBehindDate(String imageDate, int imgaePageCount, String bucketId, List<ImageItem> itemList) {
		long t = System.currentTimeMillis();
		String[] mediaImageInfo = new String[] { //
				MediaStore.Images.Media._ID,// 图片id
				MediaStore.Images.Media.BUCKET_ID,// 文件夹id
				MediaStore.Images.Media.DATA,// 图片的绝对路径
				MediaStore.Images.Media.DISPLAY_NAME, // 图片的名字
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME, // 文件夹显示名字
				MediaStore.Images.Media.ORIENTATION, // 图片的方向
				MediaStore.Images.Media.DATE_MODIFIED,
				createImageThumbnailSql() };

		List<MediaVO> imageList = null;
		ImageDAO imageDAO = (ImageDAO) MediaDAOManager.getInstance().getDAO(applicationContext, MediaDAOType.MEDIA_ALL);
		if (ALL_BUCKET_ID.equals(bucketId)) {
			imageList = imageDAO.queryList(mediaImageInfo, MediaStore.Images.Media.DATE_MODIFIED + "<?" + " and " + MediaStore.Images.Media.DATA +" not like ?", new String[] { imageDate,"%"+VIDEO_DIR_NAME+"%" }, MediaStore.Images.Media.DATE_MODIFIED
					+ " desc " + "limit " + imgaePageCount);
		} else {
			imageList = imageDAO.queryList(mediaImageInfo,
					MediaStore.Images.Media.BUCKET_ID + "=?" + " and " + MediaStore.Images.Media.DATE_MODIFIED + "<?" + " and " + MediaStore.Images.Media.DATA +" not like ?",
					new String[] { bucketId, imageDate,"%"+VIDEO_DIR_NAME+"%" },
					MediaStore.Images.Media.DATE_MODIFIED + " desc " + "limit " + imgaePageCount);
		}

		if (imageList != null && !imageList.isEmpty()) {
			// imagePath映射设置入map
			for (MediaVO mediaVO : imageList) {
				if (imageItemMap.get(mediaVO.id) != null) {
					if (itemList != null) {
					    itemList.add(imageItemMap.get(mediaVO.id));
					}
					continue;
				}				

				ImageItem imageItem = new ImageItem();
				imageItem.setImageId(mediaVO.id);
				imageItem.setImagePath(mediaVO.path);
				imageItem.setOrientation(mediaVO.orientation);
				if (!TextUtils.isEmpty(mediaVO.dateAdded)) {
					imageItem.setDateAdded(mediaVO.dateAdded);
				} else if(!TextUtils.isEmpty(mediaVO.path)&&new File(mediaVO.path).exists()){
				    imageItem.setDateAdded(""+new File(mediaVO.path).lastModified()/1000);
				}else{
					imageItem.setDateAdded(START_DATE);
				}

				if (!TextUtils.isEmpty(mediaVO.thumbnailPath)) {
					imageItem.setThumbnailPath(mediaVO.thumbnailPath);
				} else {
					imageItem.setThumbnailPath(mediaVO.path);
				}
				originPicMap.put(mediaVO.path,imageItem.getThumbnailPath());
				// 别的相册也需要添加入其BucketList
				if (!TextUtils.isEmpty(mediaVO.bucketId)) {
					ImageBucket bucket = null;
					if (bucketMap.get(mediaVO.bucketId) == null) {
						bucket = new ImageBucket();
						bucket.setBucketId(mediaVO.bucketId);
						bucket.setImageList(new ArrayList<ImageItem>());
						bucket.setBucketName(mediaVO.bucketName);
						bucketMap.put(mediaVO.bucketId, bucket);
						bucketList.add(bucket);
					}
					bucketMap.get(mediaVO.bucketId).getImageList().add(imageItem);
				}
				if (itemList != null) {
					itemList.add(imageItem);
				}
				imageItemMap.put(imageItem.getImageId(), imageItem);
				imageItemList.add(imageItem);
			}
		}

		long endTime = System.currentTimeMillis();

		logImageResultTime(t, endTime, imageDate, imgaePageCount, bucketId, imageList);
	}

	/**
	 * Logging is wrapped so a failure here never interrupts loading. For ALL_BUCKET_ID no bucket
	 * normally matches, so the name logs as null and the size as 0.
	 */
	private void logImageResultTime(long t, long endTime, String imageDate, int imgaePageCount, String bucketId, List<MediaVO> imageList) {
		try {
			ImageBucket bucket = bucketMap.get(bucketId);
			WxLog.i(TAG, "getImagesListBehindDate spend time=" + (endTime - t) + " where date=" + imageDate + ",pageCount=" + imgaePageCount + ",buckeId=" + bucketId + ",bucketName="
					+ (bucket != null ? bucket.getBucketName() : null) + ",get=" + (imageList != null ? imageList.size() : 0) + ",current size="
					+ (bucket != null ? bucket.getImageList().size() : 0));
		} catch (Exception e) {
			WxLog.i(TAG, "logImageResult e=" + e.toString());
		}
	}

	/**
	 * Same as the date log but records the id cursor.
	 */
	private void logImageResultId(long t, long endTime, String imageId, int imgaePageCount, String bucketId, List<MediaVO> imageList) {
		try {
			ImageBucket bucket = bucketMap.get(bucketId);
			WxLog.i(TAG, "getImagesListBehindId spend time=" + (endTime - t) + " where id=" + imageId + ",pageCount=" + imgaePageCount + ",buckeId=" + bucketId + ",bucketName="
					+ (bucket != null ? bucket.getBucketName() : null) + ",get=" + (imageList != null ? imageList.size() : 0) + ",current size="
					+ (bucket != null ? bucket.getImageList().size() : 0));
		} catch (Exception e) {
			WxLog.i(TAG, "logImageResult e=" + e.toString());
		}
	}

	/**
	 * All-buckets form of the date paging.
	 */
	@WorkerThread
	public void getImagesListBehindDate(String imageDate, int imgaePageCount, List<ImageItem> itemList) {
		getImagesListBehindDate(imageDate, imgaePageCount, ALL_BUCKET_ID, itemList);
	}
}
