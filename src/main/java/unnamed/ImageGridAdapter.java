/*
 * Feeds a picture grid from an ordered list of image file paths, showing one cell per image plus a
 * trailing add cell until the list holds five. getView decodes a square, EXIF-rotated thumbnail
 * per path, caches it behind a soft reference keyed by path, and wires delete and pick listeners
 * using the cell position stored as the view tag. Deletes remove the path and refresh the grid;
 * picks notify the listener and disable the parent view for 700 ms through the handler made in the
 * constructor. The context must be a FeedbackActivity, because getView casts it to find the
 * add-picture button.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.draberen.feedbackhelper.FeedbackActivity;
import com.draberen.feedbackhelper.R;
import com.draberen.feedbackhelper.utils.BugReportFileUtil;
import com.draberen.notes.skin.framework.SkinManager;

import java.io.File;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ImageGridAdapter extends BaseAdapter {
	private final LinkedList<String> paths = new LinkedList<String>();
	/**
	 * Bitmaps may be cleared by the garbage collector, so getView decodes again when a referent is
	 * gone; nothing in this class removes entries, even for deleted paths.
	 */
	public Map<String,SoftReference<Bitmap>> bitmapCache = new ConcurrentHashMap<String,SoftReference<Bitmap>>();
	private final Context context;
	private ImagePickListener listener;
	TextView addPicButton;
	private static final int MAX_PIC_SIZE = 5;
	private static final int WIDTH = 120;

	/**
	 * Decodes only the bounds, so the file counts as valid only when its smaller side is positive.
	 */
	public static boolean isValidImage(String pathName) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(pathName, options);
		int width = options.outWidth;
		int height = options.outHeight;
		int minLen = (width > height) ? height : width;
		return (minLen > 0);
	}

	public void addPath(String fileName) {
		paths.addLast(fileName);
	}

	public void clearPaths() {
		paths.clear();
		notifyDataSetChanged();
	}

	public boolean containsPath(String fileName) {
		return paths.contains(fileName);
	}

	public LinkedList<String> getPaths() {
		return paths;
	}

	public String getPath(int i) {
		if (i < paths.size()) {
			return paths.get(i);
		}
		return null;
	}

	public boolean isPathsEmpty() {
		return (paths == null || paths.size() <= 0) ? true : false;
	}

	public void addPaths(ArrayList<String> fileNames) {
		if (fileNames == null || fileNames.isEmpty()) {
			return;
		}
		for (int i = 0; i < fileNames.size(); i++) {
			addPath(fileNames.get(i));
		}
	}

	public void setPath(int index, String path) {
		paths.set(index, path);
	}

	public ImageGridAdapter(Context c) {
		super();
		context = c;
		handler = new Handler();
	}

	public void setListener(ImagePickListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {

		// With fewer than five paths one extra cell is reported for the add tile: 3 paths give 4
		// cells, while 5 or more give exactly the path count.
		return (paths.size() >= (MAX_PIC_SIZE) ? paths.size() : (paths.size() + 1));
	}

	@Override
	public Object getItem(int i) {

		return null;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}
	public static boolean fileExists(String path) {
		File file = new File(path);
		return file.exists();
	}

	@Override
	@SuppressLint("InflateParams")
	public View getView(final int i, View view, ViewGroup viewgroup) {
		LayoutInflater li = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE);

		// Looked up on every call; the separate add button shows only while no paths exist.
		addPicButton = ((FeedbackActivity)context).findViewById(R.id.bug2go_addpic);

		if (view == null) {
			view = li.inflate(R.layout.grid_view_item, null);
		}
		final ImageView delIv = view.findViewById(R.id.grid_del);
		final ImageView iv = view.findViewById(R.id.grid_item);
		if(isPathsEmpty()){
			addPicButton.setVisibility(View.VISIBLE);
		}else{
			addPicButton.setVisibility(View.GONE);
		}
		// Positions below the path count are images, and the one just past the last path is the
		// add tile.
		if (paths.size() - 1 >= i) {
			String path = paths.get(i);
			Bitmap bitmap = null;
			// A reference whose bitmap was collected falls through and is reloaded, replacing the
			// stale entry.
			if (bitmapCache.containsKey(path)) {
				SoftReference<Bitmap> bitmapRef = bitmapCache.get(path);
				if (bitmapRef.get() != null) {
					bitmap = bitmapRef.get();
				}
			}
			if (bitmap == null) {
				bitmap = loadThumbnail(path);
				bitmapCache.put(path, new SoftReference<Bitmap>(bitmap));
			}
			iv.setImageBitmap(bitmap);
			iv.setTag(Integer.valueOf(i));
			iv.setOnClickListener(itemClickListener);
			delIv.setVisibility(View.VISIBLE);
			delIv.setTag(i);
			delIv.setOnClickListener(deleteClickListener);
		} else {
			delIv.setVisibility(View.GONE);
			SkinManager.getSharedInstance().setSrc(iv,R.drawable.report_fragment_add);
			iv.setTag(Integer.valueOf(i));
			iv.setOnClickListener(itemClickListener);
		}
		return view;
	}

	View.OnClickListener deleteClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// The tag is the position at bind time; removing by index shifts later paths down, and
			// notifyDataSetChanged rebinds the tags.
			int i = ((Integer) view.getTag()).intValue();
			paths.remove(i);
			ImageGridAdapter.this.notifyDataSetChanged();
		}
	};

	Handler handler;

	View.OnClickListener itemClickListener = new View.OnClickListener() {
		@Override
		public void onClick(final View view) {
			if (ImageGridAdapter.this.listener != null) {
				((View) view.getParent()).setEnabled(false);
				// The tag is the Integer set in getView, so the add tile reports the index one
				// past the last path.
				int index = Integer.parseInt(view.getTag().toString());
				ImageGridAdapter.this.listener.onItemClick(index);
				ImageGridAdapter.this.listener.pickImage();
				// Re-enables the parent after 700 ms on the thread that built the adapter, so
				// repeat taps in that window are ignored.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						((View) view.getParent()).setEnabled(true);
					}
				}, 700);

			}
		}
	};

	private Bitmap loadThumbnail(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		options.inSampleSize = BugReportFileUtil.computeInSampleSize(options, -1, 128*128);
		options.inJustDecodeBounds = false;
		Bitmap big = BitmapFactory.decodeFile(path, options);

		int width = options.outWidth;
		int height = options.outHeight;
		int minLen = (width > height) ? height : width;

		// Centres a square crop on the longer side: for 300x200, x is 50 and y is 0, giving a
		// 200x200 region at (50, 0).
		int x = (width - height) / 2;
		int y = (height - width) / 2;
		x = (x >= 0) ? x : 0;
		y = (y >= 0) ? y : 0;

		Matrix matrix = new Matrix();
		// Scales the square so its side becomes WIDTH; a 200-pixel side gives a factor of 0.6.
		float scale = ((float) WIDTH) / minLen;
		matrix.setScale(scale, scale);
		int degree = 0;
		ExifInterface exif = null;
		try {
			exif = new ExifInterface(path);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (exif != null) {
			// 读取图片中相机方向信息
			int ori = getExifAttributeInt(exif, ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
			// Only the three pure rotations are honoured; flipped or transposed orientations leave
			// degree at 0.
			switch (ori) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}
		}
		if (degree != 0) {
			matrix.postRotate(degree);
		}
		// Crops, scales and rotates in one filtered step, with rotation applied after the scale.
		return Bitmap.createBitmap(big, x, y, minLen, minLen, matrix, true);
	}

	private static int getExifAttributeInt(ExifInterface exif,String tag,int defaultVal){
		// Asks the hook dispatcher first; when it flags the call as handled, its value is returned
		// instead of reading the EXIF tag.
		FlaggedValue rst = new HeliosHookDispatcher().dispatchPreInvoke(
				100022,
				"android/media/ExifInterface",
				"getAttributeInt",
				exif,
				new Object[]{tag,defaultVal},
				"int",new OptionItem(false,"(Ljava/lang/String;I)I"));
		if(rst.isFlag()){
			return (Integer) rst.getValue();
		}
		return exif.getAttributeInt(tag,defaultVal);
	}

}
