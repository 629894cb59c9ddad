/*
 * Shows the user's daily slot cards as a paged list, each card drawn from a fixed set of nine
 * images. On create, a background task loads the saved cards, generating a fresh set when the day
 * check allows. It then either builds the list or shows a closing dialog when no cards remain. The
 * list starts with one page of five cards, and Paginate asks for more near its end; each request
 * waits two seconds on the handler before the next slice of the activity's card list is appended
 * to the adapter. Tapping a card opens a slot screen for a result; a revealed card is removed from
 * both lists and saved, and an interstitial ad may follow.
 */
package com.lanrilin.daily.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanrilin.daily.PNEApp;
import com.lanrilin.daily.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.paginate.Paginate;
import com.paginate.recycler.LoadingListItemSpanLookup;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SlotCardsActivity extends AppCompatActivity
        implements Paginate.Callbacks {

    private String tag = "ScraTCH";
    /**
     * Created in generateCards, and randomInt reads it, so randomInt works only after
     * generateCards has run.
     */
    private static Random random;
    private boolean fromNotification = false;
    private TextView creditsText;

    /**
     * Holds indexes into cardImages, one per card the user still holds; the adapter's list is kept
     * as a leading slice of this one, in the same order.
     */
    private List<Integer> cards;
    private InterstitialAd interstitialAd;

    private int cardsPerPage = 5;


    @BindView(R.id.scratch_list)
    RecyclerView recyclerView;

    private Adapter adapter;

    /**
     * Stored card values are indexes into this array, so a value of 0 to 8 selects one of the nine
     * images.
     */
    private int[] cardImages = new int[]{R.drawable.sc1, R.drawable.sc2, R.drawable.sc3, R.drawable.sc4, R.drawable.sc5, R.drawable.sc6, R.drawable.sc7, R.drawable.sc8, R.drawable.sc9};

    private Paginate layoutHelper;

    /**
     * busy is true while a page load waits on the handler; page counts the pages appended after
     * the first, and loading stops when it reaches pageCount.
     */
    private boolean busy = false;
    private int page = 0, pageCount = 0;
    private Handler handler;

    /**
     * Runs two seconds after onLoadMore and appends up to five cards, starting at the current
     * adapter size; clearing busy lets Paginate ask for more again.
     */
    private Runnable pageAdvancer = new Runnable() {
        @Override
        public void run() {
            page++;
            adapter.addCards(currentPageCards());
            busy = false;
        }
    };

    /**
     * Pressing OK dismisses the dialog and closes the activity, so the dialog appears whenever no
     * cards are left to show.
     */
    private void showFinishDialog() {

        AlertDialog.Builder builder;
        // From API 22 onward the device default light alert theme is requested; older devices use
        // the plain builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1)
            builder = new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
        else builder = new AlertDialog.Builder(this);
        builder.setMessage("You will get next spin slots on next day..")
                // Specifying a listener allows you to take an action before dismissing the dialog.
                // The dialog is automatically dismissed when a dialog button is clicked.
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .show();
    }

    private void setupViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        creditsText = findViewById(R.id.credits_text);
        // Credits come from the shared app helper and are shown again after each slot result.
        creditsText.setText(String.valueOf(PNEApp.getAppHelper().getCredits()));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void setupAds() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admob_interstial_id));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(int i) {

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {
                // Requests a new ad once the shown one closes, so an ad can be ready for the next
                // showInterstitial call.
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    /**
     * Fills cards with random image indexes until its size matches the number of spin slots the
     * helper reports after the reset, then saves the list and the current time as the last
     * scratch. For example, with eight slots and an empty list, eight values in 0..8 are added;
     * the loop stops early if the list already has that many.
     */
    private void generateCards() {
        random = new Random();
        PNEApp.getAppHelper().setSpinSlots(null);

        for (int i = 0; i < PNEApp.getAppHelper().getSpinSlots().size(); i++) {
            if (cards.size() != PNEApp.getAppHelper().getSpinSlots().size())
                cards.add(randomInt(cardImages.length, 0));
            else break;
        }
        PNEApp.getAppHelper().setUserScratch(cards);
        PNEApp.getAppHelper().setLastScratch(PNEApp.getCurrentTime());
    }

    /**
     * Resets the pending code before showing a loaded ad; when no ad is ready, it only starts a
     * load and shows nothing.
     */
    private void showInterstitial() {
        if (interstitialAd.isLoaded()) {
            PNEApp.setPendingCode(0);
            interstitialAd.show();
        } else {
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }


    /**
     * Returns the next slice of up to cardsPerPage cards, starting at the adapter's current item
     * count. Inside the Adapter constructor the adapter field is still null, so the first slice
     * starts at 0. For example, with 12 cards and 10 already shown, it returns positions 10 and
     * 11.
     */
    private List<Integer> currentPageCards() {

        List<Integer> currentCards = new ArrayList<>();

        int offset = adapter == null ? 0 : adapter.getItemCount();

        for (int i = 0; i < cardsPerPage; i++) {
            int pos = offset + i;
            if (pos >= cards.size())
                break;

            currentCards.add(cards.get(pos));
        }

        return currentCards;

    }

    /**
     * nextInt gives 0 to maxInt - 1, and values below minInt are raised by minInt. With minInt 0,
     * as generateCards passes it, the value is returned unchanged.
     */
    public int randomInt(int maxInt, int minInt) {
        int randVal = random.nextInt(maxInt);
        return randVal < minInt ? randVal + minInt : randVal;
    }

    /**
     * Unbinding the old Paginate and removing any queued pageAdvancer first keeps a delayed
     * callback from appending to the new adapter.
     */
    protected void setupRecycler() {
        if (layoutHelper != null)
            layoutHelper.unbind();

        handler.removeCallbacks(pageAdvancer);

        busy = false;
        page = 0;
        // Integer division: 12 cards give pageCount 2, so after the first five, two advances add
        // five and then two, and loading stops; 4 cards give 0, so no load is ever requested.
        pageCount = cards.size() / cardsPerPage;

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        adapter = new Adapter();
        recyclerView.setAdapter(adapter);

        // Paginate calls back into this activity's onLoadMore, isLoading and hasLoadedAllItems,
        // and adds a loading row at the end of the list.
        layoutHelper = Paginate.with(recyclerView, this)
                .setLoadingTriggerThreshold(1)
                .addLoadingListItem(true)
                .setLoadingListItemSpanSizeLookup(new LoadingListItemSpanLookup() {
                    @Override
                    public int getSpanSize() {
                        return 1;
                    }
                })
                .build();
    }


    @Override
    public synchronized void onLoadMore() {
        // These guards stop repeated scroll callbacks from queueing a second advance while one is
        // pending or after the last page.
        if (isLoading())
            return;

        if (hasLoadedAllItems())
            return;

        busy = true;

        handler.postDelayed(pageAdvancer, 2000);

    }

    @Override
    public synchronized boolean isLoading() {
        return busy;
    }

    @Override
    public boolean hasLoadedAllItems() {
        return page == pageCount;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the one used when a card is tapped.
        if(resultCode==RESULT_OK && requestCode==1) {

            if(data!=null&&data.getBooleanExtra("is_revealed",false)) {
                int pos = data.getIntExtra("position",-1);
                // The same index is removed from the adapter and from the activity list, which
                // keeps the adapter's list a prefix of cards. The reduced list is then saved, and
                // an empty list ends the day with the dialog.
                if(pos!=-1&&pos<adapter.getItemCount()){
                    adapter.removeItem(pos);
                    cards.remove(pos);
                    if(cards.size()==0){
                        showFinishDialog();
                    }
                    PNEApp.getAppHelper().setUserScratch(cards);
                }

            }

            // When current points equal 2, the ad needs a pending code of at least 2; otherwise it
            // is shown only when current points equal 1.
            if(PNEApp.getInstance().getCurrentPoints()==2?PNEApp.getPendingCode()>=2:PNEApp.getInstance().getCurrentPoints()==1){
                showInterstitial();
            }

            creditsText.setText(String.valueOf(PNEApp.getAppHelper().getCredits()));
        }

    }

    /**
     * Holds the cards shown so far, filled page by page from the activity's list; inside this
     * class its cards field hides the activity's field of the same name.
     */
    public class Adapter extends RecyclerView.Adapter {

        private List<Integer> cards = new ArrayList<>();
        private RelativeLayout.LayoutParams cardParams;

        public Adapter() {
            double width = PNEApp.getDefaultDisplay().getWidth();
            // Each card image is as wide as the list and width / 2.1 tall, so a display 1080
            // pixels wide gives cards 514 pixels tall.
            cardParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (width / 2.1));
            addCards(currentPageCards());
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


            return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.scratch_raw, parent, false));
        }

        public void removeItem(int position) {
            cards.remove(position);
            // notify the item removed by position
            // to perform recycler view delete animations
            notifyItemRemoved(position);
            // Rebinding the rows after the removed one refreshes the position each click listener
            // captured in onBindViewHolder.
            notifyItemRangeChanged(position, cards.size());
        }

        @Override
        public int getItemCount() {
            return cards.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            final MyViewHolder myViewHolder = (MyViewHolder) holder;

            myViewHolder.imageView.setLayoutParams(cardParams);
            myViewHolder.imageView.setImageResource(cardImages[cards.get(position)]);
            myViewHolder.cardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The click uses the position from binding time and request code 1, which
                    // onActivityResult checks.
                    if (position < cards.size()) {
                        startActivityForResult(new Intent(SlotCardsActivity.this, SlotActivity.class).putExtra("pos", position),1);
                    }
                }
            });
        }

        /**
         * Appends each card and announces its insertion one at a time.
         */
        public void addCards(List<Integer> list) {
            notifyDataSetChanged();
            for (Integer c : list) {
                cards.add(c);
                notifyItemInserted(cards.size() - 1);
                notifyItemRangeChanged(0, cards.size());
            }

        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.lay_card)
            RelativeLayout cardLayout;
            @BindView(R.id.img)
            ImageView imageView;

            public MyViewHolder(View itemView) {
                super(itemView);
                // ButterKnife fills cardLayout and imageView from the inflated row through the
                // holder's binding class.
                ButterKnife.bind(this, itemView);
            }
        }

    }

    @Override
    public void onBackPressed() {
        // When the screen was opened from a notification, MainActivity is started before this
        // screen finishes; up navigation does the same.
        if (fromNotification) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scratch);
        ButterKnife.bind(this);

        // Set by the launching intent; both back and up navigation read it.
        fromNotification = getIntent().getBooleanExtra("is_notification", false);

        setupViews();
        // The handler must exist before the task finishes, because setupRecycler removes callbacks
        // from it.
        handler = new Handler();
        new LoadCardsTask().execute();

        setupAds();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (fromNotification) {
                startActivity(new Intent(this, MainActivity.class));
            }
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Loads the saved cards off the main thread, then on the main thread either builds the list or
     * shows the dialog.
     */
    public class LoadCardsTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... voids) {

            cards = PNEApp.getAppHelper().getUserScratch();

            // New cards are generated only when isSameDay holds and either no scratch time was
            // ever stored (0) or isNewDay accepts the stored one.
            if(PNEApp.isSameDay()) {
                if (PNEApp.getAppHelper().getLastScratch() == 0L ||
                        PNEApp.isNewDay(PNEApp.getAppHelper().getLastScratch())) {
                    generateCards();
                }
            }

            return true;
        }

        @Override
        protected void onPostExecute(Boolean loaded) {
            super.onPostExecute(loaded);

            findViewById(R.id.progress).setVisibility(View.GONE);

            // Reads the list again on the main thread, so the recycler uses what the helper
            // returns after any generation.
            cards = PNEApp.getAppHelper().getUserScratch();
            if(cards!=null&&cards.size()>0){
                setupRecycler();
            } else {
                showFinishDialog();
            }
        }
    }

}
