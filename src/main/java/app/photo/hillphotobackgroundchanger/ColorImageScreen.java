/*
 * Activity that shows the current editing bitmap with an effect overlay image above it. Below them
 * is a horizontal list of effect thumbnails read from files in the app's filter_effect folder. A
 * seek bar sets the overlay's alpha. Done renders the whole main layout, base image and overlay
 * together, into the static resultBitmap and finishes with RESULT_OK. Back finishes with
 * RESULT_CANCELED. Thumbnails load through Universal Image Loader, configured here with memory and
 * disk caching.
 */
package app.photo.hillphotobackgroundchanger;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ColorImageScreen extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener{
	/**
	 * Static so the calling screen can read the rendered result after this activity finishes with
	 * RESULT_OK.
	 */
	public static Bitmap resultBitmap;

	ArrayList<String> filterEntries = new ArrayList<>();
	ArrayList<String> filterPaths = new ArrayList<>();

	ImageView backButton;
	ImageView displayImage;

	ImageView doneButton;

	ImageLoader imageLoader;

	Bitmap image;

	RelativeLayout mainLayout;
	ImageView effectImage;

	RecyclerView effectList;

	private ColorAdapter adapter;

	SeekBar alphaSeekBar;
	
	RelativeLayout alphaSeekBarLayout;
	
	// Init
	private void loadFilterFiles(String folderPath)
	{
		// Clearing first means a repeated call does not duplicate entries.
		filterEntries.clear();
		filterPaths.clear();
		
		File dir = new File(folderPath);
		// The folder must exist: listFiles returns null for a missing or unreadable directory, and
		// the loop reads its length.
		File[] files = dir.listFiles();
		for (int i = 0; i < files.length; i++)
		{
			filterPaths.add(files[i].getAbsolutePath());
		}
		// Adapter positions follow the order set by StringComparator.
		Collections.sort(filterPaths, new StringComparator(this));
	}
	
	private void initImageLoader()
	{
		this.imageLoader = ImageLoader.getInstance();
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		// Decoding then applies the image's EXIF orientation.
		builder.considerExifParams(true);
		DisplayImageOptions defaultOptions = builder.build();
		
		ImageLoaderConfiguration.Builder loaderBuilder = new ImageLoaderConfiguration.Builder(this);
		loaderBuilder.defaultDisplayImageOptions(defaultOptions);
		ImageLoaderConfiguration loaderConfig = loaderBuilder.build();
		imageLoader.init(loaderConfig);
	}
	
	// Events
	@Override
	public void onBackPressed()
	{
		// The empty Intent carries no data, so callers learn the outcome only from the result
		// code.
		setResult(RESULT_CANCELED, new Intent());
		finish();

	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.btnclrback:
			this.onBackPressed();
			break;
		case R.id.btnclrdone:
			// The capture runs before finish, while the layout is still attached and drawn.
			resultBitmap = captureLayout();
			ColorImageScreen.this.setResult(RESULT_OK, new Intent());
			finish();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.colorimagescreen);

		initImageLoader();

		// EditingScreen.currentBitmap must be set before this activity starts; it is shown as-is.
		image = EditingScreen.currentBitmap;
		displayImage = findViewById(R.id.dis_clrimg);
		displayImage.setImageBitmap(image);

		effectList = findViewById(R.id.recy_effectview);

		effectImage = findViewById(R.id.dis_effectimg);
		backButton = findViewById(R.id.btnclrback);
		doneButton = findViewById(R.id.btnclrdone);
		mainLayout = findViewById(R.id.mainclrlay);

		alphaSeekBar = findViewById(R.id.sb_alpha);
		alphaSeekBarLayout = findViewById(R.id.alphaseekbarlay);
		alphaSeekBar.setOnSeekBarChangeListener(this);
		// The range is 0 to 150, and the start value of 90 matches the alpha field's initial
		// value.
		alphaSeekBar.setMax(150);
		alphaSeekBar.setProgress(90);

		LinearLayoutManager layoutManager=new LinearLayoutManager(ColorImageScreen.this, LinearLayoutManager.HORIZONTAL, false);
		effectList.setLayoutManager(layoutManager);

		loadFilterFiles(getFilesDir()+"/hill_data/filter_effect");
		
		// The adapter keeps a reference to filterPaths itself, so it must be filled before the
		// adapter is set.
		adapter = new ColorAdapter (this.filterPaths);
		effectList.setAdapter(adapter);
		
		backButton.setOnClickListener(this);
		doneButton.setOnClickListener(this);
	}
	
	int alpha = 90;
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser)
	{
		alpha = progress;
		// ImageView.setAlpha(int) takes 0 to 255, so a maximum of 150 caps the overlay near 59%
		// opacity; the default of 90 is about 35%.
		effectImage.setAlpha(alpha);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar)
	{
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar)
	{
	}
	
	// Renders the image layout with its effect overlay into a bitmap
	public Bitmap captureLayout()
	{
		// postInvalidate only schedules a redraw; buildDrawingCache renders the current state
		// right away.
		mainLayout.postInvalidate();
		mainLayout.setDrawingCacheEnabled(true);
		mainLayout.buildDrawingCache ();
	    // The drawing cache must be enabled and built before getDrawingCache returns content; the
	    // bitmap is taken before the cache is destroyed.
	    Bitmap bmp = Bitmap.createBitmap(mainLayout.getDrawingCache());
	    mainLayout.destroyDrawingCache();
	    return bmp;
	}

	/**
	 * -1 means no thumbnail is highlighted.
	 */
	int selectedIndex = -1;
	
	class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorViewHolder>
	{
 		List<String> paths;
 		
		final ColorImageScreen screen = ColorImageScreen.this;
		public ColorAdapter (ArrayList<String> paths)
		{
			this.paths = paths;
		}
		@Override
		public int getItemCount() {
			return this.paths.size();
		}
		@Override
		public void onBindViewHolder(ColorViewHolder holder, int position) {
			ColorImageScreen.this.imageLoader.displayImage (Uri.parse("file://"+this.paths.get(position).toString()).toString(), holder.image);
			// A new listener per bind carries the current position.
			holder.image.setOnClickListener(new ThumbnailClickListener(ColorAdapter.this, position));
			// Each bind sets the background, so a recycled holder does not keep a previous white
			// highlight.
			holder.selectionLayout.setBackgroundColor(selectedIndex == position?Color.WHITE:Color.TRANSPARENT);
		}

		@Override
		public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		   View itemView = LayoutInflater.from(parent.getContext())
			           .inflate(R.layout.bgitemview, parent, false);
			ColorViewHolder middleViewHolder=new ColorViewHolder(itemView);
			return middleViewHolder;
		}
		public class ColorViewHolder extends RecyclerView.ViewHolder
		{
			public ImageView image;
			public LinearLayout selectionLayout;
			/**
			 * Views are looked up once per holder and reused across binds.
			 */
			public ColorViewHolder(View v) {
				super(v);
				image=v.findViewById(R.id._image);
				selectionLayout = v.findViewById (R.id.linearLayout1);
			}
		}
		
	}
}
