/*
 * Shows a list of past Keno draws fetched as a JSON array over HTTP, with a banner ad under it.
 * onCreate starts the Volley request, then sets up the RecyclerView and the ad. The response
 * callback turns each array element into an AtlanticKeno holding twenty number strings and a draw
 * date, fills the shared list, and only then attaches a new RVAdapter, which binds each draw into
 * a card. A loading dialog from Message stays open from the start of the request until success, a
 * parse exception or a network error closes it, and the last two cases open an error dialog
 * instead. onDestroy cancels the tagged request and stops the queue.
 */
package com.app.canadalotto.HistoricalResults;

import android.os.Bundle;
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
import com.app.canadalotto.ModelesCanada.AtlanticKeno;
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

public class AtlanticKenoHistoricalActivity extends AppCompatActivity {

    /**
     * Shared list: the response callback fills it and hands it to the adapter by reference, so the
     * adapter reads the same instance.
     */
    List<AtlanticKeno> AtlanticKenoHistoriques;

    RecyclerView recyclerView;

    /**
     * Stays null until a response parses with no exception; until then the RecyclerView has no
     * adapter and shows no rows.
     */
    RVAdapter rva;

    /**
     * The endpoint must return a JSON array whose objects carry the keys n1 to n20 and tirage_du,
     * as read in callAPI_canada.
     */
    private   String API_URL_Canada = "http://lotto-api.example/loto_canada_api_V2/Api/getAllAtlantic_KENO";
    /**
     * Created in callAPI_canada and used again in onDestroy, so onCreate must have called
     * callAPI_canada before the activity is destroyed.
     */
    private RequestQueue mRequestQueue;

    /**
     * Scratch slot for parsing: each loop pass points it at a new object before adding it, so list
     * entries are distinct objects.
     */
    private AtlanticKeno atlanticKeno;

    /**
     * Container for the second banner type; only showBannerFacebookAds adds to it.
     */
    private LinearLayout adContainer;
    AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_atlantic_keno_historical);

        setTitle("KENO - Past Drawings");

        // Needs a theme that supplies an action bar; the up arrow shown here comes back as
        // android.R.id.home in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        AtlanticKenoHistoriques = new ArrayList<AtlanticKeno>();

        // The request starts before recyclerView is looked up. This works because Volley delivers
        // its callbacks on the main thread, which cannot run them until onCreate returns.
        callAPI_canada();

        recyclerView = (RecyclerView)findViewById(R.id.rv);
        // Tells the RecyclerView that changes to its items do not change its own size, so it can
        // skip re-measuring itself.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);

        adContainer = (LinearLayout) findViewById(R.id.adViewLayout);
        mAdView = (AdView) findViewById(R.id.adView);

        showBannerAdMob_canada();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the screen drops its pending request and ends the queue's threads.
        mRequestQueue.cancelAll(this);
        mRequestQueue.stop();
    }

    /**
     * Makes the layout's banner visible, initializes the mobile ads SDK with the id from string
     * resources, then loads one ad with a default request.
     */
    private void showBannerAdMob_canada(){

        mAdView.setVisibility(View.VISIBLE);

        MobileAds.initialize(this, getResources().getString(R.string.banner_admob_id_canada));

        AdRequest adRequest = new AdRequest.Builder().build();

        mAdView.setAdListener(new AdListener(){
            @Override
            public void onAdFailedToLoad(int i) {
            }
        });
        mAdView.loadAd(adRequest);
    }

    /**
     * Alternative banner: hides the layout's banner and appends a 90 dp high banner from the
     * second SDK to adContainer. Each call adds one more view.
     */
    private void showBannerFacebookAds(){

        mAdView.setVisibility(View.GONE);

        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, getString(R.string.fb_ad_banner_id), AdSize.BANNER_HEIGHT_90);

        adContainer.addView(adView);
        adView.loadAd();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Finishing the activity returns to the screen that started it; other menu items go to the
        // default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Inner adapter over a list of draws. It keeps the list it is given, not a copy, so later
     * edits to that list show only after a notify call or a new adapter.
     */
    public class RVAdapter extends RecyclerView.Adapter<AtlanticKenoHistoricalActivity.RVAdapter.AdapterViewHolder> {

        List<AtlanticKeno> AtlanticKenoHistoriqueList;

        RVAdapter(List<AtlanticKeno> atlanticKenoList){
            this.AtlanticKenoHistoriqueList = atlanticKenoList;
        }
        @Override
        public AdapterViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.atlantic_keno_cardview_item, viewGroup, false);
            return new AdapterViewHolder(view);
        }

        /**
         * Holds the date view and the twenty number views so binding does no view lookups.
         */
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

            /**
             * Every id looked up here must exist in atlantic_keno_cardview_item. If one is
             * missing, findViewById returns null and the matching setText in onBindViewHolder
             * throws.
             */
            AdapterViewHolder(View itemView) {
                super(itemView);
                cv = (CardView)itemView.findViewById(R.id.cv);

                txtTirageDu = (TextView)itemView.findViewById(R.id.txt_tirage_du);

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
            }
        }

        @Override
        public void onBindViewHolder(AtlanticKenoHistoricalActivity.RVAdapter.AdapterViewHolder adapterViewHolder, int i) {

            adapterViewHolder.txtTirageDu.setText(AtlanticKenoHistoriqueList.get(i).getTirage_du());

            adapterViewHolder.txtN1.setText(AtlanticKenoHistoriqueList.get(i).getN1());
            adapterViewHolder.txtN2.setText(AtlanticKenoHistoriqueList.get(i).getN2());
            adapterViewHolder.txtN3.setText(AtlanticKenoHistoriqueList.get(i).getN3());
            adapterViewHolder.txtN4.setText(AtlanticKenoHistoriqueList.get(i).getN4());
            adapterViewHolder.txtN5.setText(AtlanticKenoHistoriqueList.get(i).getN5());
            adapterViewHolder.txtN6.setText(AtlanticKenoHistoriqueList.get(i).getN6());
            adapterViewHolder.txtN7.setText(AtlanticKenoHistoriqueList.get(i).getN7());
            adapterViewHolder.txtN8.setText(AtlanticKenoHistoriqueList.get(i).getN8());
            adapterViewHolder.txtN9.setText(AtlanticKenoHistoriqueList.get(i).getN9());
            adapterViewHolder.txtN10.setText(AtlanticKenoHistoriqueList.get(i).getN10());
            adapterViewHolder.txtN11.setText(AtlanticKenoHistoriqueList.get(i).getN11());
            adapterViewHolder.txtN12.setText(AtlanticKenoHistoriqueList.get(i).getN12());
            adapterViewHolder.txtN13.setText(AtlanticKenoHistoriqueList.get(i).getN13());
            adapterViewHolder.txtN14.setText(AtlanticKenoHistoriqueList.get(i).getN14());
            adapterViewHolder.txtN15.setText(AtlanticKenoHistoriqueList.get(i).getN15());
            adapterViewHolder.txtN16.setText(AtlanticKenoHistoriqueList.get(i).getN16());
            adapterViewHolder.txtN17.setText(AtlanticKenoHistoriqueList.get(i).getN17());
            adapterViewHolder.txtN18.setText(AtlanticKenoHistoriqueList.get(i).getN18());
            adapterViewHolder.txtN19.setText(AtlanticKenoHistoriqueList.get(i).getN19());
            adapterViewHolder.txtN20.setText(AtlanticKenoHistoriqueList.get(i).getN20());
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public int getItemCount() {
            // Equals the number of draws parsed from the response, so an empty array gives zero
            // rows.
            return AtlanticKenoHistoriqueList.size();
        }
    }

    /**
     * Shows the loading dialog, builds a GET request for a JSON array, tags it and adds it to a
     * new queue. Volley parses the body into a JSONArray before onResponse runs.
     */
    private void callAPI_canada() {

        Message.showLoadingDialog("Loading, Please wait...", this);

        JsonArrayRequest request_json = new JsonArrayRequest(API_URL_Canada,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {

                            // Clearing first means that if the response is delivered again, the
                            // list holds only that response's rows and not duplicates.
                            AtlanticKenoHistoriques.clear();

                            for (int i = 0; i < response.length(); i++) {

                                atlanticKeno = new AtlanticKeno();

                                // getString throws if a key is missing, which jumps to the
                                // catch below. Rows added before that point stay in the list, but
                                // no adapter is set. Numeric JSON values are turned into their
                                // string form.
                                atlanticKeno.setN1(response.getJSONObject(i).getString("n1"));
                                atlanticKeno.setN2(response.getJSONObject(i).getString("n2"));
                                atlanticKeno.setN3(response.getJSONObject(i).getString("n3"));
                                atlanticKeno.setN4(response.getJSONObject(i).getString("n4"));
                                atlanticKeno.setN5(response.getJSONObject(i).getString("n5"));
                                atlanticKeno.setN6(response.getJSONObject(i).getString("n6"));
                                atlanticKeno.setN7(response.getJSONObject(i).getString("n7"));
                                atlanticKeno.setN8(response.getJSONObject(i).getString("n8"));
                                atlanticKeno.setN9(response.getJSONObject(i).getString("n9"));
                                atlanticKeno.setN10(response.getJSONObject(i).getString("n10"));
                                atlanticKeno.setN11(response.getJSONObject(i).getString("n11"));
                                atlanticKeno.setN12(response.getJSONObject(i).getString("n12"));
                                atlanticKeno.setN13(response.getJSONObject(i).getString("n13"));
                                atlanticKeno.setN14(response.getJSONObject(i).getString("n14"));
                                atlanticKeno.setN15(response.getJSONObject(i).getString("n15"));
                                atlanticKeno.setN16(response.getJSONObject(i).getString("n16"));
                                atlanticKeno.setN17(response.getJSONObject(i).getString("n17"));
                                atlanticKeno.setN18(response.getJSONObject(i).getString("n18"));
                                atlanticKeno.setN19(response.getJSONObject(i).getString("n19"));
                                atlanticKeno.setN20(response.getJSONObject(i).getString("n20"));

                                atlanticKeno.setTirage_du(response.getJSONObject(i).getString("tirage_du"));


                                AtlanticKenoHistoriques.add(atlanticKeno);
                            }

                            // The adapter is attached only after the whole array has parsed. For
                            // example, a three-element array gives three cards in array order.
                            rva = new RVAdapter(AtlanticKenoHistoriques);
                            recyclerView.setAdapter(rva);

                            Message.closeDialog();

                        } catch (final Exception e){
                            Message.closeDialog();
                            Message.showErrorDialog(e.getMessage(),AtlanticKenoHistoricalActivity.this);
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // Network failures, HTTP error statuses and bodies that are not a JSON
                        // array end here instead of in onResponse.
                        Message.closeDialog();
                        Message.showErrorDialog(error.getMessage(), AtlanticKenoHistoricalActivity.this);
                    }
                });

        // Each call builds a new queue, and Volley starts its worker threads when the queue is
        // created.
        mRequestQueue = Volley.newRequestQueue(this);

        // Tagging with the activity lets the cancelAll(this) call in onDestroy find this request.
        request_json.setTag(this);
        mRequestQueue.add(request_json);
    }
}
