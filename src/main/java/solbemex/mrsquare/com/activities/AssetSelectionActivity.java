package solbemex.mrsquare.com.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import solbemex.mrsquare.com.R;
import solbemex.mrsquare.com.adapters.AssetSelectionAdapter;
import solbemex.mrsquare.com.utils.Constant;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a grid of asset URLs read from Firebase for the asset type passed in the
 * SELECTED_ASSET extra. A tap returns the chosen URL under SELECTED_STICKER with RESULT_OK.
 */
public class AssetSelectionActivity extends AppCompatActivity implements AssetSelectionAdapter.OnAssetSelectedListener {

    // asset url list
    private List<String> mAssetUrlList;
    // firebase database reference
    private DatabaseReference mDatabaseReference;
    // the asset child being listened to, and its listener, removed at destroy
    private DatabaseReference mAssetReference;
    private ValueEventListener mAssetListener;
    // asset selection adapter
    AssetSelectionAdapter mAssetSelectionAdapter;
    // bind view using butter knife library
    @BindView(R.id.asset_selection_gv)
    GridView mGridView;
    @BindView(R.id.banner_container)
    LinearLayout adContainer;
    private ImageView imageBack;

    // asset type
    Constant.Assets.ASSET_TYPE assetType;
    private ProgressDialog mProgressDialog;
    private AdView adView;
    private InterstitialAd interstitialAd;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asset_selection);

        // The interstitialAdListener field is initialized when the activity is constructed, so it
        // is already non-null when it is set here.
        interstitialAd = new InterstitialAd(this, getString(R.string.interstitial_full_screen));
        // Set the listeners
        interstitialAd.setAdListener(interstitialAdListener);

        adView = new AdView(this, getString(R.string.bottom_ads), AdSize.BANNER_HEIGHT_50);
        // Set a listener to get notified on changes or when the user interact with the ad.
        Constant.ads_counter++;
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d(Constant.TAG, "Ads Load Error" + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(Constant.TAG, "onAdLoaded");
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });


        mAssetUrlList = new ArrayList<>();
        //initialize the firebase database reference
        mDatabaseReference = FirebaseDatabase.getInstance()
                .getReference().getRoot();
        // setup action bar with custom view
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);

        View actionBarView = LayoutInflater.from(AssetSelectionActivity.this).inflate(R.layout.actionbar_layout, null);
        actionBar.setCustomView(actionBarView);
        actionBar.setDisplayShowCustomEnabled(true);

        // It cannot be cancelled, so it stays up until one of the Firebase callbacks dismisses it.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage("Please wait...");
        mProgressDialog.setCancelable(false);

        imageBack = actionBarView.findViewById(R.id.ic_back);
        imageBack.setOnClickListener(v -> {
            finish();
        });


        // bind view using butter-knife library
        ButterKnife.bind(this);
        // If the extra is missing or is some other type, no adapter is created, nothing is loaded
        // and the grid gets a null adapter.
        assetType = (Constant.Assets.ASSET_TYPE) getIntent().getSerializableExtra(Constant.IntentData.SELECTED_ASSET);
        // initialize and setup the asset selecting adapter
        if (assetType == Constant.Assets.ASSET_TYPE.FRAME) {
            mAssetSelectionAdapter = new AssetSelectionAdapter(this, assetType,
                    mAssetUrlList,
                    this);
            loadAssetFromFireBase("frames");
        } else if (assetType == Constant.Assets.ASSET_TYPE.STICKER) {
            mAssetSelectionAdapter = new AssetSelectionAdapter(this, assetType,
                    mAssetUrlList,
                    this);
            loadAssetFromFireBase("stickers");
        } else if (assetType == Constant.Assets.ASSET_TYPE.CAPTION) {
            mAssetSelectionAdapter = new AssetSelectionAdapter(this, assetType,
                    mAssetUrlList,
                    this);
            loadAssetFromFireBase("captions");
        }
        // adContainer and mGridView are only assigned by ButterKnife.bind, so these lines must
        // stay after that call.
        adContainer.addView(adView);
        mGridView.setAdapter(mAssetSelectionAdapter);
        adView.loadAd();
        interstitialAd.loadAd();
    }

    @Override
    protected void onDestroy() {
        // The banner, the interstitial and the database listener are released before the
        // activity is torn down.
        if (adView != null)
            adView.destroy();
        if (interstitialAd != null)
            interstitialAd.destroy();
        if (mAssetListener != null)
            mAssetReference.removeEventListener(mAssetListener);
        super.onDestroy();
    }


    /**
     * The position indexes mAssetUrlList, so it is only valid while the list still matches what
     * the grid shows. All three types return the URL under the same key. Any other type returns
     * RESULT_OK with no extra.
     */
    @Override
    public void onAssetSelect(int position,
                              Constant.Assets.ASSET_TYPE assetType) {
        Intent assetSelectionIntent = new Intent();
        if (assetType == Constant.Assets.ASSET_TYPE.FRAME) {
            assetSelectionIntent.putExtra(Constant.IntentData.SELECTED_STICKER, mAssetUrlList.get(position));
        } else if (assetType == Constant.Assets.ASSET_TYPE.STICKER) {
            assetSelectionIntent.putExtra(Constant.IntentData.SELECTED_STICKER, mAssetUrlList.get(position));
        } else if (assetType == Constant.Assets.ASSET_TYPE.CAPTION) {
            assetSelectionIntent.putExtra(Constant.IntentData.SELECTED_STICKER, mAssetUrlList.get(position));
        }
        setResult(RESULT_OK, assetSelectionIntent);
        finish();
    }


    /**
     * @param valueChildName : asset type data base name
     */
    private void loadAssetFromFireBase(String valueChildName) {
        // The dialog is dismissed on both success and cancellation.
        if (mProgressDialog != null) {
            mProgressDialog.show();
        }
        // This listener fires once with the current data and again on every later change under
        // this child until onDestroy removes it, so the list is rebuilt each time.
        mAssetReference = mDatabaseReference.child(valueChildName);
        mAssetListener = mAssetReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                // Clearing first keeps repeated callbacks from appending duplicates.
                if (mAssetUrlList.size() > 0) {
                    mAssetUrlList.clear();
                }
                for (DataSnapshot data : dataSnapshot.getChildren()) {
                    String url = data.getValue().toString();
                    // Drops the first five characters and the last one. A 20-character value keeps
                    // indices 5–18, which is 14 characters. A 6-character value yields "". Shorter
                    // values throw StringIndexOutOfBoundsException.
                    url = url.substring(5, (url.length() - 1));
                    Log.v(Constant.TAG, ": sticker list " + url);
                    mAssetUrlList.add(url);
                    mAssetSelectionAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Getting Post failed, log a message
                Log.v(Constant.TAG, "loadPost:onCancelled", databaseError.toException());
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
            }
        });
    }

    private InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
        @Override
        public void onInterstitialDisplayed(Ad ad) {
            // Interstitial ad displayed callback
            Log.e(Constant.TAG, "Interstitial ad displayed.");
        }

        @Override
        public void onInterstitialDismissed(Ad ad) {
            // Interstitial dismissed callback
            Log.e(Constant.TAG, "Interstitial ad dismissed.");
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            // Ad error callback
            Log.e(Constant.TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
        }

        @Override
        public void onAdLoaded(Ad ad) {
            // Interstitial ad is loaded and ready to be displayed
            Log.d(Constant.TAG, "Interstitial ad is loaded and ready to be displayed!");
            // onCreate bumps this shared counter by one. The ad is shown only when the counter is
            // even, so a loaded ad is skipped on odd counts.
            if (Constant.ads_counter % 2 == 0) {
                // Show the ad
                interstitialAd.show();
            }
        }

        @Override
        public void onAdClicked(Ad ad) {
            // Ad clicked callback
            Log.d(Constant.TAG, "Interstitial ad clicked!");
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            // Ad impression logged callback
            Log.d(Constant.TAG, "Interstitial ad impression logged!");
        }
    };

}
