/*
 * Buffers log strings in memory and appends them to a file as encrypted, length-prefixed blocks.
 * init opens or creates the file, checks its header and starts a "tlog_write" HandlerThread.
 * writeLog posts each string to that thread, whose handler calls write(String); write(String)
 * collects bytes in mByteBuffer until the next string would not fit, then encrypts the collected
 * bytes and hands the block to write(byte[]). write(byte[]) moves to a new file when the deadline
 * passes or the size limit is reached, writing a fresh header into each new file. flushBuffer,
 * close and renameFile share the same buffer, file and channel fields, and writeLog does nothing
 * until init has succeeded, because mHandler stays null until then.
 */
package com.taobao.tao.log.file;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.taobao.tao.log.TLogConstant;
import com.taobao.tao.log.TLogFileSaveStrategy;
import com.taobao.tao.log.TLogInitializer;
import com.taobao.tao.log.TLogMonitor;
import com.taobao.tao.log.TLogUtils;
import com.taobao.tao.log.collect.LogFileUploadManager;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public class LogFileManager {

	/**
	 * Size limit in bytes shared by every instance; a value of zero or less means "not set", so
	 * init fetches it from TLogUtils.getLogFileLength.
	 */
	private static long FILE_SIZE = -1L;
	private File mFile;
	private RandomAccessFile mRandomAccessFile;
	private ByteBuffer mByteBuffer;
	private FileChannel mFileChannel;
	private static final String TAG = "TLog.LogFileManager";
	private static final int WRITELOG = 1;
	private Handler mHandler;
	private HandlerThread mHandlerThread;

	/**
	 * Bytes held in memory before a block is encrypted; init divides it by 5 outside the main
	 * process, so 51200 becomes 10240.
	 */
	private static int BUFFER_SIZE = 50 * 1024; // 50K
	private String mFileName;

	

	/**
	 * Only stores the path; no file, buffer or thread exists until init is called.
	 */
	protected LogFileManager(String fileName) {
		this.mFileName = fileName;
	}

	public static void setLogFileSize(long size) {
		FILE_SIZE = size;
	}

	/**
	 * Returns false for an empty name, a non-positive size limit, a failed file creation or an
	 * IOException; it returns true only after the writer thread is running.
	 */
	protected boolean init() {

		if (TextUtils.isEmpty(mFileName)) {
			return false;
		}
		try {
			if (FILE_SIZE <= 0) {
				FILE_SIZE = TLogUtils.getLogFileLength(TLogInitializer.getContext());
			}

			if (FILE_SIZE <= 0) {
				return false;
			}

			if (TLogInitializer.mIsMainProcess) {
				mByteBuffer = ByteBuffer.allocate(BUFFER_SIZE);
			} else {
				BUFFER_SIZE /= 5;
				mByteBuffer = ByteBuffer.allocate(BUFFER_SIZE);
			}

			mFile = new File(mFileName);
			if (mFile.exists()) {
				FileInputStream fin = new FileInputStream(mFile);
				BufferedInputStream bin = new BufferedInputStream(fin);
				byte fileHeader[] = new byte[5];
				// A file shorter than five bytes leaves the missing slots at 0, so the fifth-byte
				// check below fails and the file is recreated.
				bin.read(fileHeader);
				boolean deleteAndCreate = false;
				// The first four bytes must equal TLogConstant.MAGIC_NUMBER and the fifth must be
				// 5; any mismatch deletes the file and starts it again with a new header.
				for (int i = 0; i < fileHeader.length; i++) {
					if (i < fileHeader.length - 1) {
						if (TLogConstant.MAGIC_NUMBER[i] != fileHeader[i]) {
							deleteAndCreate = true;
							break;
						}
					} else {
						if (fileHeader[i] != 5) {
							deleteAndCreate = true;
							break;
						}
					}
				}
				bin.close();
				fin.close();
				if (deleteAndCreate) {
					mFile.delete();
					if (!createFile(mFile)) {
						return false;
					}
					mRandomAccessFile = new RandomAccessFile(mFile, "rwd");
					mFileChannel = mRandomAccessFile.getChannel();
					setFileHeader(mFileChannel);
				} else {
					mRandomAccessFile = new RandomAccessFile(mFile, "rwd");
					mFileChannel = mRandomAccessFile.getChannel();
					// A valid existing file is opened at its end, so new blocks follow the content
					// already there.
					mFileChannel.position(mRandomAccessFile.length());
				}
			} else {
				if (!createFile(mFile)) {
					return false;
				}
				String name = mFile.getName();
				if (!TextUtils.isEmpty(name)) {
					String prefix = TLogUtils.getPrefixName(name);

					TLogUtils.checkFile(prefix);
				}
				mRandomAccessFile = new RandomAccessFile(mFile, "rwd");
				mFileChannel = mRandomAccessFile.getChannel();
				setFileHeader(mFileChannel);
			}
			// Under MOREFILE the current path is saved under a key ending in the process name, so
			// each process keeps its own entry.
			if (TLogInitializer.getStrategy() ==  TLogFileSaveStrategy.MOREFILE) {
				SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(TLogInitializer.getContext());
				SharedPreferences.Editor editor = sharedPreferences.edit();
				if (mFile != null) {
					String key = "tlog_current_file_name"+TLogUtils.getProcessName(TLogInitializer.getContext());
					editor.putString(key, mFile.getAbsolutePath());
					editor.apply();
				}
			}//记载最新文件的信息

			mHandlerThread = new HandlerThread("tlog_write");
			mHandlerThread.start();
			// One looper thread handles every WRITELOG message in order, so strings reach the
			// buffer in the order writeLog was called.
			mHandler = new Handler(mHandlerThread.getLooper()) {
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case WRITELOG:
						String content = (String) msg.obj;
						write(content);
						break;
					}
				}

			};
			return true;

		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Creates missing parent directories and then the file; the result is false for a null file, a
	 * failed mkdirs, createNewFile returning false or an IOException.
	 */
	private boolean createFile(File file) {
		boolean result = true;
		if (file != null) {
			File dir = file.getParentFile();
			if (!dir.exists()) {
				result &= dir.mkdirs();
			}
			if (result) {
				try {
					result &= file.createNewFile();
					TLogMonitor.fileCreatSuccessMonitor("tlog_monitor_module",
							"file_create_successed", "");
				} catch (IOException e) {
					result = false;
					TLogMonitor.fileCreateFailedMonitor("tlog_monitor_module",
							"file_create_failed", file.getAbsolutePath(), e.getMessage());
					e.printStackTrace();
				}
			} else {
				TLogMonitor.fileCreateFailedMonitor("tlog_monitor_module",
						"file_create_failed", file.getAbsolutePath(), "Directory create failed");
			}
		}
		return file != null && result;
	}

	/**
	 * Returns before the text is buffered; the string is dropped without notice when init has not
	 * run or the writer thread has died.
	 */
	public void writeLog(String content) {
		if (mHandler == null || mHandler.getLooper().getThread().isAlive() == false) {
			return;
		}
		Message message = mHandler.obtainMessage();
		message.what = WRITELOG;
		message.obj = content;
		mHandler.sendMessage(message);
	}

	//向原来生成的文件中追加日志内容
	private synchronized void write(String content) {
		// Synchronized with flushBuffer, close and renameFile, so the buffer is never flushed or
		// reset halfway through an append.
		if (TextUtils.isEmpty(content)) {
			return;
		}
		byte[] contentBytes = content.getBytes();
		// Without a TLogControler nothing can be encrypted, so the content is dropped.
		if (TLogInitializer.getTLogControler() != null) {
			// Example with a 51200-byte buffer at position 51000: a 150-byte string reaches 51150
			// and is appended, while a 300-byte string reaches 51300 and forces a flush first.
			if ((mByteBuffer.position() + contentBytes.length) <= BUFFER_SIZE) {
				long position = 0;
				try {
					position = mByteBuffer.position();
					mByteBuffer.put(contentBytes);
				} catch (BufferOverflowException e) {
					e.printStackTrace();
					Log.e(TAG, "position is : " + position + "  and contentBytes.length is " + contentBytes.length);
				}
			} else {
				// Only bytes 0 to position are copied; they are encrypted together and written as
				// one block, with the length from TLogUtils.intToByteArray placed before the
				// ciphertext.
				byte[] outBytes = new byte[mByteBuffer.position()];
				System.arraycopy(mByteBuffer.array(), 0, outBytes, 0, mByteBuffer.position());
				byte[] encrypt = TLogInitializer.getTLogControler().ecrypted(outBytes);
				if (encrypt != null) {
					byte[] lenghtByte = TLogUtils.intToByteArray(encrypt.length);
					byte[] writeBytes = new byte[lenghtByte.length + encrypt.length];
					for (int i = 0; i < lenghtByte.length; i++) {
						writeBytes[i] = lenghtByte[i];
					}
					for (int i = 0; i < encrypt.length; i++) {
						writeBytes[lenghtByte.length + i] = encrypt[i];
					}
					write(writeBytes);
				} else if (TLogInitializer.isDebugable()) {
					Log.e(TAG, "日志加密失败");
				}
				// Position goes back to 0, so the next put overwrites the old bytes; this runs
				// even when encryption failed, which discards those bytes.
				mByteBuffer.rewind();

				// With position now 0, this only asks whether the new string fits in the whole
				// buffer by itself.
				if ((mByteBuffer.position() + contentBytes.length) <= BUFFER_SIZE) {// 直接
																					// append
					try {
						mByteBuffer.put(contentBytes);
					} catch (BufferOverflowException e) {

					}

				} else {
					// A string larger than the whole buffer, such as 60000 bytes against 51200, is
					// encrypted and written as its own block without passing through the buffer.
					encrypt = TLogInitializer.getTLogControler().ecrypted(contentBytes);
					if (encrypt != null) {
						byte[] lenghtByte = TLogUtils.intToByteArray(encrypt.length);
						byte[] writeBytes = new byte[lenghtByte.length + encrypt.length];
						for (int i = 0; i < lenghtByte.length; i++) {
							writeBytes[i] = lenghtByte[i];
						}
						for (int i = 0; i < encrypt.length; i++) {
							writeBytes[lenghtByte.length + i] = encrypt[i];
						}
						write(writeBytes);
					} else if (TLogInitializer.isDebugable()) {
						Log.e(TAG, "日志加密失败");
					}
				}
			}
		}

	}

	private void write(byte[] writeBytes) {
		
		if (writeBytes==null) {
			return;
		}
		try {

			// Under ONEFILE, once TLogInitializer's deadline has passed, the current file is
			// closed and the file TLogUtils names for the same prefix is opened, appending if it
			// exists or writing a header if it is new.
			if (TLogInitializer.getStrategy() ==  TLogFileSaveStrategy.ONEFILE) {
				long newTime = System.currentTimeMillis();
				if (TLogInitializer.getDeadlineTime() < newTime) {
					
					mFileChannel.close();
					mRandomAccessFile.close();
					
					String curFileNamePrefix = TLogUtils.getPrefixName(mFile.getName());
					String currentFileName = TLogUtils.getAbsoluteFileName(TLogInitializer.getContext(), curFileNamePrefix);
					if (TextUtils.isEmpty(currentFileName)) {
						return;
					}
					mFile = new File(currentFileName);	
					if (!mFile.exists()) {
						if (!createFile(mFile)) {
							return ;
						}
						TLogUtils.checkFile(curFileNamePrefix);
						mRandomAccessFile = new RandomAccessFile(mFile, "rwd");
						mFileChannel = mRandomAccessFile.getChannel();
						setFileHeader(mFileChannel);
					} else {
						mRandomAccessFile = new RandomAccessFile(mFile, "rwd");
						mFileChannel = mRandomAccessFile.getChannel();
						mFileChannel.position(mRandomAccessFile.length());
					}
					// The deadline is moved on once the current period's file is open.
					TLogInitializer.setDeadlineTime(TLogUtils.getTimesnight());
				}
			}

			// Size rollover: under ONEFILE the full file is deleted, while under MOREFILE it is
			// kept, and a new file for the same prefix receives the block after its header.
			if (mFile != null && mFile.length() >= FILE_SIZE) {
				mFileChannel.close();
				mRandomAccessFile.close();
				if (TLogInitializer.getStrategy()==TLogFileSaveStrategy.ONEFILE) {

					mFile.delete();

				}

				// 创建一个新的文件
				String currentFileName = mFile.getName();
				String newCurFileNamePrefix = TLogUtils.getPrefixName(currentFileName);
				String newFileName = TLogUtils.getAbsoluteFileName(TLogInitializer.getContext(),
						newCurFileNamePrefix);
				if (TLogInitializer.isDebugable()) {
					Log.i(TAG, "Create new File and the new file name is : " + newFileName);
				}
				// If no name comes back or creation fails, the block is dropped and the old
				// channel stays closed.
				if (!TextUtils.isEmpty(newFileName)) {
					mFile = new File(newFileName);
					if (createFile(mFile)) {
						TLogUtils.checkFile(newCurFileNamePrefix);
						mRandomAccessFile = new RandomAccessFile(mFile, "rwd");
						mFileChannel = mRandomAccessFile.getChannel();
						setFileHeader(mFileChannel);
						if (TLogInitializer.getStrategy() ==  TLogFileSaveStrategy.MOREFILE) {
							SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(TLogInitializer.getContext());
							SharedPreferences.Editor editor = sharedPreferences.edit();
							if (mFile != null) {
								String key = "tlog_current_file_name"+TLogUtils.getProcessName(TLogInitializer.getContext());
								editor.putString(key, mFile.getAbsolutePath());
								editor.apply();
							}
						}
						// A short write is cut back to the earlier position and tried once more;
						// if the second attempt is also short, it is cut back again and reported
						// with code "1".
						int headerLength = writeBytes.length;
						long position = mFileChannel.position();
						int result = mFileChannel.write(ByteBuffer.wrap(writeBytes));
						if (headerLength == result) {
							TLogMonitor.writeSuccessMonitor("tlog_monitor_module", "write_sucessed",
									"");
						} else {
							mFileChannel.truncate(position);
							result = mFileChannel.write(ByteBuffer.wrap(writeBytes));
							if (result != headerLength) {
								mFileChannel.truncate(position);
								TLogMonitor.writeFailedMonitor("tlog_monitor_module",
										"write_failed", "1",
										"dataLength = " + headerLength + "  writeLength = " + result);
							} else {
								TLogMonitor.writeSuccessMonitor("tlog_monitor_module",
										"write_sucessed", "");
							}
						}
					}
				}
			} else {
				// Rebuilds the file when it has vanished while the channel is closed, for example
				// after a rollover above failed to create its file.
				if (!mFile.exists() && !mFileChannel.isOpen()) {
					String currentFileName = mFile.getName();
					String newCurFileNamePrefix = TLogUtils.getPrefixName(currentFileName);
					String newFileName = TLogUtils.getAbsoluteFileName(TLogInitializer.getContext(),
							newCurFileNamePrefix);
					if (TextUtils.isEmpty(newFileName)) {
						return;
					}

					mFile = new File(newFileName);
					if (!createFile(mFile)) {
						return;
					}
					TLogUtils.checkFile(newCurFileNamePrefix);
					mRandomAccessFile = new RandomAccessFile(mFile, "rwd");
					mFileChannel = mRandomAccessFile.getChannel();
					setFileHeader(mFileChannel);
				}
				// A single attempt; a short write is truncated back to the earlier position, so no
				// partial block is left behind.
				int headerLength = writeBytes.length;
				long position = mFileChannel.position();
				int result = mFileChannel.write(ByteBuffer.wrap(writeBytes));
				if (headerLength == result) {
					TLogMonitor.writeSuccessMonitor("tlog_monitor_module", "write_sucessed", "");
				} else {
					mFileChannel.truncate(position);
					TLogMonitor.writeFailedMonitor("tlog_monitor_module", "write_failed", "1",
							"dataLength = " + headerLength + "  writeLength = " + result);
				}
			}
		} catch (IOException e) {
			// Code "2" marks an IOException; code "1" marks a short block write and code "3" a
			// short header write.
			TLogMonitor.writeFailedMonitor("tlog_monitor_module", "write_failed", "2",
					e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Releases the channel and file if the object is collected without close; buffered bytes are
	 * not flushed here.
	 */
	protected void finalize() {
		try {
			if (mFileChannel != null) {
				mFileChannel.close();
			}
			if (mRandomAccessFile != null) {
				mRandomAccessFile.close();
			}
			super.finalize();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	/**
	 * Returns true only when a non-empty buffer was encrypted and written; it returns false for a
	 * null channel, no controller, an empty buffer, an encryption failure or any exception.
	 */
	public synchronized boolean flushBuffer() {
		boolean flag = true;
		try {
			if (mFileChannel != null && TLogInitializer.getTLogControler() != null) {

				if (TLogInitializer.isDebugable()) {
					Log.i(TAG, "flushBuffer and the length of bytebuffer is : " + mByteBuffer.position());
				}
				if (mByteBuffer.position() > 0) {
					byte[] outBytes = new byte[mByteBuffer.position()];
					System.arraycopy(mByteBuffer.array(), 0, outBytes, 0, mByteBuffer.position());
					byte[] encrypt = TLogInitializer.getTLogControler().ecrypted(outBytes);
					if (encrypt != null) {
						byte[] lenghtByte = TLogUtils.intToByteArray(encrypt.length);
						// These writes go straight to the channel, with no rollover or length
						// check; force(true) then pushes them to storage.
						mFileChannel.write(ByteBuffer.wrap(lenghtByte));
						mFileChannel.write(ByteBuffer.wrap(encrypt));
						mFileChannel.force(true);
						mByteBuffer.rewind();
					} else {
						if (TLogInitializer.isDebugable()) {
							Log.i(TAG, "日志加密失败");
						}
						flag = false;
					}
				} else {
					flag = false;
				}
			} else {
				flag = false;
			}
		} catch (Exception e) {
			flag = false;
			e.printStackTrace();
		}

		return flag;
	}

	public synchronized void close() {
		try {
			if (mFileChannel != null) {
				// Flushing before closing turns any buffered text into a final block in the file.
				flushBuffer();
				mFileChannel.close();
			}
			if (mRandomAccessFile != null) {
				mRandomAccessFile.close();
			}

		} catch (IOException e) {
			Log.i(TAG, "Close the outputStream failed!");
		}
	}

	public String getCurrentFileName() {

		return mFile != null ? mFile.getName() : null;
	}

	
	/**
	 * Renames the current file from "name.tlog" to "name_<millis>.tlog", then reopens a new file
	 * under the old path with a fresh header and sends the new name to LogFileUploadManager. The
	 * name must contain ".tlog".
	 */
	public synchronized void renameFile() {

		String parent = mFile.getParent();
		String nameTemp = mFile.getName();
		int index = nameTemp.lastIndexOf(".tlog");
		nameTemp = nameTemp.substring(0, index);
		nameTemp = parent + File.separator + nameTemp + "_" + System.currentTimeMillis() + ".tlog";
		File dest = new File(nameTemp);
		boolean result = mFile.renameTo(dest);
		// On failure the file stays in use unchanged, and the upload manager receives false along
		// with the current path.
		if (!result) {
			LogFileUploadManager.getInstances(TLogInitializer.getContext()).renameFileNotification(false,
					mFile.getAbsolutePath());
			return;
		}
		try {
			this.close();
			if (!mFile.exists()) {
				createFile(mFile);

				String curFileNamePrefix = TLogUtils.getPrefixName(mFile.getName());
				TLogUtils.checkFile(curFileNamePrefix);
				mRandomAccessFile = new RandomAccessFile(mFile, "rwd");
				mFileChannel = mRandomAccessFile.getChannel();
				// close has already flushed, so this only resets a buffer whose flush failed to
				// encrypt, and those bytes are lost.
				if (mByteBuffer.position()!=0) {
					mByteBuffer.rewind();
				}
				setFileHeader(mFileChannel);

				LogFileUploadManager.getInstances(TLogInitializer.getContext()).renameFileNotification(result, nameTemp);

			}
		} catch (IOException e) {
			e.printStackTrace();
			LogFileUploadManager.getInstances(TLogInitializer.getContext()).renameFileNotification(false,
					mFile.getAbsolutePath());
		}
	}

	/**
	 * 在文件中写入文件头
	 */
	private void setFileHeader(FileChannel outChannel) {
		// 在每个文件的首部写入文件头
		byte[] header = TLogUtils.createFileHeader();
		// The header from TLogUtils.createFileHeader goes at offset 0, which leaves the channel at
		// the end of the header so blocks follow it. A short write is reported with code "3" and
		// written once more without a check; force(true) runs only on the success path.
		try {
			outChannel.position(0);
			int result = outChannel.write(ByteBuffer.wrap(header));
			if (result != header.length) {
				TLogMonitor.writeFailedMonitor("tlog_monitor_module", "write_failed", "3",
						"header = " + header.length + "  result = " + result);
				// 如果返回的长度与写入的数据长度不一致，则将数据再写一遍
				outChannel.position(0);
				outChannel.write(ByteBuffer.wrap(header));
			} else {
				TLogMonitor.writeSuccessMonitor("tlog_monitor_module", "write_sucessed", "");
				outChannel.force(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	

}
