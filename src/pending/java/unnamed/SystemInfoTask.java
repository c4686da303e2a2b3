/*
 * Handles the "stat" cloud command. It parses the message params and lets the base class's common
 * handling claim the message first. Otherwise it collects system info according to type, writes it
 * to a stats file, and queues an event item that refers back to this task. The file is kept in
 * statFile so that getNames can return its path afterwards.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 采集手机系统相关信息
 **/
public class SystemInfoTask extends BaseTask implements NameListSource {
    private File statFile = null;

    @Override
    public List<String> getNames() {
        List<String> list = new ArrayList<>();
        if (statFile != null) {
            list.add(statFile.getAbsolutePath());
        }
        return list;
    }

    @Override
    public String getCommand() {
        return "stat";
    }

    @Override
    public boolean handle(CloudMessage msg) throws Exception {

        JSONObject req = new JSONObject(msg.getParams());
        // A missing type defaults to system_info; an unknown type matches no branch, so an empty
        // JSON object is written.
        String type = req.optString("type", "system_info");
        if (handleCommon(req, msg)) {
            return true;
        }
        JSONObject json = new JSONObject();
        if ("all".equals(type)) {
            json.put("all", new SystemInfoCollector().collect());
        } else if ("stack_info".equals(type)) {
            // stack_info 不采集任何信息
        } else if ("system_info".equals(type)) {
            json.put("system_info", new SystemInfoCollector().collect());
        }
        File statFile = StatsFileWriter.writeStatsFile(CloudMessageManager.getInstance().getContext(), json);
        // A null file is reported as a failure but still returns true, so the message counts as
        // handled.
        if (statFile == null) {
            reportFailure("系统信息文件生成失败", msg);
            return true;
        }
        // The file is stored before queuing so getNames already returns it when the item is
        // processed.
        this.statFile = statFile;
        CloudMessageProcessor.processCloudMessage(new EventItem("json", 0, false, msg.getMessageId(), this, null));
        return true;
    }
}
