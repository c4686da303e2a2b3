/*
 * Public static string constants, each naming a configuration option by a human-readable Chinese
 * label instead of a dotted identifier. Code that reads or writes a setting must use exactly these
 * characters. Because the fields are not final, an assignment anywhere changes the key that every
 * later reader sees.
 */
package unnamed;

public class ConfigKeys {
    /**
     * Each value is the label itself, so two settings clash only if their labels are identical;
     * every label here is distinct.
     */
    public static String CACHE_FILE_NAME = "缓存文件名称";
    public static String APPLOG_VERSION = "AppLog版本号";
    public static String APPLOG_REGION = "AppLog版本地区";
    public static String API_ENCRYPTION = "接口加密";
    public static String DEBUG_LOG = "调试日志";
    public static String AUTO_START = "自动启动";
    public static String CUSTOM_LOG_PRINT = "自定义日志打印";
    public static String AUTO_ACTIVATE = "自动激活";
    public static String BACKGROUND_SILENT = "后台静默";
    public static String DATABASE_FILE_NAME = "数据库文件名称";
    public static String LISTEN_LIFECYCLE = "监听生命周期";
    public static String DISABLE_PERSONALIZATION = "禁用个性化";
    public static String VERSION_CODE = "版本号编码";
    public static String MINOR_VERSION = "小版本号";
    public static String VERSION_NAME = "版本号";
    public static String APP_NAME = "应用名称";
    public static String REGION = "地区";
    public static String CURRENT_PROCESS = "当前进程";
    public static String LANGUAGE = "语言";
    public static String GUEST_MODE = "游客模式";
    public static String EVENT_SAMPLING = "事件采样";
    public static String PLAY_SWITCH = "PLAY开关";
    public static String EVENT_LEVEL = "事件分级";
    /**
     * The label contains a space between USER and ID, and any lookup must match it exactly.
     */
    public static String COLLECT_USER_ID = "采集USER ID";
    public static String DAU_INFLATION_FIX = "DAU虚高修复";
    public static String GUEST_MODE_COLLECT_EVENTS = "游客模式采集事件";
    public static String HTTP_PROXY = "HTTP代理";
    public static String EXPECTED_REPORT_FREQUENCY = "预期上报频率";
    public static String SERVICE_DOMAIN_CONFIG = "服务域名配置";
    public static String BACKGROUND_SESSION_DURATION = "后台会话时长";
    public static String EVENT_REPORT_INTERVAL = "事件上报周期";
    public static String IGNORE_LEVEL = "忽略分级";
    public static String REALTIME_EVENTS = "实时埋点事件";
    public static String AB_UPDATE_INTERVAL = "AB实验更新周期";
    public static String AUTO_TRACK = "全埋点";
    public static String AB_TEST = "AB实验";
    public static String DISABLE_DEVICE_DETAILS = "禁止采集手机详情";
    public static String SERVER_CONFIG_UPDATE_INTERVAL = "服务端配置更新周期";
    public static String LOGBACK_CONFIG = "LogBack配置";
    public static String LOG_COMPRESSION = "日志压缩方式";
    /**
     * PACKET_SIZE_LIMIT and PACKET_MAX_SIZE hold different labels, so they name two separate
     * settings even though both concern packet size.
     */
    public static String PACKET_SIZE_LIMIT = "包大小限制";
    public static String PACKET_MAX_SIZE = "包最大体积";
}
