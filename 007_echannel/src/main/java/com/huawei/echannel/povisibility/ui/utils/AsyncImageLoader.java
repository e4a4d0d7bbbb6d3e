/*
 * Serves images through three tiers: an in-memory LruCache, then a file on external storage, both
 * keyed by Md5Util.md5 of the URL, and finally an HTTP download on a new thread. loadDrawable
 * returns a hit from either cache directly. On a miss it returns null, and the download thread
 * later passes the drawable, or null, to the ImageCallback through a Handler. A download is either
 * decoded straight from the stream or first written to the cache file, depending on isSaveCache
 * and whether storage is mounted. Failed downloads delete the cache file, and some failures also
 * notify the optional error listener.
 */
package com.huawei.echannel.povisibility.ui.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.LruCache;

import com.huawei.echannel.utils.log.LogUtils;
import com.huawei.echannel.utils.DecodeBitmapUtil;
import com.huawei.echannel.utils.ImageCallback;
import com.huawei.echannel.utils.Md5Util;
import com.huawei.echannel.utils.XPFilePathUtils;
import com.huawei.echannel.utils.onLoadErrorListener;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AsyncImageLoader {
	
	/**
	 * Memory tier keyed by the MD5 string, with capacity and entry sizes both in KB. Only
	 * successful downloads are put here, so a disk hit is decoded again on every call.
	 */
	private LruCache<String, Drawable> imageCache;
    
    /**
     * Optional listener fired from isOnError. When the load comes through loadDrawable, this
     * happens on the download thread, not on the calling thread.
     */
    private onLoadErrorListener mOnLoadErrorListener;
    
    public AsyncImageLoader() {
        //计算可使用的最大内存（KB）
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        //取八分之一的可用内存作为缓存
        final int cacheSize = maxMemory / 8;
        imageCache = new LruCache<String, Drawable>(cacheSize) {
        	
	        	@Override
				protected int sizeOf(String key, Drawable value) {
	                // Every value put in the cache must be a BitmapDrawable, since this cast runs
	                // on each put.
	                Bitmap bitmap = ((BitmapDrawable)value).getBitmap();  
	                // 与缓存大小同单位（KB）
	                return bitmap != null && !bitmap.isRecycled() ? bitmap.getRowBytes() * bitmap.getHeight() / 1024 : 0;
	        	} 
        };
    }
	
	/**
	 * 
	 * 判断是否存在 sd卡
	 */
	public static boolean isExistSdcard() {
		// Storage mounted read-only also gives false, because only the exact MEDIA_MOUNTED state
		// counts.
		boolean bFlag = false;
		String sStatus = Environment.getExternalStorageState();
		if (sStatus.equals(Environment.MEDIA_MOUNTED)) {
			bFlag = true;
		}
		return bFlag;
	}
	
	/**
	 * 
	 * 创建目录
	 * @param dir
	 * @return
	 */
	private static boolean createSDCardDir(String dir) {
		// A true result only means storage was mounted; the outcome of mkdirs is not checked.
		boolean bFlag = true;
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			File sdcardDir = new File(dir);
			if (!sdcardDir.exists()) {
				sdcardDir.mkdirs();
			}
		} else {
			bFlag = false;
		}
		return bFlag;
	}
        
	/**
	 * Directory shared by the disk lookup, both download writers and the error cleanup. Each image
	 * is stored here with its MD5 key as the file name.
	 */
	private String cacheDirPath = XPFilePathUtils.PATH_XPA_EN_RES + "btac/pic/";

	/**
	 * 获取网络图片，同时要判断该url是否有对应的缓存
	 * 
	 * @param url
	 * @param context
	 * @param isSaveCache 是否需要保存 一般来自资源文件的图片 不需要保存下来
	 * @return
	 */
	public Drawable loadDrawable(final String url,
			final Context context,
			final boolean isSaveCache,
		    final ImageCallback callback,final int maxNumOfPixels ) {  
		Drawable drawable = null;
		// A null, blank or "null" URL returns null without starting a download, so the callback is
		// never called.
		if(url == null || isEmpty(url)){
			return drawable;
		}
		final String mdurl = Md5Util.md5(url);
		/** 先从缓存中查询 **/
		if (imageCache.get(mdurl) != null) {
			drawable = imageCache.get(mdurl);
		}else{
			// The disk lookup and its decode run on the calling thread.
			drawable = checkExistSdcard(context,maxNumOfPixels, mdurl);

			/** 查找为空，那么就新开线程去网络下载，然后保存到sd卡 ,那么返回的图标是空**/
			if (drawable == null) {
				// A Handler built without a Looper binds to the calling thread's Looper. So
				// loadDrawable must be called from a thread that has one, such as the main thread,
				// and the callback runs there.
				final Handler handler = new Handler(){
					@Override
					public void handleMessage(Message msg) {
						// The second argument is the MD5 key, not the original URL, so a caller
						// matching results must compare against Md5Util.md5 of its URL.
						callback.imageLoaded((Drawable) msg.obj, mdurl);
					}
				};
				if (imageCache.get(mdurl) == null) {
					
					new Thread() {
						
						@Override
						public void run() {
							Drawable drawable = loadImageFromUrl(url,mdurl,
									context, isSaveCache,maxNumOfPixels);
							// Only non-null results are cached, so a URL that failed is fetched
							// again on its next request.
							if (mdurl != null && drawable != null) {
								imageCache.put(mdurl, drawable);
							}
							handler.sendMessage(handler.obtainMessage(0, drawable));
						}
					}.start();  
				}				
			} 
		}
		// Null here means a download is in flight and the result will arrive through the callback.
		return drawable;
	}
	
	/**
	 * Returns true for null, for strings that are empty after trimming or exactly "null", and for
	 * empty lists; any other object is not empty. The "null" check uses the untrimmed string, so "
	 * null " counts as not empty.
	 */
	public static boolean isEmpty(Object obj) {
		boolean flag = true;
		if (obj != null) {

			// 字符串
			if (obj instanceof String) {
				if (!"".equals(((String) obj).trim())
						&& !"null".equals((String) obj)) {
					flag = false;
				}
			}
			// list
			else if (obj instanceof List) {
				if (((List<?>) obj).isEmpty()) {
					flag = true;
				} else {
					flag = false;
				}
			}
			else {
				flag = false;
			}
		}
		return flag;
	}

	/**
	 * 检测sd卡的缓存
	 * @param context
	 * @param maxNumOfPixels
	 * @param mdurl
	 * @return
	 */
	private Drawable checkExistSdcard(final Context context,
			final int maxNumOfPixels, final String mdurl) {

		// Returns null when storage is not mounted or the file does not exist. A maxNumOfPixels of
		// 0 decodes the whole file; any other value is passed to DecodeBitmapUtil as the limit.
		Drawable drawable = null;
		
		/** 查看sdcard是否存在，如果存在，加载sdcard的图片 **/
		if (isExistSdcard()) {
			File f = new File(cacheDirPath+mdurl);
			/** file.exists() 判断文件是否存在 **/
			if (f.exists()) {					
				
				Bitmap bm = null;
				DecodeBitmapUtil bmpTool = new DecodeBitmapUtil();
				/** 如果最大像素参数非零 **/
				if (maxNumOfPixels != 0) {
					/** 缩放图像 **/
					bm = bmpTool.decodeBitmap(f.getAbsolutePath(),
							maxNumOfPixels);
					drawable = new BitmapDrawable(bm);

				} else {
					bm = bmpTool.decodeBitmap(f.getAbsolutePath());
					drawable = new BitmapDrawable(bm);
				}
			}

		}
		return drawable;
	}
	
	
	/**
	 * 获取网络图片，同时要判断该到磁盘中搜索
	 * 
	 * @param url
	 * @param context
	 * @param isSaveCache 是否需要保存 一般来自资源文件的图片 不需要保存下来
	 * @return
	 */
	public Drawable loadDrawable(final String url,
			final Context context,
			final boolean isSaveCache,
		    final ImageCallback callback) {
		
		// A limit of 0 selects the unscaled decode in both the disk lookup and the download.
		return loadDrawable(  url,  context, isSaveCache, callback,0);
		
	}
	
	/**
	 * 是否含有中文
	 */
	private boolean isContainsChinese(String sWords){ 
		
        // The class matches one character from U+4E00 to U+9FA5, and find succeeds if any such
        // character appears anywhere, as in "a/图.png".
        String regEx="[\u4e00-\u9fa5]"; 
        
        Pattern pattern = Pattern.compile(regEx);
        
        Matcher matcher = pattern.matcher(sWords);
        
        return matcher.find(); 
    }
	
	/**
	 * Returns null on any failure. Errors caught inside the two getDrawable helpers never reach
	 * the catch below, so the listener fires only for failures while building the URL, connecting,
	 * or decoding straight from the stream.
	 */
	protected Drawable loadImageFromUrl(final String url,final String savePhotoName,Context context,boolean isSaveIcon, int maxNumOfPixels) {
		
		HttpURLConnection http;
		
		Drawable drawable = null;
		
		String tempUrl = null;

		try {
			
			if (url == null || isEmpty(url)) {
				return null;
			}
			
			// Only URLs containing such characters are rewritten; all others are requested
			// unchanged.
			if (isContainsChinese(url)) {
				
				tempUrl = getEncodeUrl(url);
			} 
			else {
				tempUrl = url;
			}
			
			http = (HttpURLConnection) new URL(tempUrl).openConnection();
			
			http.setRequestProperty("User-Agent", "ITUNES U9510E ANDROID");
			// 不接受压缩编码
			http.setRequestProperty("Accept-Encoding", "identity");
			
			//设置连接超时为30秒
			http.setConnectTimeout(30000);
			http.connect();
			
			drawable = saveGifBitmap(savePhotoName, context, isSaveIcon, http,
						maxNumOfPixels);
			
		}
		catch (Exception ex) {

			isOnError();
			
			//下载错误，删除缓存文件
			File cacheFile = new File(cacheDirPath + savePhotoName);
			
			// Removing the file keeps checkExistSdcard from decoding a partial download on a later
			// call.
			if(cacheFile.exists()){
				cacheFile.delete();
			}
			
			ex.printStackTrace();
			
		}
		return drawable;
	}
	
	/**
	 * 对url的最后一段进行编码
	 * @param url
	 * @return
	 */
	private String getEncodeUrl(final String url) {
	    String encodeUrl = "";
		if (url.contains("=")) {
			
			String[] sUri = url.split("\\=");
			
			String sFooter = sUri[sUri.length - 1];
			
			for (int i = 0; i < sUri.length - 1; i++) {
				encodeUrl = encodeUrl + sUri[i] + "=";
			}
			
			encodeUrl = encodeUrl + URLEncoder.encode(sFooter);
			
			// URLEncoder writes spaces as '+'; this turns them into %20. A literal '+' was already
			// encoded as %2B and is unaffected.
			encodeUrl = encodeUrl.replaceAll("\\+", "%20");
			
		} 
		else {
			String[] sUri = url.split("/");
			String sFooter = sUri[sUri.length - 1];
			for (int i = 0; i < sUri.length - 1; i++) {
				encodeUrl = encodeUrl + sUri[i] + "/";
			}
			encodeUrl = encodeUrl + URLEncoder.encode(sFooter);
	        encodeUrl = encodeUrl.replaceAll("\\+", "%20");
		}
		return encodeUrl;
	}
	
	
	/**
	 * 
	 * 复制流，并判断复制的长度是否与http内容长度一致
	 * @param httpContentLength http内容长度
	 * @param in
	 * @param out
	 * @return 是否完整复制
	 * @throws IOException
	 */
	public static boolean copyStream(int httpContentLength,InputStream in, OutputStream out)
    throws IOException {
		
		// Copies in 1 KB chunks and returns true only when the total bytes read equal
		// httpContentLength. A 5000-byte body with length 5000 gives true; a connection that ends
		// after 4096 bytes gives false. Read errors are swallowed as false, and both streams are
		// closed in every case.
		boolean bComplete = false;
		BufferedInputStream bin = new BufferedInputStream (in);
		BufferedOutputStream  bout = new BufferedOutputStream(out);
		
		try{
			 
			 byte[] buf = new byte[1024];
			 
			 int totalRead = 0;
			 
			 int len;
			 
			 while ((len = bin.read(buf)) > 0) {
				 totalRead+=len;
				 bout.write(buf, 0, len);
			 }
			 // A length of -1 can never match, which is why saveGifBitmap sends unknown lengths to
			 // the other getDrawable.
			 if(totalRead==httpContentLength)
				 bComplete=true;
		}
		catch (Exception ex) {
			bComplete=false;
		 }
		 finally {
			 try {
				 // The buffer is flushed into out before anything is closed. Each step has its own
				 // catch, so one failure does not skip the rest.
				 bout.flush();
			 } catch (Exception ex) {
			 }
			 try {
				 out.flush();
			 } catch (Exception ex) {
			 }
			 try {
				 bin.close();
			 } catch (Exception ex) {
			 }
			 try {
				 in.close();
			 } catch (Exception ex) {
			 }
			 try {
				 bout.close();
			 } catch (Exception ex) {
			 }
			 try {
				 out.close();
			 } catch (Exception ex) {
			 }
		 }
		 return bComplete;
	}

	
	/**
	 * 保存图片，同时获取相应的drawable
	 * @param savePhotoName
	 * @param context
	 * @param isSaveIcon
	 * @param http
	 * @return
	 * @throws Exception
	 */
	private Drawable saveGifBitmap(final String savePhotoName,
			Context context, boolean isSaveIcon, HttpURLConnection http,
			final int maxNumOfPixels) throws Exception {

		File file;
	
		// Without isSaveIcon the image is decoded from the stream and not saved; with isSaveIcon but
		// no mounted SD card no image is read at all and the result is null.
		if (isSaveIcon && (isExistSdcard())) {
		
			file = null;
		
			try {
				
				createSDCardDir(cacheDirPath);
				
				file = new File(cacheDirPath+savePhotoName);
				
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			
			// -1 means the response gave no content length. Completeness then cannot be checked,
			// so the stream is decoded directly and re-saved as PNG.
			if (http.getContentLength() == -1) {
				
				return getDrawable(http, file);
				
			} else {
				
				// With a known length, the body is written to the file first and decoded only if
				// the full length arrived.
				Drawable drawableBck = getDrawable(http, maxNumOfPixels,
						file);
				
				if (drawableBck != null) {
					return drawableBck;
				} else {
					return null;
				}
			}
		}
		
		if (!isSaveIcon) {
			// Exceptions from opening or decoding this stream propagate to loadImageFromUrl, which
			// deletes any cache file and notifies the listener.
			InputStream is = http.getInputStream();
			try {
				return Drawable.createFromStream(is, "src");
			} finally {
				is.close();
			}
		}
		
		return null;
	}

	/**
	 * 从流中读取图片，并保存为PNG文件
	 * @param http
	 * @param file
	 * @return
	 */
	private Drawable getDrawable(HttpURLConnection http, File file) {
		
		// Decodes the response into a Drawable and, if it is a BitmapDrawable, writes its bitmap
		// to the file as PNG, whatever format was sent; quality 100 is ignored for PNG. A stream
		// that cannot be decoded yields null and writes no file.
		Drawable drawableBck = null;
		
		FileOutputStream fs = null;
	    BufferedOutputStream  bout = null;
	    InputStream is = null;
	    
		try {
		    is = http.getInputStream();
			
			drawableBck = Drawable.createFromStream(is, "src");
			
			BitmapDrawable bd = (BitmapDrawable) drawableBck;
			
			if (bd != null) {
				
				Bitmap bm = bd.getBitmap();
				fs = new FileOutputStream(file);
				bout = new BufferedOutputStream(fs);
				bm.compress(Bitmap.CompressFormat.PNG, 100, bout);
			}

		}
		//为了防止图片过大，导致内存溢出的问题
		catch (OutOfMemoryError err) {
			
			LogUtils.logError(AsyncImageLoader.class.getSimpleName(), err.toString());
		}
		catch (Exception ex) {
			
			LogUtils.logError(AsyncImageLoader.class.getSimpleName(), ex.toString());
		}
		 finally{
				// The buffer is flushed into fs before either stream is closed, so all PNG bytes
				// reach the file.
				if (bout != null) {
					try {
						bout.flush();
					} catch (Exception ex) {
					}
				}
				if (fs != null) {
					try {
						fs.flush();
					} catch (Exception ex) {
					}
				}
				if (bout != null) {
					try {
						bout.close();
					} catch (Exception ex) {
					}
				}
				if (fs != null) {
					try {
						fs.close();
					} catch (Exception ex) {
					}
				}
				if (is != null) {
					try {
						is.close();
					} catch (Exception ex) {
					}
				}
		}
		return drawableBck;
	}

	/**
	 * 下载图片到文件，完整下载后再解码
	 * @param http
	 * @param maxNumOfPixels
	 * @param file
	 * @return
	 */
	private Drawable getDrawable(HttpURLConnection http,
			final int maxNumOfPixels, File file) {
		
		// Saves the body to the file through copyStream and decodes the file only when the whole
		// body arrived. An incomplete or failed copy deletes the file and returns null.
		boolean ret = false;
		Drawable drawable = null;
		BitmapDrawable bd = null;
		
		InputStream is = null;
		FileOutputStream fs = null;
		
		try {
			
			is = http.getInputStream();
			fs = new FileOutputStream(file);
			ret = copyStream (http.getContentLength(),is,fs);
			
		}
		catch (Exception ex) {
			
			
		}
		finally {

            // copyStream closes both streams when it runs; these closes cover failures that happen
            // before it.
            try {
   
                if (is != null) {
                    is.close();
                }

            } 
            catch (Exception ex) {

            }
            
            try {
      
                if (fs != null) {
                    fs.close();
                }

            } 
            catch (Exception ex) {

            }
            
		}
		if (ret) {
			// 缩放图像
			Bitmap bm;

			DecodeBitmapUtil bmpTool = new DecodeBitmapUtil();

			// 如果最大像素参数非零
			if (maxNumOfPixels != 0) {
				bm = bmpTool.decodeBitmap(file.getAbsolutePath(),
						maxNumOfPixels);
				drawable = new BitmapDrawable(bm);

			} else {
				bm = bmpTool.decodeBitmap(file.getAbsolutePath());
				bd = new BitmapDrawable(bm);
				drawable = bd;

			}
		} 
		else {
			//下载错误，删除缓存文件
		    if (file.exists()) {
				file.delete();
			}
		}
		return drawable;
	}

	/**
	 * 清除缓存
	 */
	public void clearCache() {

		// Empties only the memory tier; files in cacheDirPath remain and are found by later disk
		// lookups.
		if (imageCache == null || imageCache.size() == 0) {
			return;
		}
		
		if (imageCache.size() > 0) {
		    imageCache.evictAll();
	    }

	}
	
	/**
	 * 
	 * 下载图片错误接口
	 * @param mListener
	 */
	public void setOnLoadErrorListener(onLoadErrorListener mListener){
		
		// Replaces any earlier listener; passing null stops notifications.
		this.mOnLoadErrorListener =  mListener;
		
	}
	
	/**
	 * 图片下载错误时可以重新加载
	 */
	private void isOnError(){
		
		if( mOnLoadErrorListener!=null){
			
			 mOnLoadErrorListener.onError();
			 
		}
		
	}

}
