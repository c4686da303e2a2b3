/*
 * Turns a network-info log event into a file attachment, unless the base class can upload the
 * event directly. process writes the event's JSON through NetworkInfoWriter and stores the
 * resulting file. It then dispatches a json event naming this object, and getFilePaths reports the
 * stored file's path.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 生成网络信息日志文件
 */
public class NetworkLogAttachment extends BaseLogProcessor implements AttachmentProvider {

    private File file = null;

    @Override
    public List<String> getFilePaths() {
        // Holds at most one path, the last file written; the list is empty until a write succeeds.
        ArrayList<String> data = new ArrayList<>(1);
        File file = this.file;
        if (file != null) {
            data.add(file.getAbsolutePath());
        }
        return data;
    }


    @Override
    public String getType() {
        return "network";
    }

    @Override
    public boolean process(ApmLogEvent logEvent) throws Exception {
        JSONObject eventData = new JSONObject(logEvent.getContent());
        // 基类已处理时直接返回
        if (tryUploadDirectly(eventData, logEvent)) {
            return true;
        }
        File file = NetworkInfoWriter.writeToFile(LogSdk.getInstance().getContext(), new JSONObject(logEvent.getContent()));
        if (file == null) {
            // A failed write is reported, and process still returns true, as on every path.
            reportFailure("网络信息文件生成失败", logEvent);
            return true;
        }
        // 记录文件，供 getFilePaths 使用
        this.file = file;
        // 派发附加文件事件
        BaseEventData collectEvent = new BaseEventData("json", 0L, false, logEvent.getId(), this, null);
        EventDispatcher.dispatch(collectEvent);
        return true;
    }

}
