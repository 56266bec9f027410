/*
 * Shows the history of Salsa Bingo drawings as a scrolling list of cards, with an AdMob banner.
 * onCreate shows a loading dialog and queues one Volley GET for a JSON array. When the reply
 * arrives on the main thread, each array element becomes an AtlanticSalsa holding 28 number
 * strings and a tirage_du string. The list is then refilled, handed to a fresh RVAdapter, and the
 * dialog is closed. Any network or parsing failure closes the dialog and shows an error dialog
 * instead. The request is tagged with the activity so onDestroy can cancel it before stopping the
 * queue.
 */
package com.app.canadalotto.HistoricalResults;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.app.canadalotto.ModelesCanada.AtlanticSalsa;
import com.app.canadalotto.OtherCanada.Message;
import com.app.canadalotto.R;
import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class AtlanticSalsaHistoricalActivity extends AppCompatActivity {

    AdView mAdView;

    /**
     * Reference to the row being built in onResponse. Each loop pass assigns a new object, so
     * after parsing it points at the last row added.
     */
    private AtlanticSalsa atlanticSalsa;

    /**
     * Endpoint fetched with a plain GET by callAPI_canada. The reply must be a JSON array of
     * objects; otherwise Volley reports a parse error to the error listener.
     */
    private String API_URL_Canada = "http://api.example/loto_canada_api_V2/Api/getAllAtlantic_Salsa_Bing";
    /**
     * Created in callAPI_canada during onCreate, so it is already set when onDestroy cancels and
     * stops it.
     */
    private RequestQueue requestQueue;

    /**
     * Backing list for the adapter. The adapter keeps this same list object, so clearing and
     * refilling it in onResponse changes the data the adapter reads.
     */
    List<AtlanticSalsa> AtlanticSalsaHistoriques;
    RecyclerView recyclerView;
    RVAdapter rva;

    private LinearLayout adContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_atlantic_salsa_historical);

        //title change name of your window in action bar...
        setTitle("Salsa Bingo - Past Drawings");
        // Get a support ActionBar corresponding to this toolbar
        ActionBar ab = getSupportActionBar();

        // Enable the Up button
        ab.setDisplayHomeAsUpEnabled(true);

        // Envoyer la requete
        AtlanticSalsaHistoriques = new ArrayList<>();
        // The request is sent before the RecyclerView is looked up below. This works because
        // Volley posts the reply to the main thread, which runs it only after onCreate has
        // returned and recyclerView is assigned.
        callAPI_canada();
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        // Tells the RecyclerView that adapter changes never alter its own size, letting it skip
        // re-measuring itself when the adapter is replaced.
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);

        adContainer = (LinearLayout) findViewById(R.id.adViewLayout);
        mAdView = (AdView) findViewById(R.id.adView);

        // Needs mAdView from the line above. The banner loads independently and does not wait for
        // the drawing data.
        showBannerAdMob_canada();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the screen drops its pending request and ends the queue's threads.
        requestQueue.cancelAll(this);
        // cancelAll(this) matches the tag callAPI_canada set on its request, so a reply that comes
        // back late runs neither listener. The queue is not used again after it is stopped.
        requestQueue.stop();
    }

    /**
     * Makes the AdMob view visible and initializes the Mobile Ads SDK with the
     * banner_admob_id_canada string. It then loads a banner from a default AdRequest with no extra
     * options. The empty failure listener means a failed load just leaves the view blank.
     */
    private void showBannerAdMob_canada() {

        mAdView.setVisibility(View.VISIBLE);

        MobileAds.initialize(this,
                getResources().getString(R.string.banner_admob_id_canada));

        //Generate a builder using the AdRequest.Builder class
        AdRequest adRequest = new AdRequest.Builder()
                .build();


        // Ad listener implements of the Ad Listener class.
        mAdView.setAdListener(new AdListener() {
            // If an Ad fails to load
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        });

        // To Load a banner Admob
        mAdView.loadAd(adRequest);
    }

    /**
     * Hides the AdMob view and adds a Facebook banner 90 dp tall to adContainer, then loads it.
     * Each call adds one more view to the container, so two calls show two banners.
     */
    private void showBannerFacebookAds()
    {
        mAdView.setVisibility(View.GONE);

        // Create a Facebook banner
        com.facebook.ads.AdView fb_adView = new com.facebook.ads.AdView(this,
                getString(R.string.fb_ad_banner_id),
                AdSize.BANNER_HEIGHT_90);

        // Add the fb_adView to the container layout
        adContainer.addView(fb_adView);

        // Request an ad
        fb_adView.loadAd();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the action bar items
        switch (item.getItemId()) {
            // Up arrow in the action bar: finish closes this screen and returns to the one that
            // started it, and returning true marks the press as handled.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Called once from onCreate. The loading dialog shown first is closed on every outcome: after
     * a successful parse, in the catch block, and in the error listener.
     */
    private void callAPI_canada() {
        // progress dialog
        Message.showLoadingDialog("Loading, Please wait...", AtlanticSalsaHistoricalActivity.this);
        // request the json
        JsonArrayRequest request = new JsonArrayRequest(API_URL_Canada,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {

                            // Any exception during parsing, such as a JSONException from a missing
                            // key, lands in the catch below. Since it can happen mid-loop, the
                            // list may then hold only the rows read so far, and no new adapter is
                            // set.
                            try {
                                // delete lisr before adding element
                                AtlanticSalsaHistoriques.clear();
                                // traverse the json
                                for (int k = 0; k < response.length(); k++) {

                                    // A new object per element keeps the rows distinct; every list
                                    // entry refers to its own AtlanticSalsa.
                                    atlanticSalsa = new AtlanticSalsa();

                                    // getString coerces non-string values, so a numeric n1 of 7 is
                                    // stored as "7". A missing key throws and aborts the whole
                                    // parse.
                                    atlanticSalsa.setN1(response.getJSONObject(k).getString("n1"));
                                    atlanticSalsa.setN2(response.getJSONObject(k).getString("n2"));
                                    atlanticSalsa.setN3(response.getJSONObject(k).getString("n3"));
                                    atlanticSalsa.setN4(response.getJSONObject(k).getString("n4"));
                                    atlanticSalsa.setN5(response.getJSONObject(k).getString("n5"));
                                    atlanticSalsa.setN6(response.getJSONObject(k).getString("n6"));
                                    atlanticSalsa.setN7(response.getJSONObject(k).getString("n7"));

                                    atlanticSalsa.setN8(response.getJSONObject(k).getString("n8"));
                                    atlanticSalsa.setN9(response.getJSONObject(k).getString("n9"));
                                    atlanticSalsa.setN10(response.getJSONObject(k).getString("n10"));
                                    atlanticSalsa.setN11(response.getJSONObject(k).getString("n11"));
                                    atlanticSalsa.setN12(response.getJSONObject(k).getString("n12"));
                                    atlanticSalsa.setN13(response.getJSONObject(k).getString("n13"));
                                    atlanticSalsa.setN14(response.getJSONObject(k).getString("n14"));

                                    atlanticSalsa.setN15(response.getJSONObject(k).getString("n15"));
                                    atlanticSalsa.setN16(response.getJSONObject(k).getString("n16"));
                                    atlanticSalsa.setN17(response.getJSONObject(k).getString("n17"));
                                    atlanticSalsa.setN18(response.getJSONObject(k).getString("n18"));
                                    atlanticSalsa.setN19(response.getJSONObject(k).getString("n19"));
                                    atlanticSalsa.setN20(response.getJSONObject(k).getString("n20"));
                                    atlanticSalsa.setN21(response.getJSONObject(k).getString("n21"));

                                    atlanticSalsa.setN22(response.getJSONObject(k).getString("n22"));
                                    atlanticSalsa.setN23(response.getJSONObject(k).getString("n23"));
                                    atlanticSalsa.setN24(response.getJSONObject(k).getString("n24"));
                                    atlanticSalsa.setN25(response.getJSONObject(k).getString("n25"));
                                    atlanticSalsa.setN26(response.getJSONObject(k).getString("n26"));
                                    atlanticSalsa.setN27(response.getJSONObject(k).getString("n27"));
                                    atlanticSalsa.setN28(response.getJSONObject(k).getString("n28"));

                                    // Same coercion and missing-key rule as the 28 numbers above.
                                    atlanticSalsa.setTirage_du(response.getJSONObject(k).getString("tirage_du"));



                                    AtlanticSalsaHistoriques.add(atlanticSalsa);
                                }


                                // add data to the list adapter
                                rva = new RVAdapter(AtlanticSalsaHistoriques);
                                // A new adapter is set on every successful reply rather than
                                // updating the old one. An empty array gives an empty list, and
                                // the dialog still closes.
                                recyclerView.setAdapter(rva);
                                Message.closeDialog();
                            } catch (Exception e) {
                                Message.closeDialog();
                                // The raw exception message becomes the dialog text.
                                Message.showErrorDialog(e.getMessage(), AtlanticSalsaHistoricalActivity.this);
                            }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Message.closeDialog();
                        // Reached for network failures, HTTP error statuses and replies that are
                        // not a JSON array. Only the dialogs change; the list keeps whatever it
                        // held.
                        Message.showErrorDialog(error.getMessage(), AtlanticSalsaHistoricalActivity.this);
                    }
                }
        );
        // run request
        requestQueue = Volley.newRequestQueue(AtlanticSalsaHistoricalActivity.this);
        // The tag is the activity itself, the same object onDestroy passes to cancelAll.
        request.setTag(this);
        // Volley sends the request on its own worker threads and delivers both listeners back on
        // the main thread.
        requestQueue.add(request);
    }

    /**
     * Binds each AtlanticSalsa to one inflated atlantic_salsa_cardview_item card, reading the list
     * it was given directly.
     */
    public class RVAdapter extends RecyclerView.Adapter<RVAdapter.AdapterViewHolder> {

        List<AtlanticSalsa> AtlanticSalsaHistoriqueList;

        // a class from holding the information about
        // individual card
        public class AdapterViewHolder extends RecyclerView.ViewHolder {

            CardView cv;
            TextView txtTirageDu;

            TextView txtN1;
            TextView txtN2;
            TextView txtN3;
            TextView txtN4;
            TextView txtN5;
            TextView txtN6;
            TextView txtN7;

            TextView txtN8;
            TextView txtN9;
            TextView txtN10;
            TextView txtN11;
            TextView txtN12;
            TextView txtN13;
            TextView txtN14;

            TextView txtN15;
            TextView txtN16;
            TextView txtN17;
            TextView txtN18;
            TextView txtN19;
            TextView txtN20;
            TextView txtN21;

            TextView txtN22;
            TextView txtN23;
            TextView txtN24;
            TextView txtN25;
            TextView txtN26;
            TextView txtN27;
            TextView txtN28;


            /**
             * Looks up each view once when a card is inflated; RecyclerView then reuses the holder
             * for other positions as the list scrolls. Ids txt_canada_n1 to txt_canada_n28 must
             * exist in the card layout, or the matching field stays null and binding throws.
             */
            AdapterViewHolder(View itemView) {
                super(itemView);

                cv = (CardView) itemView.findViewById(R.id.cv);
                txtTirageDu = (TextView)itemView.findViewById(R.id.txt_tirage_du);

                // canada
                txtN1 = (TextView)itemView.findViewById(R.id.txt_canada_n1);
                txtN2 = (TextView)itemView.findViewById(R.id.txt_canada_n2);
                txtN3 = (TextView)itemView.findViewById(R.id.txt_canada_n3);
                txtN4 = (TextView)itemView.findViewById(R.id.txt_canada_n4);
                txtN5 = (TextView)itemView.findViewById(R.id.txt_canada_n5);
                txtN6 = (TextView)itemView.findViewById(R.id.txt_canada_n6);
                txtN7 = (TextView)itemView.findViewById(R.id.txt_canada_n7);
                txtN8 = (TextView)itemView.findViewById(R.id.txt_canada_n8);
                txtN9 = (TextView)itemView.findViewById(R.id.txt_canada_n9);
                txtN10 = (TextView)itemView.findViewById(R.id.txt_canada_n10);
                txtN11 = (TextView)itemView.findViewById(R.id.txt_canada_n11);
                txtN12 = (TextView)itemView.findViewById(R.id.txt_canada_n12);
                txtN13 = (TextView)itemView.findViewById(R.id.txt_canada_n13);
                txtN14 = (TextView)itemView.findViewById(R.id.txt_canada_n14);
                txtN15 = (TextView)itemView.findViewById(R.id.txt_canada_n15);
                txtN16 = (TextView)itemView.findViewById(R.id.txt_canada_n16);
                txtN17 = (TextView)itemView.findViewById(R.id.txt_canada_n17);
                txtN18 = (TextView)itemView.findViewById(R.id.txt_canada_n18);
                txtN19 = (TextView)itemView.findViewById(R.id.txt_canada_n19);
                txtN20 = (TextView)itemView.findViewById(R.id.txt_canada_n20);
                txtN21 = (TextView)itemView.findViewById(R.id.txt_canada_n21);
                txtN22 = (TextView)itemView.findViewById(R.id.txt_canada_n22);
                txtN23 = (TextView)itemView.findViewById(R.id.txt_canada_n23);
                txtN24 = (TextView)itemView.findViewById(R.id.txt_canada_n24);
                txtN25 = (TextView)itemView.findViewById(R.id.txt_canada_n25);
                txtN26 = (TextView)itemView.findViewById(R.id.txt_canada_n26);
                txtN27 = (TextView)itemView.findViewById(R.id.txt_canada_n27);
                txtN28 = (TextView)itemView.findViewById(R.id.txt_canada_n28);
            }
        }


        /**
         * Keeps the caller's list itself, not a copy, so getItemCount and onBindViewHolder see
         * later changes made to it.
         */
        RVAdapter(List<AtlanticSalsa> AtlanticSalsaHistoriques){
            this.AtlanticSalsaHistoriqueList = AtlanticSalsaHistoriques;
        }



        @Override
        public RVAdapter.AdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Passing the parent with attachToRoot false gives the card the RecyclerView's layout
            // params while leaving the RecyclerView to add the view itself.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.atlantic_salsa_cardview_item, parent, false);
            return new AdapterViewHolder(v);
        }

        /**
         * Fills all 28 number views and the tirage_du view for the row at position, which
         * RecyclerView keeps between 0 and getItemCount() - 1. Every view is overwritten on each
         * bind, so a recycled holder keeps no text from its previous row.
         */
        @Override
        public void onBindViewHolder(RVAdapter.AdapterViewHolder holder, int position) {

            // canada
            holder.txtN1.setText(AtlanticSalsaHistoriqueList.get(position).getN1());
            holder.txtN2.setText(AtlanticSalsaHistoriqueList.get(position).getN2());
            holder.txtN3.setText(AtlanticSalsaHistoriqueList.get(position).getN3());
            holder.txtN4.setText(AtlanticSalsaHistoriqueList.get(position).getN4());
            holder.txtN5.setText(AtlanticSalsaHistoriqueList.get(position).getN5());
            holder.txtN6.setText(AtlanticSalsaHistoriqueList.get(position).getN6());
            holder.txtN7.setText(AtlanticSalsaHistoriqueList.get(position).getN7());

            holder.txtN8.setText(AtlanticSalsaHistoriqueList.get(position).getN8());
            holder.txtN9.setText(AtlanticSalsaHistoriqueList.get(position).getN9());
            holder.txtN10.setText(AtlanticSalsaHistoriqueList.get(position).getN10());
            holder.txtN11.setText(AtlanticSalsaHistoriqueList.get(position).getN11());
            holder.txtN12.setText(AtlanticSalsaHistoriqueList.get(position).getN12());
            holder.txtN13.setText(AtlanticSalsaHistoriqueList.get(position).getN13());
            holder.txtN14.setText(AtlanticSalsaHistoriqueList.get(position).getN14());

            holder.txtN15.setText(AtlanticSalsaHistoriqueList.get(position).getN15());
            holder.txtN16.setText(AtlanticSalsaHistoriqueList.get(position).getN16());
            holder.txtN17.setText(AtlanticSalsaHistoriqueList.get(position).getN17());
            holder.txtN18.setText(AtlanticSalsaHistoriqueList.get(position).getN18());
            holder.txtN19.setText(AtlanticSalsaHistoriqueList.get(position).getN19());
            holder.txtN20.setText(AtlanticSalsaHistoriqueList.get(position).getN20());
            holder.txtN21.setText(AtlanticSalsaHistoriqueList.get(position).getN21());

            holder.txtN22.setText(AtlanticSalsaHistoriqueList.get(position).getN22());
            holder.txtN23.setText(AtlanticSalsaHistoriqueList.get(position).getN23());
            holder.txtN24.setText(AtlanticSalsaHistoriqueList.get(position).getN24());
            holder.txtN25.setText(AtlanticSalsaHistoriqueList.get(position).getN25());
            holder.txtN26.setText(AtlanticSalsaHistoriqueList.get(position).getN26());
            holder.txtN27.setText(AtlanticSalsaHistoriqueList.get(position).getN27());
            holder.txtN28.setText(AtlanticSalsaHistoriqueList.get(position).getN28());


            holder.txtTirageDu.setText(AtlanticSalsaHistoriqueList.get(position).getTirage_du());
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public int getItemCount() {
            // Follows the shared list's current size, so it is 0 until the first successful reply.
            return AtlanticSalsaHistoriqueList.size();
        }
    }
}
