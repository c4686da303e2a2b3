/*
 * Serializable JSON bean describing a card: a button, images, show entries, voucher text, render
 * type with H5 or Lynx URLs, and dynamic components. The nested types are Serializable too, as
 * Java serialization requires for every field type.
 */
package unnamed;

import com.android.ttcjpaysdk.base.json.JsonBean;

import java.io.Serializable;
import java.util.ArrayList;

public class CardData implements JsonBean, Serializable {

    /**
     * These members start as empty instances, so a fresh object never has null here.
     */
    public ButtonInfo button_info = new ButtonInfo();

    public Assets assets = new Assets();

    public ArrayList<ShowInfo> show_infos = new ArrayList<>();

    public VoucherOptions voucher_options = new VoucherOptions();

    /**
     * Unlike its siblings, this starts null, so readers must check for it.
     */
    public MoreShowInfo more_show_info;

    public RenderInfo render_info = new RenderInfo();

    public ArrayList<DynamicComponent> dynamic_components = new ArrayList<>();

    /**
     * Starts empty rather than null.
     */
    public String dynamic_data = "";

    public static class ButtonInfo implements JsonBean, Serializable {
        public String action;
        public String desc;
        public String type;
    }

    public static class Assets implements JsonBean, Serializable {
        public String bg_image;
        public String show_image;
        public String tip_image;
    }

    public static class ShowInfo implements JsonBean, Serializable {
        public String desc;
        public String icon;
        public String name;
    }

    public static class VoucherOptions implements JsonBean, Serializable {
        public String desc;
    }

    public static class MoreShowInfo implements JsonBean, Serializable {
        public String desc;
        public String name;
        public String show_num;
    }

    public static class RenderInfo implements JsonBean, Serializable {
        public String type;
        public String h5_url;
        public String lynx_url;
    }

    public static class DynamicComponent implements JsonBean, Serializable {
        public String name;
        public String schema;
        public String url;
    }
}
