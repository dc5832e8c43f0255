/*
 * Activity that lists the image files in a folder named after the app on external storage as a
 * grid, with a selection mode used for deleting. imagePaths and checked are parallel lists, one
 * flag per path at the same index. selectionMode controls whether getView shows checkboxes, and
 * the delete button's visibility is what onBackPressed treats as being in selection mode. The
 * select, select-all and delete buttons post runnables that run 100 ms later instead of acting
 * inside the click. Leaving the screen can first show a rating dialog, chosen from values in
 * AppPreferences.
 */
package app.photo.hillphotobackgroundchanger;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.util.ArrayList;

public class MyCreationScreen extends AppCompatActivity implements View.OnClickListener {
    /**
     * Holds the result of the last folder listing made by loadImagePaths.
     */
    File[] files;
    /**
     * Read by the adapter on each bind to show or hide the checkboxes; onBackPressed sets it back
     * to false.
     */
    boolean selectionMode;
    ArrayList<String> imagePaths;
    MyCreationScreen.CreationAdapter adapter;
    ImageView backButton;
    ImageView deleteButton;
    ImageView selectButton;
    ImageView selectAllButton;
    MyTextView noImageText;
    GridView gridView;
    ImageLoader imageLoader;
    Context context;
    Dialog ratingDialog;
    ImageView noRatingButton;
    ImageView rateNowButton;
    /**
     * Set once the rating dialog has been shown, so a later back press in the same activity
     * finishes it instead of showing the dialog again.
     */
    boolean ratingShown = false;
    ArrayList<String> scannedPaths = new ArrayList<>();
    /**
     * One flag per entry in imagePaths, at the same index; getView reads checked.get(position), so
     * this list must be at least as long as the adapter's list.
     */
    ArrayList<Boolean> checked = new ArrayList<>();
    long timestamp = 0L;
    boolean ready = false;
    boolean allSelected = false;
    private AdView adView;

    public MyCreationScreen() {
    }

    private void initImageLoader() {
        this.imageLoader = ImageLoader.getInstance();
        DisplayImageOptions.Builder display_builder = new DisplayImageOptions.Builder();
        display_builder.cacheInMemory(true);
        display_builder.cacheOnDisk(true);
        display_builder.considerExifParams(true);
        DisplayImageOptions displayImageOptions = display_builder.build();
        ImageLoaderConfiguration.Builder config_builder = new ImageLoaderConfiguration.Builder(this);
        config_builder.defaultDisplayImageOptions(displayImageOptions);
        ImageLoaderConfiguration config = config_builder.build();
        this.imageLoader.init(config);
    }

    /**
     * Builds a dialog that cannot be cancelled, so the back key and taps outside it do not close
     * it. Its two buttons carry RateNowListener and RateLaterListener.
     */
    private void showRatingDialog() {
        this.ratingShown = true;
        this.ratingDialog = new Dialog(this);
        this.ratingDialog.requestWindowFeature(1);
        this.ratingDialog.setCancelable(false);
        this.ratingDialog.getWindow().setBackgroundDrawableResource(17170445);
        this.ratingDialog.setContentView(R.layout.rating_layout);
        this.noRatingButton = this.ratingDialog.findViewById(R.id.neverdi);
        this.rateNowButton = this.ratingDialog.findViewById(R.id.rate_nowdi);
        this.rateNowButton.setOnClickListener(new RateNowListener(this));
        this.noRatingButton.setOnClickListener(new RateLaterListener(this));
        this.ratingDialog.show();
    }

    public void onBackPressed() {


        // A visible delete button means selection mode is on, so back leaves selection mode
        // instead of leaving the screen.
        if(this.deleteButton.getVisibility() == View.VISIBLE) {
            if(this.imagePaths.size() > 0) {
                this.checked.clear();
                // Rebuilt with one false per path, so every checkbox is unchecked when the grid
                // redraws.
                this.checked = new ArrayList<>();

                for(int i = 0; i < this.imagePaths.size(); ++i) {
                    this.checked.add(Boolean.valueOf(false));
                }
            }

            this.selectionMode = false;
            this.adapter.notifyDataSetChanged();
            this.selectButton.setVisibility(View.VISIBLE);
            this.deleteButton.setVisibility(View.GONE);
            this.selectAllButton.setVisibility(View.GONE);
        } else {
            // The prompt is considered only if it has not been shown in this activity and
            // AppPreferences says rating is not finished. It shows when randomInterval returns 35
            // to 40 inclusive, or when the first-time flag is still false. For example, 37 shows
            // it, and 50 with the flag already saved finishes the activity.
            if(!this.ratingShown && !AppPreferences.isRateUsFinish()) {
                int randomVal = AppPreferences.randomInterval();
                boolean opened = AppPreferences.isFirstTimeRateUs();
                if(randomVal >= 35 && randomVal <= 40 || !opened) {
                    // Saving the flag means later prompts depend on the random value alone.
                    AppPreferences.saveFirstTimeRateUs(true);
                    this.showRatingDialog();
                    // Returning here keeps the activity open behind the dialog.
                    return;
                }
            }

            this.finish();
        }

    }

    public void onClick(View v) {
        Handler handler;
        switch(v.getId()) {
            case R.id.btncreationback:
                this.onBackPressed();
                break;
            case R.id.imgSelAll:
                // allSelected decides whether the select-all task or the deselect-all task is
                // posted.
                if(!allSelected) {
                    handler = new Handler();
                    // A Handler made on the UI thread runs the task there after 100 ms, not inside
                    // the click itself.
                    handler.postDelayed(new SelectAllTask(this), 100L);
                } else {
                    handler = new Handler();
                    handler.postDelayed(new DeselectAllTask(this), 100L);
                }
                break;

            case R.id.img_delsel:
                handler = new Handler();
                handler.postDelayed(new ConfirmDeleteTask(this), 100L);
                break;
            case R.id.select_img:
                handler = new Handler();
                handler.postDelayed(new RefreshCreationRunnable(this), 100L);
        }

    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.mycreationscreen);
        MobileAds.initialize(MyCreationScreen.this,getString(R.string.app_id));
        adView=findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // Built before any static AppPreferences call that onBackPressed makes; the instance
        // itself is not kept.
        new AppPreferences(this);
        this.context = this;
        this.initImageLoader();
        this.backButton = this.findViewById(R.id.btncreationback);
        this.noImageText = this.findViewById(R.id.txtnoimage);
        this.gridView = this.findViewById(R.id.mycreationgrid);
        this.selectButton = this.findViewById(R.id.select_img);
        this.deleteButton = this.findViewById(R.id.img_delsel);
        this.selectAllButton = this.findViewById(R.id.imgSelAll);
        this.backButton.setOnClickListener(this);
        this.selectButton.setOnClickListener(this);
        this.deleteButton.setOnClickListener(this);
        this.selectAllButton.setOnClickListener(this);
        this.imagePaths = new ArrayList<>();
        // loadImagePaths returns the scannedPaths field itself, so imagePaths and scannedPaths are
        // the same list.
        this.imagePaths = this.loadImagePaths();
        // With no files, the adapter stays null. onBackPressed only touches the adapter while the
        // delete button is visible, and this branch hides that button.
        if(this.imagePaths.size() > 0) {
            for(int i = 0; i < this.imagePaths.size(); ++i) {
                this.checked.add(Boolean.valueOf(false));
            }

            this.adapter = new MyCreationScreen.CreationAdapter(this.imagePaths);
            this.adapter.notifyDataSetChanged();
            this.gridView.setAdapter(this.adapter);
            this.selectButton.setVisibility(View.VISIBLE);
            this.noImageText.setVisibility(View.GONE);
        } else {
            this.gridView.setVisibility(View.GONE);
            this.selectButton.setVisibility(View.GONE);
            this.deleteButton.setVisibility(View.GONE);
            this.selectAllButton.setVisibility(View.GONE);
            this.noImageText.setVisibility(View.VISIBLE);
        }

        // A transparent selector means a tapped cell shows no highlight.
        this.gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
    }

    ArrayList<String> loadImagePaths() {
        // The folder is the external storage root plus "/" plus the app_name string, and it is
        // created if it does not exist yet.
        File folder = new File(Environment.getExternalStorageDirectory() + "/" + this.getResources().getString(R.string.app_name));
        if(!folder.exists()) {
            folder.mkdirs();
        }

        if(folder.isDirectory()) {
            this.files = folder.listFiles();
            if(this.files != null) {
                // Walking the listing from its last entry to its first reverses listFiles' order
                // and keeps only regular files. For example, [a.jpg, dir, b.jpg] becomes [b.jpg,
                // a.jpg].
                for(int i = this.files.length - 1; i >= 0; --i) {
                    if((new File(this.files[i].getAbsolutePath())).isFile()) {
                        this.scannedPaths.add(this.files[i].getAbsolutePath());
                    }
                }
            }
        }

        return this.scannedPaths;
    }

    /**
     * Grid adapter over the image paths. It recycles cells through a tagged ViewHolder and reads
     * selectionMode and checked from the activity on every bind.
     */
    class CreationAdapter extends BaseAdapter {
        ArrayList<String> paths = new ArrayList<>();
        private LayoutInflater inflater = null;
        final MyCreationScreen screen = MyCreationScreen.this;

        public CreationAdapter(ArrayList<String> paths) {
            // The adapter keeps a reference to the caller's list, so changes to imagePaths are
            // visible to it after notifyDataSetChanged.
            this.paths = paths;
            this.inflater = (LayoutInflater)MyCreationScreen.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return this.paths.size();
        }

        public Object getItem(int position) {
            return Integer.valueOf(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder holder;
            // A new cell is inflated and tagged with its holder only when nothing is recycled;
            // otherwise the holder comes back from the tag.
            if(view == null) {
                holder = new ViewHolder();
                view = this.inflater.inflate(R.layout.crtdimgitem, null);
                holder.image = view.findViewById(R.id.adptimgitem);
                holder.checkboxLayout =  view.findViewById(R.id.lincheckbox);
                holder.checkBox = view.findViewById(R.id.imgcheckbox);
                holder.mainLayout =  view.findViewById(R.id.mygeneratemain);
                view.setTag(holder);
            } else {
                holder = (ViewHolder)view.getTag();
            }

            if(MyCreationScreen.this.selectionMode) {
                holder.checkBox.setVisibility(View.VISIBLE);
            } else {
                holder.checkBox.setVisibility(View.GONE);
            }

            // The ids are reset to the row position on every bind, because a recycled cell can be
            // showing a different position from the one it had before.
            holder.checkBox.setId(position);
            holder.image.setId(position);
            // The listeners are recreated on each bind so they hold this bind's holder and
            // position rather than those of the cell's earlier use.
            holder.checkboxLayout.setOnClickListener(new ViewHolderClickListener(this, holder));
            holder.checkBox.setOnClickListener(new SelectionCheckListener(this));
            holder.mainLayout.setOnClickListener(new ImageItemClickListener(this, position));

            // A failed Glide load is only printed, and the cell is still returned.
            try {
                Glide.with(MyCreationScreen.this).load(this.paths.get(position)).into(holder.image);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Setting the checkbox from checked on every bind keeps recycled cells from showing
            // another row's state.
            holder.checkBox.setChecked(MyCreationScreen.this.checked.get(position));
            holder.position = position;
            return view;
        }

        public class ViewHolder {
            ImageView image;
            RelativeLayout checkboxLayout;
            CheckBox checkBox;
            RelativeLayout mainLayout;
            int position;
        }
    }
}
