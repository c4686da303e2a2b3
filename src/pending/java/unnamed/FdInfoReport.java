/*
 * Builds a file-descriptor report for the PerformanceMonitorLog pipeline by filling its JSON
 * hooks. The hooks carry the descriptor count with optional details, a foreground flag added to
 * the inherited process info, memory metric extras as filters, and the service name "fd". It keeps
 * only the constructor values and always reports itself valid.
 */
package unnamed;

import java.util.List;

import org.json.JSONObject;

public class FdInfoReport extends PerformanceMonitorLog {
    private int fdCount;
    private List<String> fdList;
    private boolean front;

    public FdInfoReport(int fdCount, List<String> fdList, boolean front) {
        this.fdCount = fdCount;
        this.fdList = fdList;
        this.front = front;
    }

    @Override
    protected JSONObject createBaseJson() {
        JSONObject baseObj = new JSONObject();
        try {
            baseObj.put("fd_count", fdCount);
            // "fd_detail" appears only for a non-empty list, with entries joined by newlines, e.g.
            // ["a","b"] becomes "a\nb".
            if (!CollectionUtils3.isEmpty(fdList)) {
                baseObj.put("fd_detail", CollectionUtils3.joinCollection(fdList, "\n"));
            }
        } catch(Exception e) {
        }
        return baseObj;
    }

    @Override
    protected JSONObject buildProcessInfo() {
        JSONObject process = super.buildProcessInfo();
        try {

            // Starts a fresh object when the superclass returns no process info, so "is_front" is
            // always set.
            if (process == null) {
                process = new JSONObject();
            }

            process.put("is_front", front);
        }
        catch (Exception e) {
        }
        return process;
    }

    @Override
    protected JSONObject buildFilters() {
        MemoryMetrics m = MemoryMetrics.getInstance();
        return m.extrasToJson();
    }

    @Override
    protected JSONObject buildExtraValues() {
        return null;
    }

    @Override
    protected String getService() {
        return "fd";
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
