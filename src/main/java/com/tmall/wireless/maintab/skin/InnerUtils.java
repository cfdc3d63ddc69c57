/*
 * Static helpers that fetch and unpack a skin image archive: downloadZipFile saves a URL's body to
 * a file, isMD5Equal checks that file against an expected hex MD5, unZipImagePackage expands it
 * into a freshly emptied folder, and getImgMap indexes the expanded files by name. Both MD5
 * methods turn the 16-byte digest into 32 lowercase hex characters, padding each byte to two.
 * Every public method logs and swallows exceptions and reports failure through a false or null
 * return. The two private helpers keep extracted entries inside the target folder and empty an old
 * folder before it is reused.
 */
package com.tmall.wireless.maintab.skin;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class InnerUtils {
    public static final String sLogTag = "tm_skin";
    
    /**
     * 根据多个字符串集合返回md5串
     * @param strSet
     * @return md5String 返回根据多个字符串集合产生的MD5串
     */
    public static String getStringsMD5Equal(StringBuilder strSet) {
    	
    	// Stays null when the builder is null or hashing throws, so callers get null instead of a
    	// digest.
    	String md5String = null;
        if(strSet != null){
        	try {  
        		MessageDigest md = MessageDigest.getInstance("MD5"); 
        		// getBytes uses the platform default charset, so the same text can hash
        		// differently on a device whose default charset differs.
        		md.update(strSet.toString().getBytes());  
        		
        		byte[] resultMD5 = md.digest();  
        		//字节数组转换为 十六进制 数	
        		StringBuilder sb = new StringBuilder();
        		for (int i=0; i<resultMD5.length; i++){ 
        			int tmp = resultMD5[i] & 0xff;
        			String str = Integer.toHexString(tmp);
        			
        			// Pads single-digit bytes: 0x0a gives "a", which is written as "0a", so every
        			// byte takes exactly two characters.
        			if(str.length() < 2) sb.append(0); 
        			sb.append(str); 
        		}
        		
        		md5String = sb.toString();
        	} catch (Exception e) {  
        		e.printStackTrace();  
        	}
        }
        
        return md5String;
    }
    
    public static boolean isMD5Equal(String filePath,String md5){
    	boolean resultBoolean = false;
    	
    	if(filePath != null && md5 != null){
    		FileInputStream inputStream = null;
    		FileChannel channel = null;
    		
    		try {  
    			MessageDigest md = MessageDigest.getInstance("MD5");
    			inputStream = new FileInputStream(filePath);
    			channel = inputStream.getChannel();
    			
    			// Reads the file in 100 KB chunks, so a large archive is hashed without being
    			// loaded whole.
    			ByteBuffer buffer = ByteBuffer.allocate(100*1024);
    			int len = 0;
    			
    			while ((len=channel.read(buffer)) != -1) {
    				// Reading array() from offset 0 works because the buffer is rewound to
    				// position 0 after each chunk, so every read fills it from the start.
    				md.update(buffer.array(),0,len);
    				
    				buffer.position(0);
    				// Pauses one millisecond per chunk; an interrupt raises InterruptedException,
    				// which the catch turns into a false result.
    				Thread.sleep(1);
    			}
    			
    			byte[] resultMD5 = md.digest();  
    			StringBuilder sb = new StringBuilder();
    			for (int i=0; i<resultMD5.length; i++){ 
    				int tmp = resultMD5[i] & 0xff;
    				String str = Integer.toHexString(tmp);
    				
    				if(str.length() < 2) sb.append(0); 
    				sb.append(str);
    			} 
    			
    			// Case is ignored, so an expected value written in uppercase hex still matches the
    			// lowercase digest.
    			resultBoolean = md5.equalsIgnoreCase(sb.toString());

    		} catch (Exception e) {
    			e.printStackTrace();
    		} finally {
    			if (inputStream != null){
    				try {
    					inputStream.close();
    				} catch (IOException e) {
    					e.printStackTrace();
    				}
    			}
    			
    			if (channel != null){
    				try {
    					channel.close();
    				} catch (IOException e) {
    					e.printStackTrace();
    				}
    			}
    		}  
    	}
        
    	return resultBoolean;
    }
    
    /**
     * 下载指定Url到指定文件，已存在的文件会先被删除
     * @param mmsdwUrl
     * @param mmsZipFileName
     * @return boolean 返回文件是否已经下载成功
     */
    public static boolean downloadZipFile(String mmsdwUrl, String mmsZipFileName) {
    	boolean downloadResultBoolean = false;
    	
        HttpURLConnection conn = null;
		FileOutputStream output = null;
		
		try {
			URL url = new URL(mmsdwUrl);
			conn = (HttpURLConnection) url.openConnection();  
			conn.setRequestMethod("GET");  
			conn.setDoOutput(false); // 此处不进行输出文件流
			conn.setConnectTimeout(15000);  
			conn.setReadTimeout(15000);  
			// The connection is opened before the target file is touched, so a connect failure
			// leaves any existing file in place.
			conn.connect();  
			
			File mmsZipFile = new File(mmsZipFileName);
			// An old file that cannot be deleted ends the call with false; the finally block still
			// disconnects.
			if (mmsZipFile != null && mmsZipFile.exists() && !mmsZipFile.delete()) {
				return false;
			}
			
			if (mmsZipFile.createNewFile()) {
				
				output = new FileOutputStream(mmsZipFile);
				
				InputStream input = conn.getInputStream();
				
				int bufferLen = 0;
				byte data[] = new byte[1024];
				
				// Copies in 1 KB chunks until read reports no more bytes; true is returned only if
				// the whole stream was copied without an exception.
				while ((bufferLen = input.read(data)) > 0) {
					output.write(data, 0, bufferLen);//写入文件
				}				
				
				downloadResultBoolean = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(output != null){
				try {
					output.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
			if (conn != null) {
				conn.disconnect(); 
			}
		}
        
        return downloadResultBoolean;
    }
    
    /**
     * 获取img映射文件
     * 
     * @param filePath
     *            解压后文件所在的目录
     * @return 映射表，目录不存在时为null
     */
    public static HashMap<String, String> getImgMap(String filePath) {
        try {
            File fileDir = new File(filePath);
            // A missing directory gives null, which init treats as failure; an existing but empty
            // directory gives an empty map.
            if (!fileDir.exists()) {
                return null;
            }
            HashMap<String, String> resultMap = new HashMap<String, String>();
            File[] files = fileDir.listFiles();
            if (files != null && files.length > 0) {

                for (File file : files) {
                    if (file.isDirectory()) {
                        // Recursion flattens nested folders into one map keyed by bare file name,
                        // e.g. dir/a.png and dir/sub/b.png map a.png and b.png to their full
                        // paths; equal names in different folders overwrite each other in listing
                        // order.
                        HashMap<String, String> map = getImgMap(file.getPath());
                        if (map != null && map.size() > 0) {
                            resultMap.putAll(map);
                        }
                        continue;
                    }
                    resultMap.put(file.getName(), file.getPath());
                }
            }
            return resultMap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }
    
    /**
     * 解压缩一个文件
     * @param zipSorceFileName			压缩文件路径
     * @param zipDestFolderDfsPath		解压存放目录
     *            
     * @return 是否解压成功
     */
    public static boolean unZipImagePackage(String zipSorceFileName, String zipDestFolderDfsPath) {
    	boolean unZipResultBoolean = false;
    	
    	ZipFile zfile = null;
		try {
			
			File unZipFolderDfsPath = new File(zipDestFolderDfsPath);
			
			// The destination is emptied and recreated first, so no file from an earlier
			// extraction survives; if it cannot be deleted or recreated, false is returned before
			// the archive is opened.
			if(unZipFolderDfsPath.exists() && !deleteDir(unZipFolderDfsPath)){
				return false;
			}				
			
			if(!unZipFolderDfsPath.mkdirs()){
				return false;
			}
			
			zfile = new ZipFile(new File(zipSorceFileName));
			Enumeration<?> zList = zfile.entries();
			ZipEntry ze = null;
            byte[] buf = new byte[8192];  
			while (zList.hasMoreElements()) {
				ze = (ZipEntry) zList.nextElement();
				
				if (ze.isDirectory()) {
					String dirstr = zipDestFolderDfsPath + File.separator	+ ze.getName();
					
					// 防止目录穿越
					while (dirstr.contains("../")) {
						// Repeated replacement collapses each parent reference, e.g. a/../../b
						// becomes a///b; isInsideDir then rejects whatever still resolves outside
						// the destination.
						dirstr = dirstr.replace("../", "/");
					}
					
					// Directory names are re-decoded from their ISO-8859-1 bytes as GB2312; file
					// names below are not.
					dirstr = new String(dirstr.getBytes("8859_1"), "GB2312");
					File f = new File(dirstr.trim());
					if (!isInsideDir(unZipFolderDfsPath, f)) {
						continue;
					}
					// mkdir creates only the last level; a directory that already exists is
					// accepted, and any other failure ends the whole extraction with false.
					if (!f.mkdir() && !f.isDirectory()) {
						return false;
					}
				} 
				else {
					
					OutputStream os = null;
					InputStream is = null;
					
					String imgName = ze.getName();
					
					if(imgName == null){
						continue;
					}
					else {
						// 防止目录穿越
						while (imgName.contains("../")) {
							imgName =  imgName.replace("../", "/");
						}
					}
					
					String path = zipDestFolderDfsPath	+ File.separator + imgName;
					File outFile = new File(path);
					// Entries whose canonical path falls outside the destination are skipped, not
					// treated as errors.
					if (!isInsideDir(unZipFolderDfsPath, outFile)) {
						continue;
					}
					
					try {
						
						File parentDir = outFile.getParentFile();
						if (parentDir != null && !parentDir.isDirectory()) {
							// Parent folders are created here because a file entry can come before
							// its directory entry, or have none at all.
							parentDir.mkdirs();
						}
						os = new BufferedOutputStream(new FileOutputStream(outFile));
						
						is = new BufferedInputStream(zfile.getInputStream(ze));
						int readLen = 0;
						while ((readLen = is.read(buf, 0, 8192)) != -1) {
						  os.write(buf, 0, readLen);
						}
						Log.d(sLogTag, "imgName = "+imgName+",path="+path);

					} catch (Exception e) {
						e.printStackTrace();
					} finally {
	
						if (is != null) {
							try {
								is.close();
							} catch (IOException ex) {
								ex.printStackTrace();
							}
						}
						
						if (os != null) {
							try {
								os.close();
							} catch (IOException ex) {
								ex.printStackTrace();
							}
						}
					}
				}
			}
			
			// Reaching this point means every entry was visited; the finally block closes the
			// archive again.
			zfile.close();
			unZipResultBoolean = true;

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (zfile != null) {
				try {
					zfile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
    	return unZipResultBoolean;
	}
    
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        String target = file.getCanonicalPath();
        // The trailing separator keeps sibling names from matching: with base /x/dest, /x/dest2/a
        // is rejected while /x/dest/a passes; the folder itself does not count as inside.
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.startsWith(prefix);
    }
    
    private static boolean deleteDir(File dir) {  
        if (dir == null) {  
            return false;  
        }  
        File[] children = dir.listFiles();  
        if(children != null && children.length >0){  
            for (File child : children) {  
                boolean success;
				if (child.isDirectory()) {  
                     success = deleteDir(child);  
                } else {  
                     success = child.delete();  
                }  
                // Stops at the first child that cannot be removed, leaving the remaining children
                // and the folder itself in place.
                if (!success) {  
                     return false;  
                }  
            }  
        }  
        return dir.delete();  
    }
}
