/*
 * Serialises a directory tree into tab-indented JSON-style text that maps file names to byte sizes
 * and directory names to nested objects. exportTree opens the output and calls writeTree. For each
 * top-level entry, writeTree lets buildTreeMap recurse into a map and writeMap print it. Entries
 * whose names start with a dot are dropped with their subtrees, while entries under an ignore
 * prefix keep their sizes and structure but get asterisk names.
 */
package unnamed;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;
import java.util.List;

public class FileTreeJsonExporter {

    /**
     * Adds one entry for node to map: a Long size for a file, or a recursively filled nested map
     * for a directory. A node that is neither adds nothing.
     */
    private static void buildTreeMap(File node, HashMap<String, Object> map, List<String> ignorePaths) {
        if (isHidden(node.getName())) {
            return;
        }
        boolean isIgnored = false;
        if (!CollectionUtils3.isEmpty(ignorePaths)) {
            for (String path : ignorePaths) {
                // This is a plain string-prefix match, so an ignore path /x/a also matches /x/ab.
                if (node.getAbsolutePath().startsWith(path)) {
                    isIgnored = true;
                    break;
                }
            }
        }
        String name;
        if (isIgnored) {
            // Ignored entries keep their length but have their name masked
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < node.getName().length(); i++) {
                builder.append("*");
            }
            name = builder.toString();
        } else {
            name = node.getName();
        }
        if (node.isFile()) {
            map.put(name, Long.valueOf(node.length()));
        }
        if (node.isDirectory()) {
            HashMap<String, Object> subMap = new HashMap<>();
            map.put(name, subMap);
            String[] children = node.list();
            // list returns null on an I/O error, which leaves the directory as an empty object.
            if (children != null) {
                for (String child : children) {
                    buildTreeMap(new File(node, child), subMap, ignorePaths);
                }
            }
        }
    }

    protected static void writeTree(File root, BufferedWriter writer, List<String> ignorePaths) throws IOException {
        HashMap<String, Object> treeMap = new HashMap<>();
        writer.write("{");
        writer.newLine();
        // listFiles returns null when root is not a readable directory, and that aborts the
        // export.
        File[] files = root.listFiles();
        if (files == null) {
            throw new IOException("Cannot list " + root.getAbsolutePath());
        }
        boolean written = false;
        for (int index = 0; index < files.length; index++) {
            File file = files[index];
            // One map is reused for every top-level entry. It stays empty for hidden entries,
            // which are then skipped so that no stray comma is written.
            treeMap.clear();
            buildTreeMap(file, treeMap, ignorePaths);
            if (!treeMap.keySet().isEmpty()) {
                if (written) {
                    writer.write(",");
                }
                writeMap(treeMap, 1, writer);
                written = true;
            }
        }
        writer.write("}");
        writer.flush();
    }

    private static boolean isHidden(String name) {
        return name.startsWith(".");
    }

    /**
     * Returns false, after printing the stack trace, if the output cannot be written or the root
     * cannot be listed.
     */
    public static boolean exportTree(File file, File outputFile, List<String> ignorePaths) {
        BufferedWriter bufferedWriter = null;
        Writer fileWriter = null;
        try {
            fileWriter = new FileWriter(outputFile);
            bufferedWriter = new BufferedWriter(fileWriter);
            writeTree(file, bufferedWriter, ignorePaths);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (bufferedWriter != null) {
                    bufferedWriter.close();
                }
                if (fileWriter != null) {
                    fileWriter.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static void writeMap(HashMap<String, Object> map, int depth, BufferedWriter writer) throws IOException {
        int total = map.keySet().size();
        int current = 0;
        // Each entry gets a trailing comma unless it is last in iteration order, and that order
        // follows HashMap, so it is unspecified.
        for (String key : map.keySet()) {
            Object value = map.get(key);
            current++;
            if (value instanceof Long) {
                // Files are indented depth+1 tabs. A directory header uses depth tabs and its
                // closing brace uses nextDepth tabs, so at depth 1 a directory a holding a 5-byte
                // file b prints tab "a": {, then three tabs "b": 5, then two tabs }.
                for (int indent = 0; indent < depth + 1; indent++) {
                    writer.write("\t");
                }
                // Newlines are stripped so each entry stays on one line.
                String safeKey = key.replaceAll("\n", "");
                Long size = (Long) value;
                writer.write(String.format("\"%s\": %d", safeKey, size));
                if (current < total) {
                    writer.write(",");
                }
                writer.newLine();
            } else {
                for (int indent = 0; indent < depth; indent++) {
                    writer.write("\t");
                }
                writer.write(String.format("\"%s\": {", key.replaceAll("\n", "")));
                writer.newLine();
                HashMap<String, Object> nested = (HashMap<String, Object>) value;
                int nextDepth = depth + 1;
                writeMap(nested, nextDepth, writer);
                for (int indent = 0; indent < nextDepth; indent++) {
                    writer.write("\t");
                }
                writer.write("}");
                if (current < total) {
                    writer.write(",");
                }
                writer.newLine();
            }
        }
    }
}
