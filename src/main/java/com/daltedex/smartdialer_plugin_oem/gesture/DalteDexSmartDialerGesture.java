/*
 * Stores call gestures recorded for phone numbers in app-private files, recognizes drawn gestures
 * against them, and reports asynchronous results through the callback. The constructor loads the
 * gesture store and the order list, which are held in fields the methods share, and then starts a
 * service in another package. Adding and deleting change the in-memory store and the order list
 * together and then rewrite both files. Queries drop gestures whose number is no longer in the
 * contacts or on the SIM. Recognition and queries can also run as AsyncTasks, and each new task
 * cancels an unfinished one of its kind.
 */
package com.daltedex.smartdialer_plugin_oem.gesture;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.gesture.Gesture;
import android.gesture.GestureStore;
import android.gesture.Prediction;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class DalteDexSmartDialerGesture {
	private final String GESTURE_ORDER_CONFIG_FILE = "gesture.order.config";
	private final String USER_GESTURE_LIB_NAME = "gestures";
	private final String TAG = "DalteDexSmartDialerGesture";
	private static final String MAIN_PACKAGE_NAME = "com.daltedex.smartdialer_oem_module";
	private static final String TSERVICE_CLASS_NAME = "com.daltedex.smartdialer.TService";
	
	private final int MIN_STROKE_LENGTH = 50;
	private final int MAX_STROKE_COUNT = 1;
	private final int GESTURE_TYPE_CALL = 1;
	
	
	private Context mContext = null;
	private GestureStore mUserLib = null;

	private boolean debugOn = false;
	/**
	 * Set once the gesture file loads; while it is true, loadGestureFromFile does nothing, so
	 * after a successful load the files are not read again by this instance.
	 */
	private boolean mGestureAvailable = false;
	
	/**
	 * Latest task of each kind is kept so that a new request can cancel an unfinished one.
	 */
	private GestureRecognizeTask mGestureRecognizeTask = null;
	private GestureQueryTask mGestureQueryTask = null;
	private IGestureResultCallback mGestureResultCallback = null;
	/**
	 * A prediction must score strictly above this value to match, and setRecognizeSimilarity can
	 * change it at runtime.
	 */
	private int RECOGNIZE_SCORE_THRESHOLD = 3;
	
	/**
	 * Gesture names in insertion order, where a re-added name moves to the end; kept in step with
	 * the store's entries and persisted as one writeUTF string per name.
	 */
	private ArrayList<String> mOrderedName = new ArrayList<String>();

	public DalteDexSmartDialerGesture(Context ctx, IGestureResultCallback callback) {
		mContext = ctx;
		mGestureResultCallback = callback;
		loadGestureFromFile();
		
		// Launches the service named by an explicit component in the main module package; this
		// runs after the gesture load, whether or not that load succeeded.
		Intent it = new Intent();
		ComponentName cn = new ComponentName(MAIN_PACKAGE_NAME, TSERVICE_CLASS_NAME);
		it.setComponent(cn);
		ctx.startService(it);
	}

	/**
	 * generate name for gesture which is related to the number, if number is
	 * invalid, return null, valid number is not null or empty
	 * 
	 * @return the gesture name, or null for an invalid number
	 */
	private String generateGestureName(String number) {
		if (number == null || number.length() == 0)
			return null;
		// E.g. number "5551234" gives "1_5551234"; checkContactGestureValid splits on the
		// underscore to read the type and number back.
		String name = GESTURE_TYPE_CALL + "_" + number;

		return name;
	}

	private ArrayList<String> getOrderedGestureName() {
		if (mOrderedName == null)
			mOrderedName = new ArrayList<String>();
		return mOrderedName;
	}

	/**
	 * Created lazily so that all callers share one instance, configured before any gesture is
	 * loaded or added.
	 */
	private GestureStore getUserGesturelib() {
		if (mUserLib == null) {
			mUserLib = new GestureStore();
			mUserLib.setOrientationStyle(2);
		}
		return mUserLib;
	}

	private synchronized void loadGestureFromFile() {
		GestureStore userlib = getUserGesturelib();

		if (mGestureAvailable == false) {
			if (debugOn)
				Log.e("nick", "load user gesture");

			// load gesture
			FileInputStream userGestureIn = null;
			try {
				userGestureIn = mContext.openFileInput(USER_GESTURE_LIB_NAME);
				if (userGestureIn != null) {
					// With true, GestureStore closes the stream itself after reading; the finally
					// block then closes it again.
					userlib.load(userGestureIn, true);
					mGestureAvailable = true;
				}

			} catch (FileNotFoundException e) {
				if (debugOn)
					e.printStackTrace();
				// A missing file is the normal first-run case: the store stays empty and the flag
				// stays false.
				mGestureAvailable = false;

			} catch (IOException e) {
				if (debugOn)
					e.printStackTrace();
				mGestureAvailable = false;

			} finally {
				if (userGestureIn != null) {
					try {
						userGestureIn.close();
					} catch (IOException e) {
						if (debugOn)
							e.printStackTrace();
					}
				}
			}

			// load order
			if (debugOn)
				Log.e("nick", "load order");

			DataInputStream orderIn = null;
			try {
				orderIn = new DataInputStream(
						mContext.openFileInput(GESTURE_ORDER_CONFIG_FILE));
				// The list is cleared only after the file opens, so a missing order file leaves
				// the current list untouched.
				ArrayList<String> orderList = getOrderedGestureName();
				orderList.clear();
				String tmp = null;

				// reading stops when readUTF hits the end of the file
				while ((tmp = orderIn.readUTF()) != null) {
					if (debugOn)
						Log.e(TAG, "line from order file: " + tmp);
					orderList.add(tmp);
				}

			} catch (FileNotFoundException e) {
				if (debugOn)
					e.printStackTrace();
			} catch (SecurityException e) {
				if (debugOn)
					e.printStackTrace();
			} catch (IOException e) {
				// readUTF never returns null; the end of the file raises EOFException, which is an
				// IOException, so the loop normally ends here with the names read so far kept.
				if (debugOn)
					e.printStackTrace();
			} finally {
				if (orderIn != null) {
					try {
						orderIn.close();
					} catch (IOException e) {
						if (debugOn)
							e.printStackTrace();
					}
				}
			}
		}
	}

	private void saveGestureToFile() {
		FileOutputStream userGestureOut = null;
		try {
			// MODE_PRIVATE replaces any existing file, so the saved file mirrors the whole
			// in-memory store.
			userGestureOut = mContext.openFileOutput(USER_GESTURE_LIB_NAME,
					Context.MODE_PRIVATE);
			GestureStore userlib = getUserGesturelib();
			userlib.save(userGestureOut, true);
			if (userGestureOut != null)
				userGestureOut.close();

			if (debugOn)
				Log.e(TAG, "save gesture to file succeed");

		} catch (FileNotFoundException e) {
			if (debugOn)
				e.printStackTrace();

		} catch (IOException e) {
			if (debugOn)
				e.printStackTrace();

		} finally {
			if (userGestureOut != null) {
				try {
					userGestureOut.close();
				} catch (IOException e) {
					if (debugOn)
						e.printStackTrace();
				}

			}
		}
	}

	private void saveOrderToFile() {
		DataOutputStream out = null;
		try {
			out = new DataOutputStream(mContext.openFileOutput(
					GESTURE_ORDER_CONFIG_FILE, Context.MODE_PRIVATE));

			ArrayList<String> list = getOrderedGestureName();
			// Names are written in list order, so loadGestureFromFile reads them back in the same
			// order.
			for (String s : list) {
				out.writeUTF(s);
			}

			if (debugOn)
				Log.e(TAG, "save order to file succeed");

		} catch (FileNotFoundException e) {
			if (debugOn)
				e.printStackTrace();

		} catch (IOException e) {
			if (debugOn)
				e.printStackTrace();

		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					if (debugOn)
						e.printStackTrace();
				}

			}
		}
	}

	/**
	 * Returns true only when the gesture would be recognized as an existing entry: it is at least
	 * MIN_STROKE_LENGTH long, has at most one stroke, and some prediction scoring above the
	 * threshold (or NaN) has a stored prototype with the same stroke count. E.g. a gesture of
	 * length 40 returns false before recognition runs.
	 */
	public boolean checkValid(Gesture gesture) {
		boolean ret = false;
		GestureStore userlib = getUserGesturelib();

		if (gesture == null) {
			ret = false;
		} else if (gesture.getLength() < MIN_STROKE_LENGTH) {
			ret = false;
		} else if (gesture.getStrokesCount() > MAX_STROKE_COUNT) {
			ret = false;
		} else {
			ArrayList<Prediction> predictions = userlib.recognize(gesture);
			if (predictions.size() > 0) {
				// The labelled break leaves both loops at the first prototype whose stroke count
				// matches.
				outer: for (int i = 0; i < predictions.size(); i++) {
					double score = predictions.get(i).score;
					if (score > RECOGNIZE_SCORE_THRESHOLD
							|| Double.isNaN(score)) {
						String candidate = predictions.get(i).name;
						ArrayList<Gesture> userGesturePrototypes = userlib
								.getGestures(candidate);

						for (Gesture g : userGesturePrototypes) {
							if (g.getStrokesCount() == gesture.getStrokesCount()) {
								ret = true;
								break outer;
							}
						}
					}
				}
			}
		}

		return ret;
	}

	/**
	 * Cancels an unfinished earlier recognition; AsyncTask then skips that task's onPostExecute,
	 * so the callback only hears about the latest gesture.
	 */
	public void recognizeGesture(Gesture gesture) {
		if (mGestureRecognizeTask != null) {
			if (mGestureRecognizeTask.getStatus() != AsyncTask.Status.FINISHED)
				mGestureRecognizeTask.cancel(true);
		}
		mGestureRecognizeTask = (GestureRecognizeTask) new GestureRecognizeTask()
				.execute(gesture);
	}

	/**
	 * Returns false only for a null or empty number; removing a name that has no entry still
	 * rewrites both files and returns true.
	 */
	public boolean deleteGesture(String number) {
		boolean ret = true;

		String name = generateGestureName(number);
		if (name == null) {
			ret = false;
		} else {
			GestureStore userlib = getUserGesturelib();
			ArrayList<String> orderList = getOrderedGestureName();

			userlib.removeEntry(name);
			orderList.remove(name);

			saveGestureToFile();
			saveOrderToFile();
		}

		return ret;
	}

	/**
	 * Rejects gestures that fail the length or stroke limits, or that another name already matches
	 * (a score above the threshold or NaN, plus a prototype with the same stroke count). Matches
	 * against the same name are ignored, so redrawing a number's gesture can replace it.
	 */
	private boolean canAddGesture(String name, Gesture gesture) {
		if (gesture == null || gesture.getLength() < MIN_STROKE_LENGTH
				|| gesture.getStrokesCount() > MAX_STROKE_COUNT)
			return false;
		GestureStore userlib = getUserGesturelib();
		for (Prediction p : userlib.recognize(gesture)) {
			if (!p.name.equals(name)
					&& (p.score > RECOGNIZE_SCORE_THRESHOLD || Double.isNaN(p.score))) {
				for (Gesture g : userlib.getGestures(p.name)) {
					if (g.getStrokesCount() == gesture.getStrokesCount())
						return false;
				}
			}
		}
		return true;
	}

	public boolean addGesture(String number, Gesture gesture) {
		boolean ret = true;

		String name = generateGestureName(number);
		if (name == null || !canAddGesture(name, gesture)) {
			ret = false;
		} else {
			GestureStore userlib = getUserGesturelib();
			ArrayList<String> orderList = getOrderedGestureName();

			// Removing first keeps a single prototype per name, and removing the name from the
			// list before re-adding moves it to the end of the order.
			if (userlib.getGestureEntries().contains(name)) {
				userlib.removeEntry(name);
				orderList.remove(name);
			}
			orderList.add(name);
			userlib.addGesture(name, gesture);

			saveGestureToFile();
			saveOrderToFile();
		}

		return ret;
	}

	/**
	 * A null or empty number makes GestureQueryTask query all gestures instead.
	 */
	public void asyncQueryGesture(String number){
		if (mGestureQueryTask != null) {
			if (mGestureQueryTask.getStatus() != AsyncTask.Status.FINISHED)
				mGestureQueryTask.cancel(true);
		}
		mGestureQueryTask = (GestureQueryTask) new GestureQueryTask()
				.execute(number);
	}
	
	public void asyncQueryAllGestures(){
		if (mGestureQueryTask != null) {
			if (mGestureQueryTask.getStatus() != AsyncTask.Status.FINISHED)
				mGestureQueryTask.cancel(true);
		}
		// Executing with no parameters takes the query-all branch in GestureQueryTask.
		mGestureQueryTask = (GestureQueryTask) new GestureQueryTask().execute();
		
	}
	
	/**
	 * Returns the first stored prototype for the number, or null when the number is empty, nothing
	 * is stored, or the number is no longer a contact or SIM entry; in that last case the entry is
	 * deleted and both files are rewritten.
	 */
	public NamedGesture syncQueryGesture(String number){
		NamedGesture namedGesture = null;
		String name = generateGestureName(number);
		if(name != null){
			boolean needSave = false;
			ArrayList<String> orderList = getOrderedGestureName();
			GestureStore userlib = getUserGesturelib();
			ArrayList<Gesture> gestures = userlib.getGestures(name);
			
			if(gestures != null && gestures.size() > 0){
				if(checkContactGestureValid(name)){
					namedGesture = new NamedGesture();
					namedGesture.name = name;
					namedGesture.gesture =  gestures.get(0);
				}else{
					userlib.removeEntry(name);
					orderList.remove(name);
					needSave = true;
				}
			}
			
			if(needSave){
				saveGestureToFile();
				saveOrderToFile();
			}
		}
		
		return namedGesture;
	}
	
	public ArrayList<NamedGesture> syncQueryAllGestures(){
		ArrayList<NamedGesture> namedGestures = new ArrayList<NamedGesture>();
		boolean needSave = false;
		
		GestureStore userlib = getUserGesturelib();
		ArrayList<String> orderList = getOrderedGestureName();
		NamedGesture nGesture = null;
		// Stale names are collected and removed after the loop, because the loop iterates the
		// store's own entry set.
		ArrayList<String> shouldRemove = new ArrayList<String>(); 
		for(String name: userlib.getGestureEntries()){
			ArrayList<Gesture> gestures = userlib.getGestures(name);
			if(gestures != null && gestures.size() > 0){
				if(checkContactGestureValid(name)){
					nGesture = new NamedGesture();
					nGesture.name = name;
					nGesture.gesture = gestures.get(0);
					namedGestures.add(nGesture);
				}else{
					shouldRemove.add(name);					
				}
			}
		}
		if(shouldRemove.size() > 0){
			for(String key: shouldRemove){
				userlib.removeEntry(key);
				orderList.remove(key);
				needSave = true;
			}
		}
		if(needSave){
			saveGestureToFile();
			saveOrderToFile();
		}
		return namedGestures;
	}
	
	/**
	 * E.g. with 3, a prediction scoring 3.0 does not match but one scoring 3.1 does.
	 */
	public void setRecognizeSimilarity(int similarity) {
		RECOGNIZE_SCORE_THRESHOLD = similarity;
	}

	/**
	 * A name is valid when its prefix parses to GESTURE_TYPE_CALL and the text after the first
	 * underscore exactly equals a phone number in the contacts data or, failing that, a number
	 * column on the SIM. A non-numeric prefix throws NumberFormatException, which is caught below
	 * and gives false.
	 */
	private boolean checkContactGestureValid(String name){
		boolean ret = false;
		String[] infos = name.split("_");

		Cursor contactCursor = null;
		try {
			if (infos.length > 0
					&& Integer.parseInt(infos[0]) == GESTURE_TYPE_CALL) {
				String number = infos[1];
				// The selection compares the stored NUMBER text for equality, so a differently
				// formatted copy of the same number does not match.
				contactCursor = mContext.getContentResolver().query(ContactsContract.Data.CONTENT_URI,
						new String[] { ContactsContract.CommonDataKinds.Phone.NUMBER }, 
						ContactsContract.CommonDataKinds.Phone.NUMBER + "=?", new String[] { number }, null);
				
				if(debugOn)
					Log.e("nick", "checkContactGestureValid nubmer "+number + " " +contactCursor.getCount());
				
				if (contactCursor.getCount() > 0) {
					ret = true;
				}else{
					// not in the contacts, look for the number on the SIM card
					contactCursor.close();
					// The first cursor is closed before the variable is reused, and the finally
					// block closes this second one.
					contactCursor = mContext.getContentResolver().query(Uri.parse("content://icc/adn"), null, null, null, null);
					
					if(debugOn)
						Log.e("nick", "checkContactGestureValid sim nubmer "+number + " " +contactCursor.getCount());
					
					if (contactCursor != null && contactCursor.getCount() > 0) {
						contactCursor.moveToFirst();
						do {
							int nameLableIndex = contactCursor.getColumnIndex("name");
				            String simname = contactCursor.getString(nameLableIndex);
				            int phoneLableIndex = contactCursor.getColumnIndex("number");
				            String simnumber = contactCursor.getString(phoneLableIndex);
				            
				            if(debugOn)
								Log.e("nick", "checkContactGestureValid fetch sim nubmer "+simname+ " " +simnumber);
				            
				            // Only the first matching row matters, so the scan stops there.
				            if (simnumber.equals(number)) {
				                ret = true;
				                break;
				            }
						} while (contactCursor.moveToNext());
					}
				}
			}
				

		} catch (NumberFormatException e) {
			if(debugOn)
				e.printStackTrace();
		} finally {
			if (contactCursor != null) {
				contactCursor.close();
			}
		}
		return ret;
	}
	
	/**
	 * Recognizes off the main thread and hands a NamedGesture, or null, to onRecognizeComplete.
	 */
	private class GestureRecognizeTask extends
			AsyncTask<Gesture, Void, NamedGesture> {

		@Override
		protected NamedGesture doInBackground(Gesture... params) {
			NamedGesture nGesture = null;
			GestureStore userlib = getUserGesturelib();
			Gesture gesture = params[0];
			
			if(debugOn)
				Log.e("GestureRecognizeTask", ""+(gesture != null) + " " + gesture.getLength()+" "+gesture.getStrokesCount());
			
			if (gesture != null) {
				// Here the length must be strictly above MIN_STROKE_LENGTH, so a gesture of
				// exactly 50 passes checkValid but is not recognized.
				if (gesture.getLength() > MIN_STROKE_LENGTH
						&& gesture.getStrokesCount() <= MAX_STROKE_COUNT) {
					ArrayList<Prediction> predictions = userlib.recognize(gesture);
					
					if(debugOn)
						Log.e("GestureRecognizeTask predictions", ""+predictions.size());
					
					if (predictions.size() > 0){
						if(debugOn){
							for(int i = 0; i < predictions.size(); i++){
								Log.e("GestureRecognizeTask predictions[i]", ""+predictions.get(i).name + " "+predictions.get(i).score);
							}
						}
						
						// GestureStore returns predictions best first, so the loop stops at the
						// first score not above the threshold; unlike in checkValid, a NaN score
						// never passes this comparison.
						for (int i = 0; nGesture == null && i < predictions.size()
								&& predictions.get(i).score > RECOGNIZE_SCORE_THRESHOLD; i++) {
							String candidate = predictions.get(i).name;
							
							if(debugOn)
								Log.e("GestureRecognizeTask candidate", candidate);
								
							ArrayList<Gesture> userGesturePrototypes = userlib
									.getGestures(candidate);
							for (Gesture g : userGesturePrototypes) {
								if(debugOn)
									Log.e("GestureRecognizeTask compare", ""+g.getStrokesCount() + " "+ gesture.getStrokesCount());
								if (g.getStrokesCount() == gesture.getStrokesCount()) {
									nGesture = new NamedGesture();
									nGesture.name = candidate;
									// The reported gesture is the drawn one, not the stored
									// prototype.
									nGesture.gesture = gesture;
									
									break;
								}
							}
						}
					}
				}
			} 

			return nGesture;
		}

		@Override
		protected void onPostExecute(NamedGesture result) {
			super.onPostExecute(result);

			// Runs on the main thread; a null result means nothing was recognized.
			mGestureResultCallback.onRecognizeComplete(result);
		}
	}

	private class GestureQueryTask extends AsyncTask<String, Void, ArrayList<NamedGesture>> {

		@Override
		protected ArrayList<NamedGesture> doInBackground(String... params) {
			ArrayList<NamedGesture> namedGuestures = null;

			// A missing or empty number queries everything; otherwise the list holds exactly one
			// element, which is null when syncQueryGesture finds nothing.
			if (params == null || params.length == 0 || params[0] == null || params[0].isEmpty()) {
				namedGuestures = syncQueryAllGestures();
			} else {
				namedGuestures = new ArrayList<NamedGesture>();
				NamedGesture namedGesture = syncQueryGesture(params[0]);
				namedGuestures.add(namedGesture);
			}
			return namedGuestures;
		}

		@Override
		protected void onPostExecute(ArrayList<NamedGesture> result) {
			super.onPostExecute(result);

			// Delivered on the main thread, and only for a task that was not cancelled.
			mGestureResultCallback.onQueryComplete(result);
		}
	}

}
