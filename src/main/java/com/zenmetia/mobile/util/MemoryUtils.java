/*
 * Reports memory figures in KB: available memory from ActivityManager, and total memory parsed
 * from the first line of /proc/meminfo.
 */
package com.zenmetia.mobile.util;

import android.app.ActivityManager;
import android.content.Context;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

/**
 * 和内存相关的工具类
 *
 */
public class MemoryUtils {
	
    /** 
     * 获取可用内存大小，单位KB 
     * @param context 
     * @return 
     */  
    public static long getAvailableMemory(Context context) {  

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);  
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();  
        // availMem is in bytes, so dividing by 1024 gives KB, e.g. 524288000 bytes becomes 512000.
        am.getMemoryInfo(mi);  
        // mi.availMem; 当前系统的可用内存  
          
        return mi.availMem/1024;   // （单位KB）
    }  

    /** 
     * 获取总内存大小，单位KB 
     * @return 
     */  
    public static long getTotalMemory() {  
        BufferedReader reader = null;  
        String memTotalLine = null;
        try {  
            // The buffer holds only 8 chars, but readLine still returns the full first line, the
            // MemTotal entry.
            reader = new BufferedReader(new FileReader("/proc/meminfo"), 8);  
              
            /** 
             * proc/meminfo读出的内核信息进行解释 
             * MemTotal:         255908 kB 
             * MemFree:           69936 kB 
             * Buffers:            15812 kB 
             * Cached:            115456 kB 
             */  
              
            // 读取 /proc/meminfo中的"MemTotal" 
            String line = reader.readLine(); 
            if (line != null) { 
                memTotalLine = line;
            } 
        } catch (FileNotFoundException e) {  
            e.printStackTrace();  
              
        } catch (IOException e) {  
            e.printStackTrace();  
        } finally {  
            if (reader != null) {  
                try {  
                    reader.close();  
                } catch (IOException e) {  
                    e.printStackTrace();  
                }  
            }  
        }  
        // Takes the text between ':' and the 'k' of "kB", e.g. "MemTotal:   255908 kB" gives
        // 255908; if the file could not be read, memTotalLine is null and this throws
        // NullPointerException.
        return Integer.parseInt(memTotalLine.substring(memTotalLine.indexOf(':') + 1, memTotalLine.indexOf('k')).trim());  
    }  
	
}
