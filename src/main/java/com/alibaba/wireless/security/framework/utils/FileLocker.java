/*
 * Creates a file at the given path and uses it as an exclusive lock. The constructor creates the
 * file and records in `available` whether it exists. `lock()` opens the file read-write and blocks
 * until `FileChannel.lock()` grants an exclusive lock. `unlock()` releases that lock and closes
 * the channel and file. The lock, channel and file handle stay in fields between the two calls, so
 * each `lock()` is meant to be followed by one `unlock()` on the same instance.
 */
package com.alibaba.wireless.security.framework.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

/**
 * A simple file locker
 */
public class FileLocker {
    private FileChannel      channel          = null;
    private FileLock                   lock             = null;
    private RandomAccessFile           randomAccessFile = null;
    private File                       file             = null;
    private boolean                    available        = true;
    private String                     path             = null;

    public FileLocker(Context context, String path){
        this.path = path;
        this.available = createFile();
    }
    
    private boolean createFile(){
        boolean ret = false;
        try{
            this.file = new File(this.path);
            if(!this.file.exists()){
                this.file.createNewFile();
            }
        }catch(Exception e){
            // A failed first attempt gets one more creation try, and any error from that retry is
            // ignored.
            if(!this.file.exists()){
                try{
                    this.file.createNewFile();
                }catch(Exception e1){
                }
            }
        }
        
        // The result depends only on whether the file exists after the attempts, not on whether
        // `createNewFile` reported creating it.
        ret = this.file != null && this.file.exists();
        
        return ret;
    }

    public boolean lock() {
        if(!this.available){
            //try create again
            this.available = createFile();
            if(!this.available){
                return true;
            }
        }
        
        try {
            if (file != null) {
                randomAccessFile = new RandomAccessFile(file, "rw");
                FileChannel fc = randomAccessFile.getChannel();
                channel = fc;
                // Blocks the calling thread until no other holder keeps a lock on the file.
                lock = fc.lock();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Closes whatever was opened before the failure, so a failed `lock()` leaves no open
            // handle behind.
            unlock();
        }
        return false;
    }

    public boolean unlock() {
        
        boolean ret = true;
        
        if(!this.available){
            return ret;
        }
        
        // Each resource is released in its own try block, so a failure on one still lets the later
        // ones close; any failure makes the result false.
        try {
            if (lock != null) {
                lock.release();
                lock = null;
            }
        } catch (IOException e) {
            ret = false;
        }
        try {
            if (channel != null) {
                channel.close();
                channel = null;
            }
        } catch (IOException e) {
            ret = false;
        }

        try {
            if (randomAccessFile != null) {
                randomAccessFile.close();
                randomAccessFile = null;
            }
        } catch (IOException e) {
            ret = false;
        }
        return ret;
    }
}
