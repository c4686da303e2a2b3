/*
 * Reads an XML resource of command elements, each holding id and text children, into a map from
 * text to integer id that clients can supply for command lookups.
 */
package android.app;

import android.content.Context;
import android.content.res.XmlResourceParser;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SmtVoiceCommandParser {
    /**
     * parse voice command word from xml file.
     */
    public static Map<String, Integer> parseVoiceCommands(Context context, int xmlId) {        
        try  {
            XmlResourceParser xrp = context.getResources().getXml(xmlId);
            int eventType = xrp.getEventType();
            // name and id carry over between commands, so a command missing one child reuses the
            // previous value, or "" and 0 for the first command.
            String name = "";
            Integer id = 0;
            Map<String, Integer> voiceCommands = new HashMap<String, Integer>();
            
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {  
                    case XmlPullParser.START_TAG:  
                        if (xrp.getName().equals("command")) {
                            // entry is stored when its end tag is reached
                        }else if (xrp.getName().equals("id")) {  
                            // nextText reads the element text and moves to its end tag; a
                            // non-numeric id throws NumberFormatException, which is not caught
                            // here.
                            id = Integer.valueOf(xrp.nextText());
                        }else if (xrp.getName().equals("text")) {  
                            name = xrp.nextText();  
                        }  
                        break; 
                        
                    case XmlPullParser.END_TAG:  
                        if(xrp.getName().equals("command")){   
                            // Entries are stored on the closing command tag; a repeated text keeps
                            // the last id.
                            voiceCommands.put(name, id); 
                        }  
                        break;  
                }
                eventType = xrp.next();
            }
            
            return voiceCommands;               
        }catch (XmlPullParserException e) {
            e.printStackTrace();
        }catch (IOException e) {
            e.printStackTrace();
        }
        
        // Reached only after a parse or I/O error, so callers get null instead of a map.
        return null;
    }
}
