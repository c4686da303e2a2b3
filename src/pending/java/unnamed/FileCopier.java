/*
 * Parses source with HprofReader and replays its events through ChainedEventSink into a
 * ByteStreamWriter that writes target.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class FileCopier {
	
	public void copyFile(File source,File target)
			throws IOException {
		FileInputStream is = null;
		OutputStream os = null;
		try{
			is = new FileInputStream(source);
			os = new BufferedOutputStream(new FileOutputStream(target));
			HprofReader r = new HprofReader(new BufferedInputStream(is));
			r.accept(new ChainedEventSink(new ByteStreamWriter(os)));
		}finally{
				// Output is closed before input. Failures while closing are swallowed, so only
				// errors from opening, reading or writing reach the caller.
				if(os!=null){
				try{
					os.close();
				}catch(Throwable t){
					
				}
				}if(is!=null){
				try{
					is.close();
				}catch(Throwable t){
					
				}
			}
		}
	}
}
