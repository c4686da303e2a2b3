/*
 * Tests whether a regex matches anywhere in a text, returning false and logging when either input
 * is null or any error occurs.
 */
package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 正则工具类
 */
public class PatternUtils {

  public static boolean matchesRegex(String text, String regex) {
    try {
      if (text == null || regex == null) {
        PushLogFacade
            .logWarnWithTag("PatternUtils", "[inputMatchRegText]"
                + "return false because " +
                " input or reg is null,input:" + text + " reg:" + regex);
        return false;
      }
      Pattern pattern = Pattern.compile(regex);
      Matcher matcher = pattern.matcher(text);
      // find succeeds on a match anywhere, so ("order 42", "\\d+") gives true.
      return matcher.find();
    } catch (Throwable throwable) {
      PushLogFacade
          .logErrorWithThrowable("PatternUtils", "[match]"
              + "inputMatchRegText match exception ", throwable);
    }
    return false;
  }
}
