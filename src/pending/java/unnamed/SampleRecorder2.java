/*
 * Keeps a synchronized queue of samples that drops its oldest entry once more than 20000 are held,
 * and forwards state changes to a FrameStats instance.
 */
package unnamed;

import java.util.LinkedList;

/**
 * 入队策略：{@link #addSample} 判断队列总长度是否超过2 w，超过的话就把最旧的一个移除队列。
 */
public class SampleRecorder2 {

   private static FrameDropMonitor recorder;

   final private static Long FAST_INTERVAL_MS = 200L;
   final private static Long SLOW_INTERVAL_MS = 1000L;

   private FrameDropMonitor.FrameStats listener = new FrameDropMonitor.FrameStats();
   private LinkedList<Integer> samples = new LinkedList<>();

   public static void setRecorder(FrameDropMonitor ss) {
      recorder = ss;
   }


   public void notifyStateChanged(long timeMs, boolean enterActivity) {
      listener.record(timeMs, enterActivity);
   }

   public void addSample(long valueMs) {

      // Negative values are dropped without being recorded.
      if (valueMs < 0) {
         return;
      }
      synchronized (this) {

         // The size is checked before adding, so the queue peaks at 20001 entries.
         if (samples.size() > 20000) {
            samples.poll();
         }

         // The cast runs before the multiplication, so 5 ms is stored as 5 * 100 = 500.
         samples.add((int)valueMs*100);

      }

   }



}
