/*
 * Holds process-wide scheduling settings in static fields with hard-coded defaults and plain
 * getters and setters. A setter stores its value as given and affects every later reader.
 */
package unnamed;

public class TaskConfig {
   private static int maxThreads = 5;
   private static int queueSize = 10;
   private static long interval = 120000L;
   private static long timeout = 240000L;
   private static long initialDelay = 120000L;
   /**
    * batchSize is a long while batchLimit is an int, though both default to 5.
    */
   private static long batchSize = 5L;
   private static long maxDelay = 240000L;
   private static int batchLimit = 5;

   public TaskConfig() {
   }

   public static void setInterval(long value) {
      interval = value;
   }

   public static long getInterval() {
      return interval;
   }

   public static void setInitialDelay(long value) {
      initialDelay = value;
   }

   public static long getInitialDelay() {
      return initialDelay;
   }

   public static void setMaxThreads(int value) {
      maxThreads = value;
   }

   public static int getMaxThreads() {
      return maxThreads;
   }

   public static void setQueueSize(int value) {
      queueSize = value;
   }

   public static int getQueueSize() {
      return queueSize;
   }

   public static void setTimeout(long value) {
      timeout = value;
   }

   public static long getTimeout() {
      return timeout;
   }

   public static void setMaxDelay(long value) {
      maxDelay = value;
   }

   public static long getMaxDelay() {
      return maxDelay;
   }

   /**
    * Takes an int but stores it widened to long, so getBatchSize returns a long.
    */
   public static void setBatchSize(int value) {
      batchSize = (long)value;
   }

   public static long getBatchSize() {
      return batchSize;
   }

   public static void setBatchLimit(int value) {
      batchLimit = value;
   }

   public static int getBatchLimit() {
      return batchLimit;
   }
}
