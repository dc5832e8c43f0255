/*
 * Activity that shows the background images stored in the app's private files directory under
 * hill_data/bgcat as a grid. onCreate starts the ads, configures the shared ImageLoader, fills
 * arr_bg_buffer with one absolute path per file, and only then builds the adapter over that same
 * list. Each cell's image gets a BackgroundPickListener holding the adapter and the cell's
 * position. The back image and the system back key both return RESULT_CANCELED and finish.
 */
package app.photo.hillphotobackgroundchanger;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.util.ArrayList;

public class ImageFullBackgroundScreen extends Activity implements View.OnClickListener {

    GridView bg_gridView;
    ImageLoader imageLoader;
    ImageView btn_back;
    /**
     * Absolute paths of the background files; the adapter is handed this same list, so a grid
     * position is an index into it.
     */
    ArrayList<String> arr_bg_buffer = new ArrayList<String>();
    ArrayList<String> SDCardRoot = new ArrayList<String>();
    MyTextView tvtitle;
    private AdView adView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imagefullbackgroundscreen);
        MobileAds.initialize(ImageFullBackgroundScreen.this,getString(R.string.app_id));
        adView=findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        tvtitle=findViewById(R.id.tv_title);
        // Runs before any displayImage call, because Universal Image Loader refuses to display
        // images until its singleton has been given a configuration.
        initImageLoader();
        loadBackgroundPaths(getFilesDir() + "/hill_data/bgcat");
        btn_back = findViewById(R.id.btnfullbgback);
        btn_back.setOnClickListener(this);
        bg_gridView = findViewById(R.id.bg_view);

        bg_gridView.setAdapter(new BackgroundAdapter(ImageFullBackgroundScreen.this, arr_bg_buffer));

    }

    /**
     * Builds display options that cache in memory and on disk and follow EXIF orientation, and
     * sets them as the defaults of the shared ImageLoader singleton.
     */
    private void initImageLoader()
    {
        imageLoader = ImageLoader.getInstance();
        DisplayImageOptions.Builder display_builder = new DisplayImageOptions.Builder();
        display_builder.cacheInMemory(true);
        display_builder.cacheOnDisk(true);
        display_builder.considerExifParams(true);
        DisplayImageOptions displayImageOptions = display_builder.build();
        ImageLoaderConfiguration.Builder config_builder = new ImageLoaderConfiguration.Builder(ImageFullBackgroundScreen.this);
        config_builder.defaultDisplayImageOptions(displayImageOptions);
        ImageLoaderConfiguration config = config_builder.build();
        imageLoader.init(config);
    }


    /**
     * Grid adapter over the list of background paths. Each cell shows one file and carries a
     * BackgroundPickListener for its position.
     */
    class BackgroundAdapter extends BaseAdapter
    {
        ImageLoader imageLoader;
        private LayoutInflater inflater=null;
        Context context;
        ArrayList<String> paths;
        final ImageFullBackgroundScreen screen = ImageFullBackgroundScreen.this;
        public BackgroundAdapter(Context a_context, ArrayList<String> arrimgdetail)
        {
            context = a_context;
            paths = arrimgdetail;
            inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Repeats the activity's setup on the same shared ImageLoader singleton, this time
            // using the adapter's context.
            initImageLoader();
        }

        private void initImageLoader()
        {
            imageLoader = ImageLoader.getInstance();
            DisplayImageOptions.Builder display_builder = new DisplayImageOptions.Builder();
            display_builder.cacheInMemory(true);
            display_builder.cacheOnDisk(true);
            display_builder.considerExifParams(true);
            DisplayImageOptions displayImageOptions = display_builder.build();
            ImageLoaderConfiguration.Builder config_builder = new ImageLoaderConfiguration.Builder(context);
            config_builder.defaultDisplayImageOptions(displayImageOptions);
            ImageLoaderConfiguration config = config_builder.build();
            imageLoader.init(config);
        }

        @Override
        public int getCount()
        {
            return paths.size();
        }

        @Override
        public Object getItem(int position)
        {
            // The item is the position itself, not the path stored at it.
            return position;
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            ViewHolder holder = new ViewHolder();

            // Every call inflates a new cell and ignores any recycled convertView, so the
            // ViewHolder is never stored or reused.
            convertView = inflater.inflate(R.layout.choosesubcateitem, null);

            holder.image = convertView.findViewById(R.id.choose_subcat);

            imageLoader.displayImage(Uri.parse("file://" + paths.get(position).toString()).toString(), holder.image);

            holder.image.setOnClickListener(new BackgroundPickListener(this, position));

            return convertView;
        }

        public class ViewHolder
        {
            ImageView image;
        }
    }
    @Override
    public void onBackPressed() {

        Intent outIntent = new Intent();
        // The empty intent with RESULT_CANCELED tells the calling screen that no background was
        // chosen.
        setResult(RESULT_CANCELED, outIntent);
        finish();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.btnfullbgback:
                onBackPressed();
                break;

            default:
                break;
        }
    }
    /**
     * Rebuilds arr_bg_buffer from the files in catPath. Grid order follows whatever order
     * listFiles returns, which the platform does not define.
     */
    private void loadBackgroundPaths(String catPath) //bg image dynamic lode code
    {
        arr_bg_buffer.clear();
        SDCardRoot.clear();
        File file[] = new File(catPath).listFiles();
        for (int i = 0; i < file.length; i++) {
            arr_bg_buffer.add(file[i].getAbsolutePath());
        }


    }
}
