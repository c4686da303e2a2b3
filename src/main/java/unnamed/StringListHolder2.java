package unnamed;

import java.util.ArrayList;
import java.util.List;

public class StringListHolder2 {

    public static final List<String> items = new ArrayList<String>();
}
