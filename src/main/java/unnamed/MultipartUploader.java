/*
 * Builds a multipart/form-data POST request and writes each part into the connection's output
 * stream as it is added. The constructor opens the connection and chooses one of two output
 * wrappers, gzip or plain. Each part method then writes through the chosen wrapper. Callers add
 * fields and files in order and then call finish once. Finish writes the closing boundary, closes
 * the body and returns the response text.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.bytedance.crash.CrashRuntime;

public class MultipartUploader {
    /**
     * Boundary text that separates the parts; it must match the one declared in the Content-Type
     * header.
     */
    private final String boundary;
    private final HttpURLConnection connection;
    private final String charset;
    private final boolean gzip;
    /**
     * Exactly one of outputStream and gzipStream is set, chosen by gzip in the constructor.
     */
    private NoCloseDataOutputStream outputStream;
    private NoCloseGzipOutputStream gzipStream;

    public MultipartUploader(String requestURL, String charset, boolean gzip) throws IOException {
        this.charset = charset;
        this.gzip = gzip;
        // Boundary built from the clock, e.g. a reading of 12345 ms gives AAA12345AAA.
        boundary = "AAA" + System.currentTimeMillis() + "AAA";
        URL url = new URL(requestURL);
        connection = (HttpURLConnection) url.openConnection();
        connection.setUseCaches(false);
        connection.setDoOutput(true);
        connection.setDoInput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty(
                "Content-Type", "multipart/form-data; boundary=" + boundary);
        if (gzip) {
            connection.setRequestProperty("Content-Encoding", "gzip");
            // Asking for the output stream opens the connection, so every setRequestProperty call
            // has to come before it.
            gzipStream = new NoCloseGzipOutputStream(connection.getOutputStream());
        } else {
            outputStream = new NoCloseDataOutputStream(connection.getOutputStream());
        }
    }

    private void writeBytes(byte[] data) throws IOException {
        if (gzip) {
            gzipStream.write(data);
        } else {
            outputStream.write(data);
        }
    }

    /**
     * Copies the file in 8 KiB chunks and writes only the bytes read each time, so a 20000-byte
     * file goes out as 8192, 8192 and 3616.
     */
    private void writeFileContents(File file) throws IOException {
        FileInputStream inputStream = new FileInputStream(file);
        int bytesRead;
        int bufferSize = 8 * 1024;
        byte[] buff;
        buff = new byte[bufferSize];
        while ((bytesRead = inputStream.read(buff)) != -1) {
            if (gzip) {
                gzipStream.write(buff, 0, bytesRead);
            } else {
                outputStream.write(buff, 0, bytesRead);
            }
        }
        inputStream.close();
    }

    /**
     * Starts a part whose filename equals its field name, e.g. name log gives name="log";
     * filename="log", followed by a blank line before the body.
     */
    private void writePartHeader(String name) throws IOException {
        String part = "--" + this.boundary + "\r\n" + "Content-Disposition: form-data; name=\""
                + name + "\"; filename=\"" + name + "\"\r\n"
                + "Content-Transfer-Encoding: binary\r\n\r\n";
        writeBytes(part.getBytes());
    }

    /**
     * Adds a upload file section to the request
     * @param fieldName name attribute in <input type="file" name="..." />
     * @param uploadFile a File to be uploaded
     * @throws IOException
     */
    public void addFile(String fieldName, File uploadFile)
            throws IOException {
        // Writes the header, then the raw file bytes, then a CRLF; the next part's boundary or
        // finish follows.
        writePartHeader(fieldName);
        writeFileContents(uploadFile);
        writeBytes("\r\n".getBytes());
    }

    /**
     * Works like addFile, but takes the filename from the file itself and turns each map entry
     * into an extra disposition attribute; an empty map adds none.
     */
    public void addFileWithParams(String fieldName, File uploadFile, Map<String, String> params)
            throws IOException {
        String fileName = uploadFile.getName();
        StringBuilder part = new StringBuilder();
        part.append("--")
                .append(boundary)
                .append("\r\n")
                .append("Content-Disposition: form-data; name=\"")
                .append(fieldName)
                .append("\"; filename=\"")
                .append(fileName)
                .append("\"");

        for (Map.Entry<String, String> next : params.entrySet()) {
            // A key k with value v appends ; k="v" after the filename.
            part.append("; ").append(next.getKey()).append("=\"").append(next.getValue()).append("\"");
        }

        part.append("\r\n")
                .append("Content-Transfer-Encoding: binary")
                .append("\r\n")
                .append("\r\n");
        String header = part.toString();

        writeBytes(header.getBytes());
        writeFileContents(uploadFile);
        writeBytes("\r\n".getBytes());
    }

    /**
     * Adds a section holding several files to the request
     * @param fieldName name attribute in <input type="file" name="..." />
     * @param uploadFiles the Files to be uploaded
     * @throws IOException
     */
    public void addFiles(String fieldName, File... uploadFiles)
            throws IOException {
        // The part body is whatever CrashFileUtils.zipFiles writes into the active stream, so all
        // the files travel in this one part.
        writePartHeader(fieldName);
        if (gzip) {
            CrashFileUtils.zipFiles(gzipStream, uploadFiles);
        } else {
            CrashFileUtils.zipFiles(outputStream, uploadFiles);
        }
        writeBytes("\r\n".getBytes());
    }

    /**
     * Adds a form field to the request
     *
     * @param name  attribute <input type="text" name="..." />
     * @param value attribute <input type="text" value="..." />
     */
    public void addField(String name, String value) {
        addEncryptedField(name, value, false);
    }

    /**
     * Writes a text part; when encrypt is true, only the value bytes pass through the configured
     * encryptor, while the header still declares text/plain with this charset.
     */
    public void addEncryptedField(String name, String value, boolean encrypt) {
        StringBuilder content = new StringBuilder();
        content.append("--").append(this.boundary).append("\r\n")
                .append("Content-Disposition: form-data; name=\"").append(name).append("\"")
                .append("\r\n")
                .append("Content-Type: text/plain; charset=").append(this.charset).append("\r\n")
                .append("\r\n");

        try {
            writeBytes(content.toString().getBytes());
        } catch (IOException e) {
        }

        byte[] final_content = value.getBytes();

        if (encrypt) {
            final_content = CrashRuntime.getConfigManager().getEncryptImpl()
                    .encrypt(final_content);
        }

        try {
            writeBytes(final_content);
            writeBytes("\r\n".getBytes());
        } catch (IOException e) {
        }
    }

    public String finish() throws IOException {
        List<String> response = new ArrayList<>();
        byte[] end = ("\r\n--" + this.boundary + "--\r\n").getBytes();

        // The closing boundary ends with -- and must be the last bytes written; the body is then
        // closed so that getResponseCode can send it and read the status.
        if (gzip) {
            gzipStream.write(end);

            gzipStream.finishBase();
            gzipStream.closeBase();
        } else {
            outputStream.write(end);

            outputStream.flush();
            outputStream.closeQuietly();
        }

        // Any status other than 200 throws, and the response body is not read.
        int status = connection.getResponseCode();
        if (status == HttpURLConnection.HTTP_OK) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                response.add(line);
            }
            reader.close();
            connection.disconnect();
        } else {
            throw new IOException("Server returned non-OK status: " + status);
        }

        // Lines are joined with no separator, so a reply of a and b on two lines returns ab.
        StringBuilder sb = new StringBuilder();
        for (String s : response) {
            sb.append(s);
        }

        return sb.toString();
    }
}
