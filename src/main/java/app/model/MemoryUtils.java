/*
 * Turns memory use into a score from 0 to 100. It compares available memory from ActivityManager
 * with the total read from /proc/meminfo, both in MB.
 */
package app.model;

import android.app.ActivityManager;
import android.app.ActivityManager.MemoryInfo;
import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * 获得最新的可用内存
 */
public class MemoryUtils {
	// 根据可用内存占总内存的比例计算内存分数
	public static int getMemoryScore() {
        int score = 0;
		long availMemoryMb = getAvailMemoryMb();
		long totalMemory = getTotalMemoryMb();
		// Example: 1024 MB available of 4096 MB gives a percent of 25 and a score of 75, the share
		// of memory in use.
		int percent = (int)(Math.abs(availMemoryMb) * 100.0F / Math.abs(totalMemory));
		if(percent > 0 && percent <= 100){
			score = 100 - percent;
			AppLog.info(" 内存分数 = "+score);
		}else{
			score = 50;
			AppLog.info(" 内存分数 = 50");
		}
		return score;
	}

	private static long getAvailMemoryMb() {
		ActivityManager activityManager = (ActivityManager) AppContext.getContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		MemoryInfo memoryInfo = new MemoryInfo();
		activityManager.getMemoryInfo(memoryInfo);
		return (memoryInfo.availMem / (1024 * 1024));
	}

	public static long getTotalMemoryMb() {
		String dir = "/proc/meminfo";
		FileReader fr = null;
		BufferedReader br = null;
		long sys_total_memory = 0;
		try {
			fr = new FileReader(dir);
			br = new BufferedReader(fr, 8192);
			// The first line has the form "MemTotal: <n> kB", so token 1 is the size in kB. It is
			// multiplied by 1024 to get bytes and later divided to get MB.
			String memoryLine = br.readLine();
			String[] arrayOfString = memoryLine.split("\\s+");
			for (String num : arrayOfString) {
				Log.i(memoryLine, num + "\t");
			}
			sys_total_memory = Integer.valueOf(arrayOfString[1]) * 1024L;
			br.close();
		} catch (Exception e) {
		}
		return (sys_total_memory / (1024 * 1024));
	}

}
