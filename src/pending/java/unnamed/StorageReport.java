/*
 * Builds a disk storage report from the sizes and JSON arrays given to the constructor. toDiskJson
 * writes the top usage, exception folder and outdated file arrays first, then sets sizeBudget from
 * the bytes they take and prunes the disk_info tree by node size until it fits. sizeBudget is
 * shared state that toDiskJson overwrites before trimToBudget reads it, and diskInfo is replaced
 * by its pruned copy. buildSizeJson emits only positive counters, buildExtraJson merges scene
 * config into base config, and buildProcessJson describes the current process.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StorageReport extends ReportBase {
    // 统计项
    private long data;
    private long cache;
    private long total;
    private long romFree;       // ROM可用空间
    private long appUsage;
    private long totalCapacity; // 总容量
    private long freeCapacity;  // 可用容量
    private double appOccupiedRate; // 应用占用率

    private JSONArray topUsage;
    private JSONArray exceptionFolders;
    private JSONArray outdatedFiles;
    private JSONArray diskInfo;

    // 上报报文体积预算（byte）
    private int sizeBudget = 256 * 1024;

    public StorageReport(long data,
                         long cache,
                         long total,
                         long romFree,
                         long appUsage,
                         long totalCapacity,
                         long freeCapacity,
                         double appOccupiedRate,
                         JSONArray topUsage,
                         JSONArray exceptionFolders,
                         JSONArray outdatedFiles,
                         JSONArray diskInfo) {
        this.data = data;
        this.cache = cache;
        this.total = total;
        this.romFree = romFree;
        this.appUsage = appUsage;
        this.totalCapacity = totalCapacity;
        this.freeCapacity = freeCapacity;
        this.appOccupiedRate = appOccupiedRate;
        this.topUsage = topUsage;
        this.exceptionFolders = exceptionFolders;
        this.outdatedFiles = outdatedFiles;
        this.diskInfo = diskInfo;
    }

    // Helper to filter JSONArray nodes by size recursively
    private JSONArray filterBySize(JSONArray nodes, int minSize) throws JSONException {
        // Keeps nodes with size at least minSize and recurses into next_disk. Dropping a parent
        // drops its whole subtree, and a kept node with no surviving children loses its next_disk
        // key. Kept nodes are the same objects, changed in place.
        JSONArray kept = new JSONArray();
        for (int i = 0; i < nodes.length(); i++) {
            JSONObject node = nodes.getJSONObject(i);
            // A node without a numeric size throws JSONException, which ends the whole pass.
            long size = node.getLong("size");
            if (size >= minSize) {
                JSONArray children = node.optJSONArray("next_disk");
                if (children != null) {
                    JSONArray filteredChildren = filterBySize(children, minSize);
                    if (filteredChildren.length() > 0) {
                        node.put("next_disk", filteredChildren);
                    } else {
                        node.remove("next_disk");
                    }
                }
                kept.put(node);
            }
        }
        return kept;
    }

    // Calculate the byte size of a JSONArray by serializing to string
    private static long byteSize(JSONArray nodes) {
        // Counts the UTF-8 bytes of the compact serialization; on failure it returns 0, which the
        // budget loop reads as fitting.
        try {
            return nodes.toString().getBytes("UTF-8").length;
        } catch (Exception e) {
            return 0;
        }
    }

    // Try threshold filtering until size meets budget or retries exhausted
    private JSONArray trimToBudget(JSONArray disk) {
        // A null tree becomes an empty array, so disk_info is still written.
        if (disk == null) return new JSONArray();
        // The threshold doubles each pass: 100 KB, 200 KB, 400 KB, up to 100 KB × 2^10 = 100 MB on
        // the eleventh and last pass.
        int threshold = 100 * 1024;
        JSONArray result = disk;
        int retries = 0;
        // Stops once the tree fits or after 11 passes, so the result can still exceed the budget.
        // With a zero or negative budget, all 11 passes run.
        while (byteSize(result) > this.sizeBudget && retries <= 10) {
            try {
                // After a JSONException, result keeps its previous value while threshold still
                // doubles.
                result = filterBySize(result, threshold);
            } catch (JSONException e) {
                // ignore
            }
            threshold *= 2;
            retries++;
        }
        return result;
    }

    @Override
    protected JSONObject toDiskJson() {
        JSONObject root = new JSONObject();
        try {
            if (topUsage != null) {
                root.put("top_usage", topUsage);
            }
            if (exceptionFolders != null) {
                root.put("exception_folders", exceptionFolders);
            }
            if (outdatedFiles != null) {
                root.put("outdated_files", outdatedFiles);
            }
            if (diskInfo != null) {
                int rootSize = 0;
                try {
                    // Measured before disk_info is added, so it covers only the other three
                    // sections.
                    rootSize = root.toString().getBytes("UTF-8").length;
                } catch (Exception ignored) {
                }
                // 给 disk_info 预留剩余配额 = 244KB - currentRootSize
                this.sizeBudget = 244 * 1024 - rootSize;
                JSONArray trimmed = trimToBudget(diskInfo);
                // Keeps the pruned tree, so a later call starts from it.
                diskInfo = trimmed;
                root.put("disk_info", trimmed);
            }
        } catch (Exception ignored) {
        }
        // Any exception leaves root with only the sections added so far.
        return root;
    }

    @Override
    protected JSONObject buildProcessJson() {
        try {
            JSONObject scenePjson = new JSONObject();
            scenePjson.put("scene", MemoryConfigProvider.getInstance().getScene());
            scenePjson.put("process_name", SessionInfo2.getProcessName());
            // is_front is always reported as false here.
            scenePjson.put("is_front", false);
            scenePjson.put("is_main_process", SessionInfo2.isMainProcess());
            return scenePjson;
        } catch (Throwable t) {
            // Any failure, including from the config provider or session lookups, returns null,
            // not a partial object.
            return null;
        }
    }

    @Override
    protected JSONObject buildExtraJson() {
        JSONObject config = MemoryConfigProvider.getInstance().getBaseConfig();
        JSONObject sceneConfig = MemoryConfigProvider.getInstance().getSceneConfig();
        try {
            // The scene config is merged into the base config object. If the merge throws, the
            // config is returned in whatever state it reached.
            JsonUtils5.merge(config, sceneConfig);
        } catch (Exception e) {
            // do nothing
        }
        return config;
    }

    @Override
    protected JSONObject buildSizeJson() {
        JSONObject sizeJson = new JSONObject();
        try {
            // Zero and negative values are left out, so an unknown counter has no key at all.
            if (this.data > 0) {
                sizeJson.put("data", this.data);
            }
            if (this.cache > 0) {
                sizeJson.put("cache", this.cache);
            }
            if (this.total > 0) {
                sizeJson.put("total", this.total);
            }
            if (this.romFree > 0) {
                sizeJson.put("rom_free", this.romFree);
            }
            if (this.appUsage > 0) {
                sizeJson.put("app_usage", this.appUsage);
            }
            if (this.totalCapacity > 0) {
                sizeJson.put("total_capacity", this.totalCapacity);
            }
            if (this.freeCapacity > 0) {
                sizeJson.put("free_capacity", this.freeCapacity);
            }
            if (this.appOccupiedRate > 0) {
                sizeJson.put("app_occupied_rate", this.appOccupiedRate);
            }
        } catch (Exception e) {
        }
        return sizeJson;
    }

    @Override
    protected String getType() {
        // Marks this report as the disk type.
        return "disk";
    }

    @Override
    public boolean isValid() {
        // Reports every instance as valid, whatever its contents.
        return true;
    }
}
