package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.util.LinkedList;

public class ProcessStatReader  {

	/**
	 * @param pid The process ID
	 * @return A list of thread information
	 */
	public static LinkedList<TimedEntry> listThreadStats(final int pid) {
		LinkedList<TimedEntry> result = null;
		File[] lstFiles = new File("/proc/" + pid + "/task/").listFiles();
		result = new LinkedList<TimedEntry>();
		TimedEntry te;
		BufferedReader br = null;
		for (File f : lstFiles) {
			try {
				String statFileName = f.getPath() + "/stat";
				br = new BufferedReader(new InputStreamReader(new FileInputStream(statFileName)), 1000);
				String stat = br.readLine();
				//It's possible to have a closing bracket in the file name, which is why we first find the last closing bracket and work forward
				int idexOfClosingBracket = stat.lastIndexOf(')');
				String tid = stat.substring(0, idexOfClosingBracket);
				// +4 skips ") S ", meaning the bracket, a space, the state and a space, so stats
				// starts at field 4 (ppid).
				String stats = stat.substring(idexOfClosingBracket + 4);//The extra bit here is to move past the state
				int indexOfOpeningBracket = tid.indexOf('(');
				// Minus 1 drops the space before the bracket: "123 (main" gives 123.
				int threadId = Integer.valueOf(tid.substring(0, indexOfOpeningBracket-1));
				String threadName = tid.substring(indexOfOpeningBracket + 1);
				String[] statElements = stats.split(" ");
				// Index 0 is field 4, so indices 10 and 11 are utime and stime; their sum is CPU
				// time in jiffies.
				long jiffies = Long.parseLong(statElements[10]) + Long.parseLong(statElements[11]);
				te = new TimedEntry(threadId, threadName, jiffies);
				result.add(te);
			} catch (FileNotFoundException fe) {
				//This file was closed, thread has probably been terminated
			} catch (Exception e) {
				result = null;
				break;
			} finally {
				IoUtils.close(br);
			}
		}
		return result;
	}
}
