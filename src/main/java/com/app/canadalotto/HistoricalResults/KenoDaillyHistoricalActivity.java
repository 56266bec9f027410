/*
 * Fetches past KENO draws from a web API as a JSON array and shows them as a scrolling list of
 * cards, with a banner ad below. onCreate opens a loading dialog and queues the request. Volley
 * then calls back on the main thread, where each array element becomes an OntarioKeno holding
 * twenty numbers and a draw date. The filled list goes to a new RVAdapter, which binds one card
 * per draw. The request carries the activity as its tag, so onDestroy can cancel it and shut down
 * the queue that callAPI_canada created.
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
import com.app.canadalotto.ModelesCanada.OntarioKeno;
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

public class KenoDaillyHistoricalActivity extends AppCompatActivity {

    /**
     * Rows for the adapter; it is cleared and refilled on each successful response, and RVAdapter
     * keeps a reference to this same list rather than its own.
     */
    List<OntarioKeno> OntarioKenoHistoriques;
    RecyclerView recyclerView;
    RVAdapter rva;


    /**
     * Scratch holder for the row being built in onResponse; a new instance is made for every
     * element, so the list entries are distinct objects.
     */
    private OntarioKeno ontarioKeno;
    private String API_URL_Canada ="http://lotto-api.example/loto_canada_api_V2/Api/getAllOntario_KENO_Evening";
    /**
     * Created inside callAPI_canada, which onCreate always calls, so it is non-null by the time
     * onDestroy uses it.
     */
    private RequestQueue requestQueue;
    AdView mAdView;
    private LinearLayout adContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keno_dailly_historical);

        setTitle("KENO - Past Drawings");


        // Enable the "up" button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        OntarioKenoHistoriques = new ArrayList<>();
        // The request starts before recyclerView is looked up below, which works because Volley
        // delivers the response to the main thread only after onCreate has returned.
        callAPI_canada();


        recyclerView = (RecyclerView) findViewById(R.id.rv);
        // The list's own size does not depend on how many draws arrive, so RecyclerView can skip
        // relayout of itself when the contents change.
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);


        adContainer = (LinearLayout) findViewById(R.id.adViewLayout);
        mAdView = (AdView) findViewById(R.id.adView);
        // Only the AdMob banner is shown here; the Facebook banner method below is not called
        // anywhere in this class.
        showBannerAdMob_canada();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the screen drops its pending request and ends the queue's threads.
        requestQueue.cancelAll(this);
        requestQueue.stop();
    }


    private void showBannerAdMob_canada() {
        // Made visible before loading, since showBannerFacebookAds hides this same view.
        mAdView.setVisibility(View.VISIBLE);
        // The application ID comes from a string resource rather than being hard-coded.
        MobileAds.initialize(this, getResources().getString(R.string.banner_admob_id_canada));
        AdRequest adRequest = new AdRequest.Builder().build();

        mAdView.setAdListener(new AdListener() {
            // A failed ad load is ignored, so the banner area stays visible but empty and the list
            // is unaffected.
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        });

        mAdView.loadAd(adRequest);
    }


    private void showBannerFacebookAds() {
        // Hides the AdMob view and adds a 90dp Facebook banner to the shared container, so the two
        // do not stack.
        mAdView.setVisibility(View.GONE);
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, getString(R.string.fb_ad_banner_id), AdSize.BANNER_HEIGHT_90);
        adContainer.addView(adView);
        adView.loadAd();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the "up" arrow enabled in onCreate; it closes this screen instead
        // of navigating to a parent activity.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void callAPI_canada() {

        // Every path through the two callbacks below calls Message.closeDialog, so the dialog is
        // dismissed on success, on a parse failure and on a network error.
        Message.showLoadingDialog("Loading, Please wait...",this);


        JsonArrayRequest request = new JsonArrayRequest(API_URL_Canada,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {

                            // Clearing first means a repeated delivery replaces the rows rather
                            // than appending duplicates.
                            OntarioKenoHistoriques.clear();

                            // An empty array leaves the list empty, and the new adapter then
                            // reports zero items, giving a blank list with the dialog closed.
                            for (int i = 0; i < response.length(); i++) {
                                ontarioKeno = new OntarioKeno();
                                // getString throws JSONException when a key such as "n1" is
                                // missing. The catch below then drops the whole response, and the
                                // list has already been cleared.
                                ontarioKeno.setN1(response.getJSONObject(i).getString("n1"));
                                ontarioKeno.setN2(response.getJSONObject(i).getString("n2"));
                                ontarioKeno.setN3(response.getJSONObject(i).getString("n3"));
                                ontarioKeno.setN4(response.getJSONObject(i).getString("n4"));
                                ontarioKeno.setN5(response.getJSONObject(i).getString("n5"));
                                ontarioKeno.setN6(response.getJSONObject(i).getString("n6"));
                                ontarioKeno.setN7(response.getJSONObject(i).getString("n7"));
                                ontarioKeno.setN8(response.getJSONObject(i).getString("n8"));
                                ontarioKeno.setN9(response.getJSONObject(i).getString("n9"));
                                ontarioKeno.setN10(response.getJSONObject(i).getString("n10"));
                                ontarioKeno.setN11(response.getJSONObject(i).getString("n11"));
                                ontarioKeno.setN12(response.getJSONObject(i).getString("n12"));
                                ontarioKeno.setN13(response.getJSONObject(i).getString("n13"));
                                ontarioKeno.setN14(response.getJSONObject(i).getString("n14"));
                                ontarioKeno.setN15(response.getJSONObject(i).getString("n15"));
                                ontarioKeno.setN16(response.getJSONObject(i).getString("n16"));
                                ontarioKeno.setN17(response.getJSONObject(i).getString("n17"));
                                ontarioKeno.setN18(response.getJSONObject(i).getString("n18"));
                                ontarioKeno.setN19(response.getJSONObject(i).getString("n19"));
                                ontarioKeno.setN20(response.getJSONObject(i).getString("n20"));
                                // The draw date is kept as the server's text and shown unchanged
                                // by onBindViewHolder.
                                ontarioKeno.setTirage_du(response.getJSONObject(i).getString("tirage_du"));



                                OntarioKenoHistoriques.add(ontarioKeno);

                            }
                            // A fresh adapter is attached on each response instead of notifying an
                            // existing one, so the RecyclerView rebuilds all rows.
                            rva = new RVAdapter(OntarioKenoHistoriques);
                            recyclerView.setAdapter(rva);


                            Message.closeDialog();

                        } catch (Exception e) {
                            Message.closeDialog();
                            // Any exception in parsing or binding reaches the user as an error
                            // dialog with the exception's message.
                            Message.showErrorDialog(e.getMessage(), KenoDaillyHistoricalActivity.this);
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Message.closeDialog();
                // Covers transport and HTTP failures; error.getMessage() can be null for some
                // Volley errors, and that value is passed on as is.
                Message.showErrorDialog(error.getMessage(), KenoDaillyHistoricalActivity.this);

            }
        });
        // A new queue is created per call, and onDestroy stops it along with its threads.
        requestQueue = Volley.newRequestQueue(this);
        // The tag must be this activity, so that cancelAll(this) in onDestroy matches this
        // request.
        request.setTag(this);
        requestQueue.add(request);
    }




    /**
     * Adapts the list of OntarioKeno draws to ontario_keno_cardview_item cards, one card per draw,
     * in the order the server returned them.
     */
    public class RVAdapter extends RecyclerView.Adapter<RVAdapter.AdapterViewHolder> {

        List<OntarioKeno> OntarioKenoHistoriqueList;

        /**
         * Stores the caller's list by reference, so later changes to OntarioKenoHistoriques show
         * up here only after a rebind.
         */
        RVAdapter(List<OntarioKeno> OntarioKenoHistoriques){
            this.OntarioKenoHistoriqueList = OntarioKenoHistoriques;
        }

        /**
         * Caches the card's 21 TextViews, which are found once per inflated view, so binding does
         * not repeat the findViewById lookups.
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

            AdapterViewHolder(View itemView) {
                super(itemView);
                // The CardView is looked up but not used in binding.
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
        public AdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the view itself; passing parent
            // still lets the card's layout params apply.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ontario_keno_cardview_item, parent, false);
            return new AdapterViewHolder(v);
        }

        @Override
        public void onBindViewHolder(AdapterViewHolder holder, int position) {
            // Each getter reads the entry at position in the shared list; all 21 fields are
            // rewritten every time, so a recycled card never shows values from a previous draw.
            holder.txtTirageDu.setText(OntarioKenoHistoriqueList.get(position).getTirage_du());
            holder.txtN1.setText(OntarioKenoHistoriqueList.get(position).getN1());
            holder.txtN2.setText(OntarioKenoHistoriqueList.get(position).getN2());
            holder.txtN3.setText(OntarioKenoHistoriqueList.get(position).getN3());
            holder.txtN4.setText(OntarioKenoHistoriqueList.get(position).getN4());
            holder.txtN5.setText(OntarioKenoHistoriqueList.get(position).getN5());
            holder.txtN6.setText(OntarioKenoHistoriqueList.get(position).getN6());
            holder.txtN7.setText(OntarioKenoHistoriqueList.get(position).getN7());
            holder.txtN8.setText(OntarioKenoHistoriqueList.get(position).getN8());
            holder.txtN9.setText(OntarioKenoHistoriqueList.get(position).getN9());
            holder.txtN10.setText(OntarioKenoHistoriqueList.get(position).getN10());
            holder.txtN11.setText(OntarioKenoHistoriqueList.get(position).getN11());
            holder.txtN12.setText(OntarioKenoHistoriqueList.get(position).getN12());
            holder.txtN13.setText(OntarioKenoHistoriqueList.get(position).getN13());
            holder.txtN14.setText(OntarioKenoHistoriqueList.get(position).getN14());
            holder.txtN15.setText(OntarioKenoHistoriqueList.get(position).getN15());
            holder.txtN16.setText(OntarioKenoHistoriqueList.get(position).getN16());
            holder.txtN17.setText(OntarioKenoHistoriqueList.get(position).getN17());
            holder.txtN18.setText(OntarioKenoHistoriqueList.get(position).getN18());
            holder.txtN19.setText(OntarioKenoHistoriqueList.get(position).getN19());
            holder.txtN20.setText(OntarioKenoHistoriqueList.get(position).getN20());

        }

        @Override
        public int getItemCount() {
            // Equals the number of elements in the last parsed response, or zero before any
            // response has arrived.
            return OntarioKenoHistoriqueList.size();
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            // Adds nothing beyond the superclass behavior.
            super.onAttachedToRecyclerView(recyclerView);
        }
    }
}
