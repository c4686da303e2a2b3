package unnamed;

import com.android.ttcjpaysdk.base.json.JsonBean;

/**
 * error相关的信息，包括，error的信息，error发生的次数
 */
public class ErrorInfo implements JsonBean {
    /**
     * npth 堆栈精华部分
     */
    public String inner_msg = "";
    /**
     * npth 异常类型
     */
    public String msg = "";
    /**
     * npth 捕获异常类型
     */
    public String type = "";
    /**
     * npth 异常类型的发生次数
     */
    public String type_cnt = "";

}
