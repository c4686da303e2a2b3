/*
 * Rewrites a saved socket listing by appending remote addresses. loadRemoteAddresses reads four
 * saved tcp/udp tables from srcDir into one map from inode to remote "address:port" text.
 * rewriteNetFile then walks the target file, strips the inode value from each parseable row and
 * appends the matching address. After that it deletes the file and writes the rows back.
 * sanitizeNetFiles is the entry point and reports any Throwable under the "NPTH_CATCH" tag instead
 * of throwing.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProcNetRewriter {

    public static void sanitizeNetFiles(File srcDir, File netFile) {
        try {
            rewriteNetFile(srcDir, netFile);
        } catch (Throwable e) {
            CrashReporter.getReporter().reportError("NPTH_CATCH", e);
        }
    }

    private static String parseHexIpv4(String hexIp) {
        final StringBuilder sb = new StringBuilder();
        for (int i = 6; i >= 0; i -= 2) {
            int value;
            try {
                value = Integer.parseInt(hexIp.substring(i, i + 2), 16);
            } catch (NumberFormatException e) {
                return null;
            }
            sb.append(value);
            if (i != 0) {
                sb.append('.');
            }
        }
        return sb.toString();
    }

    /**
     * Splits the first 24 hex characters into three 8-character groups and reverses the byte pairs
     * in each. Each group ends with ':', so "0000000000000000FFFF0000" becomes
     * "00000000:00000000:0000FFFF:". Letter case is kept as given.
     */
    private static String formatIpv6Prefix(String ipv6Prefix) {
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i <= 16; i += 8) {
            for (int j = 6; j >= 0; j -= 2) {
                sb.append(ipv6Prefix.substring(i + j, i + j + 2));
            }
            sb.append(':');
        }
        return sb.toString();
    }

    private static String parseAddress(String hexAddress) {
        final String[] columns = hexAddress.split(":");
        if (columns.length != 2) {
            return null;
        }
        long port;
        String address;
        try {
            port = Long.parseLong(columns[1], 16);
            address = columns[0];
        } catch (NumberFormatException e) {
            return null;
        }
        if (address.length() == 8) {
            // Ipv4
            String ipv4 = parseHexIpv4(address);
            return ipv4 == null ? null
                : new StringBuilder(ipv4).append(':').append(port).toString();
        } else if (address.length() == 32) {
            // Ipv6
            String addr = parseHexIpv4(address.substring(24));
            if (addr == null) {
                return null;
            }
            return new StringBuilder(formatIpv6Prefix(address.substring(0, 24)))
                    .append(addr).append(':').append(port).toString();
        }
        return null;
    }

    private static void loadRemoteAddresses(File file, Map<Long, String> addresses) {
        if (!file.exists()) {
            return;
        }
        // Header token positions and the names they must carry. Position 3 is not checked, and
        // position 12 is the last one, so the header needs at least 13 tokens.
        final int[] columns = new int[]{1,2,4,5,6,7,8,9,10,11,12};
        final String[] columnNames = new String[]{"sl","local_address","st","tx_queue","rx_queue",
            "tr","tm->when","retrnsmt","uid","timeout","inode"};

        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
            String line = reader.readLine();
            if (line == null) {
                return;
            }
            String[] header = line.split("\\s+");
            // A missing or mismatched header makes the whole file count as an unknown format, and
            // no rows are read.
            if (header.length <= columns[columns.length - 1]) {
                return;
            }
            for (int i = 0; i < columns.length; i++) {
                if (!header[columns[i]].equals(columnNames[i])) {
                    return;
                }
            }

            while ((line = reader.readLine()) != null) {
                String[] items = line.split("\\s+");
                if (items.length == 0) {
                    continue;
                }
                // A row that starts with whitespace splits with an empty first token. base then
                // makes items[base+3] the remote address and items[base+10] the inode in both
                // layouts.
                final int base = items[0].length() == 0 ? 0 : -1;
                if (items.length <= 10 + base) {
                    continue;
                }
                final long inode;
                try {
                    inode = Long.parseLong(items[base + 10]);
                    // Rows with inode 0 are skipped, so they never match a row in the target file.
                    if (inode == 0) {
                        continue;
                    }
                } catch (NumberFormatException e) {
                    continue;
                }

                final String remoteAddr = parseAddress(items[base + 3]);
                if (remoteAddr != null) {
                    // Later files overwrite earlier ones for the same inode, because the files are
                    // loaded tcp, tcp6, udp, udp6 in that order.
                    addresses.put(inode, remoteAddr);
                }
            }
        } catch (Throwable e) {
            CrashReporter.getReporter().reportError("NPTH_CATCH", e);
        } finally {
            IoUtils.close(reader);
        }
    }

    private static void rewriteNetFile(File srcRoot, File netFile) {
        if (!netFile.exists()) {
            return;
        }
        Map<Long, String> remoteAddresses = new HashMap<>();
        // A missing source file is skipped silently inside loadRemoteAddresses.
        String[] srcNetFiles = new String[]{"net_tcp.txt", "net_tcp6.txt", "net_udp.txt", "net_udp6.txt"};
        for (String f : srcNetFiles) {
            loadRemoteAddresses(new File(srcRoot, f), remoteAddresses);
        }

        List<String> lines = new ArrayList<>();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(netFile)));
            String line = reader.readLine();
            if (line == null) {
                return;
            }
            // The header line is copied unchanged, and an empty file is left untouched.
            lines.add(line);

            while ((line = reader.readLine()) != null) {
                String[] items = line.split("\\s++");
                // A whitespace-only line splits to an empty array, so it is dropped from the
                // rewritten file.
                if (items.length == 0) {
                    continue;
                }
                // Same leading-whitespace rule as the source tables: items[base+1] is the column
                // before the inode and items[base+2] is the inode. Short or non-numeric rows are
                // kept verbatim.
                int base = items[0].length() == 0 ? 0 : -1;
                if (items.length < 3 + base) {
                    lines.add(line);
                    continue;
                }
                final long inode;
                try {
                    inode = Long.parseLong(items[base + 2]);
                } catch (NumberFormatException e) {
                    lines.add(line);
                    continue;
                }
                // Only the text after the first occurrence of the preceding column is searched.
                // The first match of the inode there is removed, so an equal number earlier in the
                // row is left alone.
                int start = line.indexOf(items[base + 1]) + items[base + 1].length();
                line = line.substring(0, start) + line.substring(start).replaceFirst(items[base + 2], "");

                String remoteAddr = remoteAddresses.get(inode);
                if (remoteAddr != null) {
                    line = line + "   remote_addr:" + remoteAddr;
                }
                lines.add(line);
            }
        } catch (Throwable e) {
            CrashReporter.getReporter().reportError("NPTH_CATCH", e);
        } finally {
            IoUtils.close(reader);
        }

        // If the delete fails, nothing is written and the original file stays as it was. Otherwise
        // the collected lines are written back, each ending in "\n".
        if (!netFile.delete()) {
            return;
        }
        BufferedWriter writer = null;
        try {
            writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(netFile)));
            for (String line : lines) {
                writer.write(line + "\n");
            }
        } catch (Throwable e) {
            CrashReporter.getReporter().reportError("NPTH_CATCH", e);
        } finally {
            IoUtils.close(writer);
        }
    }

}
