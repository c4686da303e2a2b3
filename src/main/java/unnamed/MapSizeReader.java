package unnamed;

import java.io.FileInputStream;
import java.util.Properties;

public class MapSizeReader {
    /**
     * Loads rootPath/map_size.txt as Properties; any failure, including a missing file, returns
     * null.
     */
    public static Properties readMapSize(String rootPath) {
        String path = rootPath + "/" + "map_size.txt";
        try {
            FileInputStream in = new FileInputStream(path);
            Properties p = new Properties();
            p.load(in);
            return p;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }
}
