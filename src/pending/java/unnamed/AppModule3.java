/*
 * Task of data type "network" that turns a cloud message's JSON content into a file and submits it
 * as an event item. upload returns true on every path that does not throw, including when the file
 * cannot be written. getNames exposes the path of the last file written.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AppModule3 extends BaseTask implements NameListSource {
   private File file = null;

   @Override
   public List<String> getNames() {
      List<String> names = new ArrayList<>(1);
      File current = this.file;
      if (current != null) {
         names.add(current.getAbsolutePath());
      }

      return names;
   }

   @Override
   public String getDataType() {
      return "network";
   }

   @Override
   public boolean upload(CloudMessage message) throws Exception {
      JSONObject json = new JSONObject(message.getContent());
      if (preprocess(json, message)) {
         return true;
      } else {
         // The content is parsed a second time here, so changes preprocess made to json do not
         // reach the file.
         File file = FileWriter2.writeFile(CloudMessageManager.getInstance().getContext(), new JSONObject(message.getContent()));
         if (file == null) {
            reportFailure("\u7f51\u7edc\u4fe1\u606f\u6587\u4ef6\u751f\u6210\u5931\u8d25", message);
            return true;
         } else {
            this.file = file;
            EventItem item = new EventItem("json", 0L, false, message.getId(), this, null);
            CloudMessageProcessor.submit(item);
            return true;
         }
      }
   }
}
